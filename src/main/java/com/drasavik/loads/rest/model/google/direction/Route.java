/*
 * One route of a directions answer, holding the legs that make it up.
 */
package com.drasavik.loads.rest.model.google.direction;

import java.util.List;

public class Route {

    private List<Leg> legs;

    public List<Leg> getLegs() {
        return legs;
    }
}
