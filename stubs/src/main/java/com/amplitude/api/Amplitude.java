// Stand-in for the Amplitude Android SDK (not served by any registry): accepts calls, does nothing.
package com.amplitude.api;

public class Amplitude {

    private static final AmplitudeClient INSTANCE = new AmplitudeClient();

    public static AmplitudeClient getInstance() {
        return INSTANCE;
    }
}
