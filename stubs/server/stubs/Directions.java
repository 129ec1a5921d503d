// Stand-in for Google's directions API (see StubServers): a route from origin to destination
// that goes along the origin's latitude, then along the destination's longitude. Its distance is
// measured along those points and its duration follows from the mode's speed. A request without a
// key is denied.
package stubs;

import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class Directions {

    private static final Map<String, Double> KM_PER_HOUR = Map.of(
            "driving", 40.0, "walking", 5.0, "bicycling", 15.0, "transit", 25.0);

    private Directions() {
    }

    static JSONObject answer(Map<String, String> params) throws Exception {
        if (params.getOrDefault("key", "").isEmpty()) {
            return new JSONObject().put("status", "REQUEST_DENIED").put("routes", new JSONArray());
        }
        double[] origin = latLng(params.get("origin"));
        double[] destination = latLng(params.get("destination"));
        Double speed = KM_PER_HOUR.get(params.getOrDefault("mode", "driving"));
        if (origin == null || destination == null || speed == null) {
            return new JSONObject().put("status", "INVALID_REQUEST").put("routes", new JSONArray());
        }
        // The route is always these three points (origin, corner, destination) with no road
        // geometry, unlike the Directions API, which follows roads.
        double[][] points = {origin, {origin[0], destination[1]}, destination};
        double km = 0;
        for (int i = 1; i < points.length; i++) {
            km += kilometres(points[i - 1], points[i]);
        }
        // Duration is distance over a fixed speed per mode, so 4.4 km driving at 40 km/h gives
        // 6.6, rounded to 7 minutes; the real service estimates from roads.
        long minutes = Math.round(km / speed * 60);
        JSONObject leg = new JSONObject()
                .put("distance", new JSONObject().put("value", Math.round(km * 1000))
                        .put("text", String.format(Locale.US, "%.1f km", km)))
                .put("duration", new JSONObject().put("value", minutes * 60)
                        .put("text", minutes >= 60 ? (minutes / 60) + " hours " + (minutes % 60) + " mins" : minutes + " mins"));
        JSONObject route = new JSONObject()
                .put("legs", new JSONArray().put(leg))
                .put("overview_polyline", new JSONObject().put("points", encode(points)));
        return new JSONObject().put("status", "OK").put("routes", new JSONArray().put(route));
    }

    /** "lat,lng", or null when it is not one. */
    private static double[] latLng(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            double[] latLng = {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
            boolean valid = parts.length == 2 && Math.abs(latLng[0]) <= 90 && Math.abs(latLng[1]) <= 180;
            return valid ? latLng : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double kilometres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    /** The encoded polyline format: each coordinate as the change from the last, in 1e-5 degrees. */
    private static String encode(double[][] points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long rest = value < 0 ? ~(value << 1) : value << 1;
        while (rest >= 0x20) {
            out.append((char) ((0x20 | (rest & 0x1f)) + 63));
            rest >>= 5;
        }
        out.append((char) (rest + 63));
    }
}
