// Stand-in for the MyTracker SDK (not served by any registry): accepts calls, does nothing.
package com.my.tracker;

public final class MyTrackerParams {

    MyTrackerParams() {
    }
}
