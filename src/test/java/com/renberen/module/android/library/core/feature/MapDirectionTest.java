/*
 * Checks the map-direction feature under Robolectric in three ways. First, a request through
 * MapDirectionService, with an API key put into the app's manifest metadata, must give a parsed
 * route, distance, duration and points equal to fixed values. Second, a request without a key must
 * show an alert dialog and never finish its handler. Third, the drawing helpers of
 * MapDirectionUtils run against a GoogleMap whose delegates are dynamic proxies that record each
 * call's name and first argument. The recorded names are compared in order, so the order of the
 * helpers' map calls is part of what is tested.
 */
package com.renberen.module.android.library.core.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;

import com.calrobex.freshnewsen.Stand;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.renberen.module.android.library.core.feature.mapdirection.model.DirectionMode;
import com.renberen.module.android.library.core.feature.mapdirection.model.MapDirectiionVO;
import com.renberen.module.android.library.core.feature.mapdirection.service.MapDirectionService;
import com.renberen.module.android.library.core.feature.mapdirection.service.RequestHandler;
import com.renberen.module.android.library.core.feature.mapdirection.util.MapDirectionUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MapDirectionTest {

    /**
     * Collects the outcome of one request: onResponse stores the route and sets answered, and
     * onFinish sets finished. Any failure is rethrown from the callback as an AssertionError
     * rather than recorded.
     */
    private static class Handler implements RequestHandler {
        boolean finished;
        boolean answered;
        MapDirectiionVO route;

        public void onStart() {
        }

        public void onResponse(MapDirectiionVO route) {
            this.route = route;
            answered = true;
        }

        public void onFailure(Throwable throwable) {
            throw new AssertionError(throwable);
        }

        public void onFinish() {
            finished = true;
        }
    }

    /**
     * Sends from the fixed origin 11.55,104.92 and blocks in Stand.waitFor until both onFinish and
     * onResponse have run. The returned handler's route is then whatever onResponse was given,
     * including null.
     */
    private Handler request(Activity activity, LatLng to, DirectionMode mode) throws Exception {
        Handler handler = new Handler();
        new MapDirectionService().request(activity, new LatLng(11.55, 104.92), to, mode, handler);
        Stand.waitFor(() -> handler.finished && handler.answered);
        return handler;
    }

    @Test
    public void asksTheDirectionsApiForARoute() throws Exception {
        Stand.servers();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The key goes into the package's manifest metadata under com.google.android.geo.API_KEY;
        // the next test shows the dialog the service raises when it is absent.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("com.google.android.geo.API_KEY", "test-key");

        MapDirectiionVO route = request(activity, new LatLng(11.57, 104.90), null).route;
        assertEquals("OK", route.getStatus());
        assertEquals("4.4 km", route.getDistance());
        assertEquals("7 mins", route.getDuration());
        // Expected points: the origin, then a corner at the origin's latitude and the
        // destination's longitude, then the destination.
        assertEquals(Arrays.asList(new LatLng(11.55, 104.92), new LatLng(11.55, 104.90), new LatLng(11.57, 104.90)),
                route.getPoints());
        assertEquals("53 mins", request(activity, new LatLng(11.57, 104.90), DirectionMode.WALKING).route.getDuration());

        // a status other than OK
        assertNull(request(activity, new LatLng(Double.NaN, 104.90), DirectionMode.DRIVING).route);
    }

    @Test
    public void showsTheMissingKeyDialogWithoutAKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Handler handler = new Handler();
        // Uses the overload without a DirectionMode. The dialog is read right after the call, so
        // it must already be shown when request returns. finished staying false shows no onFinish
        // was reached.
        new MapDirectionService().request(activity, new LatLng(11.55, 104.92), new LatLng(11.57, 104.90), handler);
        assertEquals("API KEY was not found in Manifest.xml file",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(!handler.finished);
    }

    /** A map whose calls are recorded, as the maps service would receive them. */
    private static GoogleMap recordingMap(List<Object[]> calls) {
        // Handing a recorder to CameraUpdateFactory.zza sends the camera-update calls
        // (newLatLngZoom, newLatLngBounds) into the same list as the map's own calls, in the order
        // they happen.
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) recorder(ICameraUpdateFactoryDelegate.class, calls));
        return new GoogleMap((IGoogleMapDelegate) recorder(IGoogleMapDelegate.class, calls));
    }

    private static Object recorder(Class<?> type, List<Object[]> calls) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
            Class<?> returned = method.getReturnType();
            // Interface-typed results get a fresh recorder on the same list, so objects handed
            // back keep recording. boolean methods give false, because a proxy cannot return null
            // for a primitive; the rest give null.
            return returned.isInterface() ? recorder(returned, calls) : returned == boolean.class ? false : null;
        });
    }

    private static List<String> names(List<Object[]> calls) {
        List<String> names = new ArrayList<>();
        for (Object[] call : calls) {
            // asBinder calls are skipped so the list holds only the map and camera operations the
            // test compares.
            if (!call[0].equals("asBinder")) {
                names.add((String) call[0]);
            }
        }
        return names;
    }

    @Test
    public void drawsAMarkerOrTheRouteOnAMap() {
        List<Object[]> calls = new ArrayList<>();
        MapDirectionUtils.setMarker(recordingMap(calls), 11.55, 104.92, null, "Office", "Open");
        assertEquals(Arrays.asList("clear", "addMarker", "newLatLngZoom", "moveCamera"), names(calls));
        // Index 1 is the addMarker call; its recorded argument is the MarkerOptions that setMarker
        // built.
        MarkerOptions marker = (MarkerOptions) calls.get(1)[1];
        assertEquals(new LatLng(11.55, 104.92), marker.getPosition());
        assertEquals("Office", marker.getTitle());

        calls.clear();
        MapDirectiionVO route = new MapDirectiionVO();
        List<LatLng> points = Arrays.asList(new LatLng(11.55, 104.92), new LatLng(11.57, 104.90));
        route.setPoints(points);
        // With two points the expected sequence is one polyline, one marker per end and a camera
        // animation to their bounds.
        MapDirectionUtils.route(recordingMap(calls), null, null, route);
        assertEquals(Arrays.asList("clear", "addPolyline", "addMarker", "addMarker", "newLatLngBounds", "animateCamera"),
                names(calls));
        PolylineOptions line = (PolylineOptions) calls.get(1)[1];
        assertEquals(points, line.getPoints());
        assertEquals(Color.BLUE, line.getColor());
        // The first marker added sits on the last point, the destination; the second carries the
        // current-location title.
        assertEquals(points.get(1), ((MarkerOptions) calls.get(2)[1]).getPosition());
        assertEquals("Your current location.", ((MarkerOptions) calls.get(3)[1]).getTitle());
    }
}
