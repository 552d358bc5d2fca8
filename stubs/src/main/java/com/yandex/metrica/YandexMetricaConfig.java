// Stand-in for the AppMetrica (YandexMetrica) SDK (not served by any registry): accepts calls, does nothing.
package com.yandex.metrica;

public class YandexMetricaConfig {

    private YandexMetricaConfig() {
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    public static class Builder {

        Builder() {
        }

        public Builder withRevenueAutoTrackingEnabled(boolean enabled) {
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig();
        }
    }
}
