/*
 * Shows a splash layout for splashTime milliseconds on a background thread, then opens
 * getLauncherClass() with the launch intent's extras and finishes. The volatile flag active
 * coordinates that thread with the UI thread. A touch clears it and opens the main screen at once,
 * and the Back key clears it so the splash closes without opening anything. onDestroy clears it
 * and interrupts the thread. An intent whose extras set REDIRECT_SCREEN_KEY to true skips the
 * splash entirely.
 */
package com.renberen.module.android.library.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseSplashScreenActivity extends AppCompatActivity {
    public static final String REDIRECT_SCREEN_KEY = "key.redirect.screen";
    public static final String URL_KEY = "key.url";
    protected volatile boolean active = true;
    protected int splashTime = 1500;
    private Thread splashThread;
    private boolean isTouchCancel = true;
    private Class<?> mainClass;
    private View layoutView;
    private Integer layoutId;

    public BaseSplashScreenActivity(final Class<?> mainClass, final int layoutId) {
        this.mainClass = mainClass;
        this.layoutView = null;
        this.layoutId = layoutId;
    }

    public BaseSplashScreenActivity(final Class<?> mainClass, final View layoutView) {
        this.mainClass = mainClass;
        this.layoutView = layoutView;
        this.layoutId = null;
    }

    protected Class<?> getLauncherClass() {
        return mainClass;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set, which is why it comes before
        // onNewIntent, where setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extra = intent.getExtras();
        if (extra != null && extra.getBoolean(REDIRECT_SCREEN_KEY, false)) {
            openMainScreen(extra);
            finish();
        } else {

            // Both are null only when the View constructor was given a null view; a full-screen
            // placeholder text is shown instead.
            if (layoutId == null && layoutView == null) {

                // FORCE LAYOUT TESTING
                TextView view = new TextView(this);
                view.setTextColor(Color.BLUE);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                view.setText("Please implement this view");
                view.setGravity(Gravity.CENTER);
                view.setBackgroundColor(Color.WHITE);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                setContentView(view);
            } else if (layoutId != null) {

                setContentView(layoutId);
            } else
                setContentView(layoutView);

            // init runs after the content is set, so subclasses can look up views in the splash
            // layout there.
            init();

            splashThread = new Thread() {
                @Override
                public void run() {
                    try {
                        int waited = 0;
                        // The wait advances in 100 ms steps and only while active is set, so with
                        // the default 1500 it takes 15 sleeps, about 1.5 s. splashTime is read on
                        // every pass, so a later setSplashTime still changes the wait.
                        while (active && (waited < splashTime)) {
                            sleep(100);
                            if (active) {
                                waited += 100;
                            }
                        }
                    } catch (InterruptedException e) {
                        // do nothing
                    } finally {
                        if (active) {
                            // Extras come from getIntent(), not from the intent argument of
                            // onNewIntent. The main screen opens only if nothing cleared active,
                            // while finish runs in every case.
                            openMainScreen(getIntent().getExtras());
                        }
                        finish();
                        interrupt();
                    }
                }
            };
            splashThread.start();
        }
    }

    /**
     * @param keyCode int
     * @param evt     KeyEvent
     * @return boolean
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent evt) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming Back and clearing active makes the thread leave its loop within one 100 ms
            // step and finish without opening the main screen.
            active = false;
            return true;
        }
        return super.onKeyDown(keyCode, evt);
    }

    public void setSplashTime(final int splashTime) {
        this.splashTime = splashTime;
    }

    public void isTouchCancel(final boolean value) {
        this.isTouchCancel = value;
    }

    public abstract void init();

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Only the first ACTION_DOWN acts, because active is then cleared. The thread ends without
        // opening the main screen a second time, and every touch is reported as handled.
        if (active && isTouchCancel && event.getAction() == MotionEvent.ACTION_DOWN) {
            active = false;
            openMainScreen(getIntent().getExtras());
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Interrupting ends the sleep early. active is cleared first, so the finally block of a
        // destroyed splash (e.g. on rotation) does not open mainClass.
        active = false;
        if (splashThread != null)
            splashThread.interrupt();
        super.onDestroy();
    }

    protected void openMainScreen(Bundle extras) {
        final Intent intent = new Intent(this, getLauncherClass());
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

}
