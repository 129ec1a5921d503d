package com.calrobex.freshnewsen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrobex.freshnewsen.service.http.RequestListener;
import com.calrobex.freshnewsen.service.http.WebService;
import com.calrobex.freshnewsen.widget.WebSmartImage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.image.WebImageCache;
import com.renberen.module.android.library.core.model.DatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import stubs.StubServers;

/**
 * Test helpers: the stand-in servers on a copy of stubs/data that a test may edit, and waiting
 * for the answers of real requests.
 */
public final class Stand {

    private Stand() {
    }

    /**
     * Starts the stand-in servers on a fresh copy of stubs/data and returns the copy. The
     * database helper, image cache and radio player of an earlier test's app are dropped, as in a
     * new process.
     */
    public static File servers() throws Exception {
        settleEarlierRequests();
        Field helper = DatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        Field images = WebSmartImage.class.getDeclaredField("webImageCache");
        images.setAccessible(true);
        images.set(null, new WebImageCache(RuntimeEnvironment.getApplication()));
        Field radio = FNApplication.class.getDeclaredField("radioPlayer");
        radio.setAccessible(true);
        radio.set(null, null);
        Path copy = Files.createTempDirectory("stubs-data");
        try (Stream<Path> files = Files.walk(new File("stubs/data").toPath())) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = copy.resolve(new File("stubs/data").toPath().relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        StubServers.dataDir = copy.toFile();
        host();
        return copy.toFile();
    }

    /**
     * Starts the stand-in servers. URLConnection.getContent gives the body's stream, as on
     * Android, rather than the JVM's image decoders.
     */
    public static void host() throws Exception {
        try {
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier test
        }
        StubServers.start();
    }

    /**
     * Requests an earlier test left running would answer into this test's app: they are cancelled
     * and waited for, and what they posted to the main looper is dropped.
     */
    private static void settleEarlierRequests() throws Exception {
        Field instance = WebService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            Field client = WebService.class.getDeclaredField("client");
            client.setAccessible(true);
            AsyncHttpClient http = (AsyncHttpClient) client.get(instance.get(null));
            http.cancelAllRequests(true);
            while (((ThreadPoolExecutor) http.getThreadPool()).getActiveCount() > 0) {
                Thread.sleep(10);
            }
            // a JSON answer is parsed on a thread of its own
            Thread.sleep(100);
        }
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        queue.reset();
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** What a pull down does: the refresh listener runs. */
    public static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Records what a request tells its listener. */
    public static class Recorder implements RequestListener {
        public boolean started;
        public boolean finished;
        public boolean responded;
        public JSONObject response;
        public Throwable error;

        @Override
        public void onStartRequest() {
            started = true;
        }

        @Override
        public void onResponse(JSONObject obj) throws JSONException {
            response = obj;
            responded = true;
        }

        @Override
        public void onErrorRequest(Throwable error) {
            this.error = error;
        }

        @Override
        public void onFinishRequest() {
            finished = true;
        }

        /** Waits for the request's end; its answer may come after onFinishRequest. */
        public Recorder done() throws InterruptedException {
            waitFor(() -> finished && (responded || error != null));
            return this;
        }
    }

    public static void write(File dataDir, String name, String text) throws IOException {
        Files.write(new File(dataDir, name).toPath(), text.getBytes("UTF-8"));
    }

    /** Replaces a text that the data file holds. */
    public static void edit(File dataDir, String name, String from, String to) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), "UTF-8");
        assertTrue(from, text.contains(from));
        write(dataDir, name, text.replace(from, to));
    }

    /** Taps a row of the slide menu. */
    public static void openMenu(Activity activity, int row) {
        ((ListView) activity.findViewById(android.R.id.list)).performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started that matches, past others such as the permission request. */
    public static Intent started(Activity activity, Predicate<Intent> matching) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !matching.test(intent));
        return intent;
    }

    public static Intent started(Activity activity, Class<?> screen) {
        return started(activity, intent -> intent.getComponent() != null
                && screen.getName().equals(intent.getComponent().getClassName()));
    }
}
