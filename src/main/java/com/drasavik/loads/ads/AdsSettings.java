/*
 * Static helpers that give each network's banner its unit id and a fixed size, then request an ad
 * with default request parameters; destroyBanners releases both views together.
 */
package com.drasavik.loads.ads;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

/**
 * Sets up and loads the banner views of both ad networks.
 */
public class AdsSettings {

    private AdsSettings() {
    }

    public static void setYandexBanner(BannerAdView bannerAdView, String adUnitId) {
        bannerAdView.setAdUnitId(adUnitId);
        // The sizes are fixed whatever the screen: 320x50 here, 360x57 for the Huawei banner.
        bannerAdView.setAdSize(AdSize.BANNER_320x50);
        bannerAdView.loadAd(new AdRequest.Builder().build());
    }

    public static void setHuaweiBanner(BannerView bannerView, String adId) {
        bannerView.setAdId(adId);
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        bannerView.loadAd(new AdParam.Builder().build());
    }

    /**
     * Destroys both banners.
     */
    public static void destroyBanners(BannerAdView bannerAdView, BannerView bannerView) {
        // Both views must be non-null, and if the Yandex call throws, the Huawei banner is not
        // destroyed.
        bannerAdView.destroy();
        bannerView.destroy();
    }
}
