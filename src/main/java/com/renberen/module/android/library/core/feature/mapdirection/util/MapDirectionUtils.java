package com.renberen.module.android.library.core.feature.mapdirection.util;

import android.graphics.Color;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.renberen.module.android.library.core.feature.mapdirection.model.MapDirectiionVO;

import java.util.List;

/**
 * Static helpers that draw a single marker or a route on a GoogleMap; every drawing call clears
 * the map first.
 */
public class MapDirectionUtils {


    /**
     * Clears the map, adds a single mark at the given position with {@code iconB} and moves the camera to it.
     *
     * @param googleMap
     * @param lat
     * @param lng
     * @param iconB
     * @param markerBTitle
     * @param markerBSnippet
     */
    public static void setMarker(GoogleMap googleMap, double lat, double lng,
                                 BitmapDescriptor iconB, String markerBTitle, String markerBSnippet) {
        MarkerOptions markerOptions = new MarkerOptions().zIndex(0).position(new LatLng(lat, lng)).
                title(markerBTitle).
                snippet(markerBSnippet).
                icon(iconB);
        // Clearing first removes any earlier route and markers, so only this marker remains.
        googleMap.clear();
        googleMap.addMarker(markerOptions);
        // Jumps without animation to zoom level 14, centred on the new marker.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerOptions.getPosition(), 14));
    }

    /**
     * Create a new route on the map with the results of {@code mapDirectiionVO} applying {@code iconALocation} to the starting mark,
     * and {@code iconBLocation} to the ending mark.
     *
     * @param googleMap      Reference of the {@link GoogleMap}.
     * @param iconALocation  {@link BitmapDescriptor} that current location will have.
     * @param iconBLocation  {@link BitmapDescriptor} that the destination will have.
     * @param mapDirectiionVO {@link MapDirectiionVO} object with the route points.
     *
     * @return The {@link Polyline} object with all the points.
     */
    public static Polyline route(GoogleMap googleMap, BitmapDescriptor iconALocation,
                                 BitmapDescriptor iconBLocation, MapDirectiionVO mapDirectiionVO) {
        // The destination marker gets no title and no snippet.
        return route(googleMap, iconALocation, iconBLocation, mapDirectiionVO, null, null);
    }


    /**
     * Create a new route on the map with the results of {@code mapDirectiionVO} applying {@code iconALocation} to the starting mark,
     * and {@code iconBLocation} to the ending mark.
     *
     * @param googleMap      Reference of the {@link GoogleMap}.
     * @param iconALocation  {@link BitmapDescriptor} that current location will have.
     * @param iconBLocation  {@link BitmapDescriptor} that the destination will have.
     * @param mapDirectiionVO {@link MapDirectiionVO} object with the route points.
     * @param markerBTitle
     * @param markerBSnippet
     *
     * @return The {@link Polyline} object with all the points.
     */
    public static Polyline route(GoogleMap googleMap, BitmapDescriptor iconALocation,
                                 BitmapDescriptor iconBLocation, MapDirectiionVO mapDirectiionVO,
                                 String markerBTitle, String markerBSnippet) {
        // Clears earlier routes and markers, so each call shows exactly one route.
        googleMap.clear();

        LatLngBounds.Builder b = new LatLngBounds.Builder();

        // The list must hold at least one point: get(0), get(size - 1) and
        // LatLngBounds.Builder.build() all throw on an empty list.
        List<LatLng> latLngList = mapDirectiionVO.getPoints();

        PolylineOptions polylineOptions = new PolylineOptions().
                width(7).
                color(Color.BLUE);

        for (int i = 0; i < latLngList.size(); i++) {
            LatLng point = latLngList.get(i);
            polylineOptions.add(point);
            b.include(point);
        }

        Polyline polyline = googleMap.addPolyline(polylineOptions);

        //Add marker to the end
        MarkerOptions markerOptions = new MarkerOptions().zIndex(1).position(latLngList.get(latLngList.size() - 1)).
                title(markerBTitle).
                snippet(markerBSnippet).
                icon(iconBLocation);
        // Destination uses zIndex 1 and the origin zIndex 0, so the destination draws on top when
        // the two coincide.
        googleMap.addMarker(markerOptions);


        //Add marker to the origin
        markerOptions = new MarkerOptions().zIndex(0).position(latLngList.get(0)).
                title("Your current location.").
                icon(iconALocation);
        // The origin title is fixed text and has no snippet.
        googleMap.addMarker(markerOptions);

        // Fits every route point with 100 px padding; this form of newLatLngBounds throws if the
        // map view has not been laid out yet.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 100));

        return polyline;
    }


}
