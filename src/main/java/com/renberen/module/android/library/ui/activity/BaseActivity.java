/*
 * Gives activities a fixed lifecycle and uniform transitions. onCreate inflates the constructor's
 * layout into mainView and sets it as content, then calls the optional onCreate() hook, onInit and
 * onAssignValues in that order, so subclasses can find views in onInit and fill them in
 * onAssignValues. Starting another activity plays a left slide and finishing plays a right slide;
 * the WithoutAnimation variants call the superclass directly to skip the transition.
 */
package com.renberen.module.android.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renberen.module.android.library.R;

public abstract class BaseActivity extends AppCompatActivity {


    private final int layoutId;
    private final boolean isLauncher;
    protected View mainView;

    public BaseActivity(final int layoutId) {
        this.layoutId = layoutId;
        this.isLauncher = false;
    }

    /**
     * Permet d'indiquer quand le layout est le launcher
     *
     * @param layoutId   la vue
     * @param isLauncher true LauncherActivity  (Evite l'animation inverse lors du finish())
     */
    public BaseActivity(final int layoutId, final boolean isLauncher) {
        this.layoutId = layoutId;
        this.isLauncher = isLauncher;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no parent given, the root's layout_ attributes from the XML are not applied.
        // mainView is set before any hook runs, so every hook can use it.
        mainView = LayoutInflater.from(this).inflate(layoutId, null, false);
        setContentView(mainView);
        onCreate();

        onInit();

        onAssignValues();
    }

    protected void onCreate() {

    }

    protected abstract void onInit();

    protected abstract void onAssignValues();


    @Override
    public void startActivity(final Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void startActivityWithoutAnimation(final Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void startActivityForResultWithoutAnimation(final Intent intent, final int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
        // When isLauncher is true, the platform's default exit transition is left in place instead
        // of the reverse slide.
        if (!isLauncher) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    public void finishWithoutAnimation() {
        super.finish();
    }
}
