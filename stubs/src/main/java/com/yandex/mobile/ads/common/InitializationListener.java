// Stand-in for the Yandex Mobile Ads SDK (not served by any registry): accepts calls, does nothing.
package com.yandex.mobile.ads.common;

public interface InitializationListener {

    void onInitializationCompleted();
}
