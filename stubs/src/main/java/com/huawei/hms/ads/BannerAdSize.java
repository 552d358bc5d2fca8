// Stand-in for the Huawei Ads Kit SDK (not served by any registry): accepts calls, does nothing.
package com.huawei.hms.ads;

public class BannerAdSize {

    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize();

    private BannerAdSize() {
    }
}
