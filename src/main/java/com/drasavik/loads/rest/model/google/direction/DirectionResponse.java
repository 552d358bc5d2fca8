package com.drasavik.loads.rest.model.google.direction;

import java.util.List;

/**
 * Answer of Google's directions web API; only the routes are read.
 */
public class DirectionResponse {

    private List<Route> routes;

    public List<Route> getRoutes() {
        return routes;
    }
}
