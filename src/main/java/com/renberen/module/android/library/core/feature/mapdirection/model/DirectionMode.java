package com.renberen.module.android.library.core.feature.mapdirection.model;

/**
 * Travel modes of the directions API.
 */
public enum DirectionMode {
    DRIVING("driving"), WALKING("walking"), BICYCLING("bicycling"), TRANSIT("transit");

    private final String mode;

    DirectionMode(final String mode) {
        this.mode = mode;
    }

    /**
     * The directions API's word for this mode.
     */
    public String getMode() {
        return mode;
    }
}
