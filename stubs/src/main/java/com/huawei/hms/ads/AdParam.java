// Stand-in for the Huawei Ads Kit SDK (not served by any registry): accepts calls, does nothing.
package com.huawei.hms.ads;

public class AdParam {

    private AdParam() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdParam build() {
            return new AdParam();
        }
    }
}
