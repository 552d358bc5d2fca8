// Stand-in for the Yandex Mobile Ads SDK (not served by any registry): accepts calls, does nothing.
package com.yandex.mobile.ads.banner;

public class AdSize {

    public static final AdSize BANNER_320x50 = new AdSize();

    private AdSize() {
    }
}
