// Stand-in for the SwipeRevealLayout library (com.chauthai.swipereveallayout, not served by any registry): keeps bound rows by id.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

/** Remembers which SwipeRevealLayout shows which id, so rows can be closed by id. */
public class ViewBinderHelper {

    private final Map<String, SwipeRevealLayout> mLayouts = new HashMap<>();
    private boolean mOpenOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        mOpenOnlyOne = openOnlyOne;
    }

    /** A recycled layout drops the id it showed before. With open-only-one, opening a row closes the others. */
    public void bind(SwipeRevealLayout layout, String id) {
        mLayouts.values().remove(layout);
        mLayouts.put(id, layout);
        layout.setOnOpenListener(opened -> {
            if (!mOpenOnlyOne) return;
            for (SwipeRevealLayout other : mLayouts.values()) {
                if (other != opened) other.close();
            }
        });
    }

    public void closeLayout(String id) {
        SwipeRevealLayout layout = mLayouts.get(id);
        if (layout != null) layout.close();
    }
}
