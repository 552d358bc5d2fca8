// Stand-in for the Huawei Map Kit SDK (not served by any registry): there is no map engine, so no map is ever ready.
package com.huawei.hms.maps;

import androidx.fragment.app.Fragment;

/** An empty fragment; the app only declares a field of this type. */
public class SupportMapFragment extends Fragment {
}
