package com.renberen.module.android.library.ui.widget.slidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the content (first child) and the menu (second child). The menu takes four fifths of the
 * width at the chosen side and is hidden until open is called.
 */
public class SlideMenu extends FrameLayout {

    /** The content slides aside and uncovers the menu beneath it. */
    public static final int MODE_SLIDE_CONTENT = 1;
    /** The menu slides in over the content. */
    public static final int MODE_SLIDE_MENU = 2;

    private int slideMode = MODE_SLIDE_CONTENT;
    private boolean rightSide;
    private boolean open;

    public SlideMenu(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setSlideMode(final int slideMode) {
        this.slideMode = slideMode;
        if (getChildCount() > 1) {
            getChildAt(0).setTranslationX(0);
            slide(false);
        }
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Shows the menu at the right side when isRightSide, else at the left.
     */
    public void open(final boolean isRightSide, final boolean animated) {
        rightSide = isRightSide;
        open = true;
        requestLayout();
        slide(animated);
    }

    public void close(final boolean animated) {
        open = false;
        slide(animated);
    }

    private void slide(final boolean animated) {
        final View menu = getChildAt(1);
        int width = getMenuWidth() * (rightSide ? -1 : 1);
        View moving = slideMode == MODE_SLIDE_MENU ? menu : getChildAt(0);
        float target = slideMode == MODE_SLIDE_MENU ? (open ? 0 : -width) : (open ? width : 0);
        Runnable hideMenu = new Runnable() {
            @Override
            public void run() {
                menu.setVisibility(open ? VISIBLE : INVISIBLE);
            }
        };
        if (open) {
            menu.setVisibility(VISIBLE);
        }
        if (animated) {
            moving.animate().translationX(target).withEndAction(hideMenu);
        } else {
            moving.setTranslationX(target);
            hideMenu.run();
        }
    }

    private int getMenuWidth() {
        return getWidth() * 4 / 5;
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        if (indexOfChild(child) == 1) {
            child.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected int getChildDrawingOrder(final int childCount, final int drawingPosition) {
        // The sliding child is drawn, and touched, above the other one.
        boolean contentOnTop = slideMode == MODE_SLIDE_CONTENT && childCount > 1;
        return contentOnTop ? childCount - 1 - drawingPosition : drawingPosition;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1) {
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() * 4 / 5, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int menuLeft = rightSide ? right - left - menu.getMeasuredWidth() : 0;
            menu.layout(menuLeft, 0, menuLeft + menu.getMeasuredWidth(), bottom - top);
        }
    }
}
