// Stand-in for the Huawei HMF tasks API (not served by any registry), as the IAP stand-in uses it.
package com.huawei.hmf.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
