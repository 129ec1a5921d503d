/*
 * Builds a full-screen, focusable popup from two layouts: a frame layout whose ids a subclass
 * supplies in initMainViewIds, and a content layout inflated into that frame's container. The
 * constructor inflates the frame, wires the close button, loads the content and calls initViews at
 * once, then posts assignValues so it runs after construction returns. show places the popup at a
 * gravity, centered by default. setContentView replaces or adds content inside the container
 * rather than replacing the frame.
 */
package com.renberen.module.android.library.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.renberen.module.android.library.core.logger.Logger;
import com.renberen.module.android.library.core.util.DisplayUtils;

public abstract class PopUpScreen extends PopupWindow {

    private static final String TAG = "PopUpScreen";

    protected int contentId;

    protected int mainLayoutId;
    protected int btnCloseId;

    protected FrameLayout container;

    protected ImageView btnClose;

    protected View mainLayout;
    private int mScreenWidth;
    private int mScreenHeight;
    private Context context;
    private Handler handler;
    private boolean mDismissOnClick;

    protected PopUpScreen(final Context context) {
        super(context);
    }

    /**
     * @param context        Context
     * @param referenceLayId int
     */
    public PopUpScreen(final Context context, final int referenceLayId) {
        this(context, true, referenceLayId);
    }

    public PopUpScreen(final Context context, boolean withCloseButton, final int referenceLayId) {
        super(context);
        this.context = context;
        handler = new Handler();


        // INIT VIEW IDS
        initMainViewIds();

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The display size is captured once at construction and exposed through getScreenWidth and
        // getScreenHeight.
        mScreenWidth = DisplayUtils.getDisplayWidth(getContext());
        mScreenHeight = DisplayUtils.getDisplayHeight(getContext());


        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        //necessary so that findViewById works on the popup window
        super.setContentView(getLayoutInflater().inflate(mainLayoutId, null));

        container = (FrameLayout) findViewById(contentId);
        btnClose = (ImageView) findViewById(btnCloseId);

        // Closing unbinds the container's drawables and removes its children before dismissing, so
        // the container is empty afterwards.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindDrawables(container);
                dismiss();
            }
        });

        if (withCloseButton) {

            btnClose.setVisibility(View.VISIBLE);
        } else {
            btnClose.setVisibility(View.GONE);
        }

        // LOAD CONTENU LAYOUT
        container.addView(getLayoutInflater().inflate(referenceLayId, container, false));

        initViews();

        // ATTETE LE CALLBACK
        handler.post(new Runnable() {
            @Override
            public void run() {
                assignValues();
            }
        });
    }


    public void initMainViewIds() {

    }

    protected abstract void initViews();

    protected abstract void assignValues();


    public View findViewById(final int id) {
        return super.getContentView().findViewById(id);
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    public void show() {
        show(Gravity.CENTER);
    }

    public void show(final int gravity) {
        // The popup's own content view is passed as the parent argument, with zero offset from the
        // gravity position.
        showAtLocation(super.getContentView(), gravity, 0, 0);
    }

    /**
     * @param referenceLayId int
     */
    public void setContentView(final int referenceLayId) {
        container.removeAllViews();
        container.addView(getLayoutInflater().inflate(referenceLayId, container, false));
    }

    /**
     * @see android.widget.PopupWindow#setContentView(android.view.View)
     */
    @Override
    public void setContentView(final View referenceView) {
        // Unlike the int overload, this appends to the container without removing the existing
        // children.
        container.addView(referenceView);
    }

    protected int getScreenWidth() {
        return mScreenWidth;
    }

    protected int getScreenHeight() {
        return mScreenHeight;
    }

    public void setDismissOnClick(final boolean dismissOnClick) {
        this.mDismissOnClick = dismissOnClick;
    }

    public boolean getDismissOnClick() {
        return mDismissOnClick;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Memory management: unbind all views
     *
     * @param view
     */
    protected void unbindDrawables(View view) {
        // Children are unbound depth first and then removed. An AdapterView throws
        // UnsupportedOperationException from removeAllViews; it is caught and logged for that
        // view, so its siblings are still processed.
        try {
            if (view.getBackground() != null) {

                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }

                ((ViewGroup) view).removeAllViews();
            }
        } catch (UnsupportedOperationException e) {
            Logger.e(TAG, e.getMessage());
        }
    }
}
