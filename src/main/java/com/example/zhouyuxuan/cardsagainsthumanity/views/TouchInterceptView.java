/*
 * A FrameLayout whose decision to intercept touches is handed to a delegate set from outside, so
 * the owner chooses per event whether the children receive them. With no delegate set, it never
 * intercepts.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchInterceptView extends FrameLayout {

    public interface OnInterceptTouchEventDelegate {
        boolean onInterceptTouchEvent(MotionEvent ev);
    }

    /**
     * Null by default, which leaves every touch with the children.
     */
    private OnInterceptTouchEventDelegate onInterceptTouchEventDelegate;

    public TouchInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (onInterceptTouchEventDelegate != null) {
            return onInterceptTouchEventDelegate.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * Passing null restores the default of never intercepting.
     */
    public void setOnInterceptTouchEventDelegate(OnInterceptTouchEventDelegate delegate) {
        this.onInterceptTouchEventDelegate = delegate;
    }

}
