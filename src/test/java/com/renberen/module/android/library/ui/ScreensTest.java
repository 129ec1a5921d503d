/*
 * Exercises the library's base screens under Robolectric. It covers BaseActivity's hook order and
 * slide transitions, the timed, rotated, cancelled, touched and redirected launches of
 * BaseSplashScreenActivity's main screen, and PopUpScreen's show and close. Screen and Splash are
 * minimal subclasses on the fragment_radio layout, and Splash names Screen as the screen to open
 * after 200 ms. waitForStart pumps the main looper until the activity finishes or time runs out,
 * then reads the next started activity, which is null when none was started.
 */
package com.renberen.module.android.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calrobex.freshnewsen.R;
import com.renberen.module.android.library.ui.activity.BaseActivity;
import com.renberen.module.android.library.ui.activity.BaseSplashScreenActivity;
import com.renberen.module.android.library.ui.activity.PopUpScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Records each hook as it is called. onCreate also notes whether mainView already holds
     * radioActionButton, showing the layout is inflated before that hook runs.
     */
    public static class Screen extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        public Screen() {
            super(R.layout.fragment_radio);
        }

        @Override
        protected void onCreate() {
            calls.add("onCreate " + (mainView.findViewById(R.id.radioActionButton) != null));
        }

        @Override
        protected void onInit() {
            calls.add("onInit");
        }

        @Override
        protected void onAssignValues() {
            calls.add("onAssignValues");
        }
    }

    public static class Splash extends BaseSplashScreenActivity {
        public Splash() {
            super(Screen.class, R.layout.fragment_radio);
            // 200 ms sits well inside waitForStart's limit of 100 rounds of 20 ms, about 2 s.
            setSplashTime(200);
        }

        @Override
        public void init() {
        }
    }

    @Test
    public void baseActivityRunsItsHooksInOrderAndSlides() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The hooks must run once each, in the order onCreate, onInit, onAssignValues, all during
        // setup.
        assertEquals("[onCreate true, onInit, onAssignValues]", screen.calls.toString());

        screen.startActivity(new Intent(screen, Screen.class));
        ShadowActivity shadow = shadowOf(screen);
        // The enter animation is checked after startActivity and the exit animation after finish,
        // so each call must set its own pending transition.
        assertEquals(com.renberen.module.android.library.R.anim.slide_in_left, shadow.getPendingTransitionEnterAnimationResourceId());
        screen.finish();
        assertEquals(com.renberen.module.android.library.R.anim.slide_out_right, shadow.getPendingTransitionExitAnimationResourceId());
    }

    private Intent waitForStart(Activity activity) throws InterruptedException {
        // Sleeping lets real time pass, and idle then runs whatever was posted to the main looper
        // meanwhile. The loop stops early once the activity is finishing, so a finished activity
        // returns at once.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashOpensTheMainScreenWithTheExtrasAfterItsTime() throws Exception {
        // The launch extra must reach the main screen's intent, so the splash has to forward its
        // own extras.
        Intent launch = new Intent().putExtra("news", 101);
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // Not finishing right after setup shows the main screen waits for the splash time.
        assertFalse(splash.isFinishing());
        Intent main = waitForStart(splash);
        assertEquals(Screen.class.getName(), main.getComponent().getClassName());
        assertEquals(101, main.getIntExtra("news", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSplashRotatedWhileWaitingOpensTheMainScreenOnce() throws Exception {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        // recreate destroys and rebuilds the splash mid-wait. The second getNextStartedActivity
        // giving null shows only one start was recorded across both instances.
        controller.recreate();
        assertEquals(Screen.class.getName(), waitForStart(controller.get()).getComponent().getClassName());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void backEndsTheSplashWithoutTheMainScreenAndATouchOpensItAtOnce() throws Exception {
        Splash back = Robolectric.buildActivity(Splash.class).setup().get();
        // Back ends the splash. Because it is already finishing, waitForStart returns at once, and
        // null shows no main screen had been started.
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(waitForStart(back));
        assertTrue(back.isFinishing());

        Splash touched = Robolectric.buildActivity(Splash.class).setup().get();
        // A touch starts the main screen synchronously, read without pumping the looper. The later
        // null shows no second start was recorded.
        touched.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(Screen.class.getName(), shadowOf(touched).getNextStartedActivity().getComponent().getClassName());
        assertNull(waitForStart(touched));
    }

    @Test
    public void redirectKeySkipsTheSplash() {
        // With REDIRECT_SCREEN_KEY true, the splash finishes and starts Screen during setup, with
        // no wait.
        Intent redirect = new Intent().putExtra(BaseSplashScreenActivity.REDIRECT_SCREEN_KEY, true);
        Splash splash = Robolectric.buildActivity(Splash.class, redirect).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals(Screen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void popUpShowsItsContentUntilClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // initMainViewIds supplies the frame: fragment_main as the pop-up layout, frame_container
        // for the content and langButton as the close button. initViews and assignValues do
        // nothing here.
        PopUpScreen popUp = new PopUpScreen(activity, R.layout.fragment_radio) {
            @Override
            public void initMainViewIds() {
                mainLayoutId = R.layout.fragment_main;
                contentId = R.id.frame_container;
                btnCloseId = R.id.langButton;
            }

            @Override
            protected void initViews() {
            }

            @Override
            protected void assignValues() {
            }
        };
        popUp.show();
        assertTrue(popUp.isShowing());
        assertEquals(View.VISIBLE, popUp.findViewById(R.id.langButton).getVisibility());
        // The content layout given to the constructor, fragment_radio, is inflated into the frame,
        // which is why radioActionButton is found.
        assertTrue(popUp.findViewById(R.id.radioActionButton) != null);

        // Clicking the close button dismisses the pop-up and empties frame_container, so closing
        // removes the content.
        popUp.findViewById(R.id.langButton).performClick();
        assertFalse(popUp.isShowing());
        assertEquals(0, ((ViewGroup) popUp.findViewById(R.id.frame_container)).getChildCount());
    }
}
