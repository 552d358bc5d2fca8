// Stand-in for the Yandex Mobile Ads SDK (not served by any registry): accepts calls, does nothing.
package com.yandex.mobile.ads.common;

public class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
