// Stand-in for the AppMetrica (YandexMetrica) SDK (not served by any registry): accepts calls, does nothing.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public final class YandexMetrica {

    private static final IReporter REPORTER = new IReporter() {
        @Override
        public void resumeSession() {
        }

        @Override
        public void pauseSession() {
        }
    };

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static IReporter getReporter(Context context, String apiKey) {
        return REPORTER;
    }

    public static void reportEvent(String eventName) {
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
    }

    public static void sendEventsBuffer() {
    }

    /** No deferred deeplink exists here, so the listener is never called. */
    public static void requestDeferredDeeplinkParameters(DeferredDeeplinkParametersListener listener) {
    }
}
