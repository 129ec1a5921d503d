/*
 * Starts the app as a device would and reports what the first screen shows once data has arrived.
 * Stand.host brings up the stub servers and Robolectric runs MainActivity through setup. Two waits
 * then idle the main looper: one until the first sync stores lastModifiedDate, one for a fixed 1.5
 * s more. Finally it reads the header, the menu and news adapters and the running text, and draws
 * the window into a bitmap saved as a PNG.
 */
package com.calrobex.freshnewsen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrobex.freshnewsen.activity.MainActivity;
import com.calrobex.freshnewsen.model.EMenu;
import com.calrobex.freshnewsen.model.News;
import com.renberen.module.android.library.core.util.PreferencesUtils;
import com.renberen.module.android.library.ui.widget.pulltorefreshlistview.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (README): the stand-in servers on stubs/data, then
 * FNApplication and MainActivity; after the first sync it prints what the main screen shows and
 * writes target/main-screen.png. Not part of the test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This calls host, not servers, so StubServers.dataDir is left as it stands and no static
        // helper, image cache or radio player is reset.
        Stand.host();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The empty default makes the wait end only once a sync has stored a non-empty date;
        // waitFor fails after 20 s.
        Stand.waitFor(() -> !PreferencesUtils.getInstance().getString("lastModifiedDate", "").isEmpty());
        long imagesLoaded = System.currentTimeMillis() + 1500;
        // This condition turns true only by the clock, so the looper is idled for about 1.5 s
        // however fast the images load.
        Stand.waitFor(() -> System.currentTimeMillis() > imagesLoaded);

        System.out.println("Header: " + ((TextView) activity.findViewById(R.id.headerTitle)).getText());
        // Menu rows are EMenu items whose titles are string resource ids, resolved through the
        // activity.
        ListAdapter menu = ((ListView) activity.findViewById(R.id.fragmetMenu).findViewById(android.R.id.list)).getAdapter();
        for (int i = 0; i < menu.getCount(); i++) {
            System.out.println("Menu: " + activity.getString(((EMenu) menu.getItem(i)).getTitleId()));
        }
        ListAdapter news = ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView().getAdapter();
        for (int i = 0; i < news.getCount(); i++) {
            News item = (News) news.getItem(i);
            System.out.println("News: " + item.getTitle() + " | " + item.getAuthor().getName() + " | " + item.getPublishDate());
        }
        TextView runningText = activity.findViewById(R.id.runningTextView);
        System.out.println("Running text: " + (runningText.getVisibility() == View.VISIBLE ? runningText.getText() : "(hidden)"));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect; the target directory must
            // already exist or the stream throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
