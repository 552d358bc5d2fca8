// Stand-in for the AppMetrica (YandexMetrica) SDK (not served by any registry): accepts calls, does nothing.
package com.yandex.metrica;

import java.util.Map;

public interface DeferredDeeplinkParametersListener {

    enum Error {
        UNKNOWN("Unknown error");

        private final String description;

        Error(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    void onParametersLoaded(Map<String, String> parameters);

    void onError(Error error, String referrer);
}
