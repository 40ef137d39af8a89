// Stand-in for Baidu's route line base: the ordered steps of one route.
package com.baidu.mapapi.search.core;

import java.util.List;

public abstract class RouteLine<T extends RouteStep> {

    private final List<T> steps;

    protected RouteLine(List<T> steps) {
        this.steps = steps;
    }

    public List<T> getAllStep() {
        return steps;
    }
}
