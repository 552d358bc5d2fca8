package com.drasavik.loads.rest.model.google.direction;

/**
 * One leg of a route: its distance in metres and its duration in seconds.
 */
public class Leg {

    private Value distance;

    private Value duration;

    public Value getDistance() {
        return distance;
    }

    public Value getDuration() {
        return duration;
    }

    public static class Value {

        private long value;

        public long getValue() {
            return value;
        }
    }
}
