/*
 * Decides, once per gesture, whether a drag scrolls this horizontal view or is left to its
 * children. On a down, onInterceptTouchEvent records the raw start point. The first move more than
 * 30 pixels away from it picks a side: horizontal switches to INTERCEPT and takes the rest of the
 * stream, vertical switches to PASS so onTouchEvent reports events as unconsumed. Both methods
 * share gestureState and reset it to UNDECIDED when the gesture ends.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

    public enum GestureState {
        UNDECIDED, INTERCEPT, PASS
    }

    /**
     * Kept across the events of one gesture. Any action other than down or move, such as up or
     * cancel, returns it to UNDECIDED, in whichever method sees that action.
     */
    private GestureState gestureState = GestureState.UNDECIDED;
    /**
     * Raw screen coordinates, so the distance is measured on screen and not in this view's own
     * coordinates, which move as it scrolls.
     */
    private float touchBeginX;
    private float touchBeginY;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isConsumed = true;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                switch (gestureState) {
                    case UNDECIDED:
                        super.onTouchEvent(ev);
                        break;
                    case INTERCEPT:
                        super.onTouchEvent(ev);
                        break;
                    // Returning false hands the vertical drag back up instead of scrolling.
                    case PASS:
                        isConsumed = false;
                        break;
                }
                break;
            // Ending the gesture here covers the case where this view, not a child, receives the
            // up or cancel.
            default:
                gestureState = GestureState.UNDECIDED;
                break;
        }

        return isConsumed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercepted = false;

        switch (gestureState) {
            case UNDECIDED:
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchBeginX = ev.getRawX();
                        touchBeginY = ev.getRawY();
                        // The scroll view's own handling sees the down too, so it has a starting
                        // point if the drag is intercepted later.
                        super.onTouchEvent(ev);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A horizontal drag past the threshold is taken by this view,
                        // a vertical one is handed on to the children.
                        float touchCurX = ev.getRawX();
                        float touchCurY = ev.getRawY();
                        // Horizontal is tested first and the test is strict. A move of dx 40, dy
                        // 50 intercepts, and dx 30, dy 10 stays undecided.
                        if (Math.abs(touchCurX - touchBeginX) > 30) {
                            gestureState = GestureState.INTERCEPT;
                            isIntercepted = true;
                        } else if (Math.abs(touchCurY - touchBeginY) > 30) {
                            gestureState = GestureState.PASS;
                        }
                        break;
                    default:
                        gestureState = GestureState.UNDECIDED;
                        break;
                }
                break;
            case INTERCEPT:
                // Once intercepted, every later event of this gesture is routed to onTouchEvent.
                isIntercepted = true;
                break;
            case PASS:
                // In PASS the children receive the events, so the reset on up or cancel has to
                // happen here.
                if (ev.getAction() != MotionEvent.ACTION_MOVE) {
                    gestureState = GestureState.UNDECIDED;
                }
                break;
        }

        return isIntercepted;
    }
}
