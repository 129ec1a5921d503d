/*
 * Carries one route from the directions API to the caller: its status, its distance and duration
 * as text, and the points along the route. It only stores what its setters are given.
 */
package com.renberen.module.android.library.core.feature.mapdirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * A route answered by the directions API: its status, distance and duration texts and points.
 */
public class MapDirectiionVO {

    private String status;
    private String distance;
    private String duration;
    /**
     * The setter stores the caller's list without copying it, so the caller and this object share
     * the same list.
     */
    private List<LatLng> points;

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(final String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(final String duration) {
        this.duration = duration;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(final List<LatLng> points) {
        this.points = points;
    }
}
