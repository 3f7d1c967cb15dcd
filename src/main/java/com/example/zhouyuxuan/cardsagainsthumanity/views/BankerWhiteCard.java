/*
 * A white card view on the banker_white_card layout that shows several answers at once and reports
 * single taps to the tap listener inherited from BaseWhiteCard. Its own GestureDetector is what
 * the base class's touch handler calls first.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.example.zhouyuxuan.cardsagainsthumanity.R;
import com.lightcone.common.utils.StringUtil;

import org.xutils.view.annotation.ViewInject;

public class BankerWhiteCard extends BaseWhiteCard {

    @ViewInject(R.id.txt_banker_white_card)
    TextView txtBankerWhiteCard;

    public BankerWhiteCard(Context context) {
        super(context, R.layout.banker_white_card);

        // The base constructor only installs the touch listener, so the detector must be assigned
        // here before any touch arrives. gestureListener is already set at this point because
        // field initializers run once super() returns.
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    /**
     * Returning true sends every touch to this card's own touch listener instead of its child
     * views, so the base class sees the whole gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The tap counts as consumed only when a listener exists and returns true; otherwise
            // the base handler goes on to its other steps.
            if (onCardTapListener != null && onCardTapListener.onSingleTap(BankerWhiteCard.this, e)) {
                return true;
            }
            return false;
        }
    };

    public void setAnswer(String[] answers) {
        // Answers are separated by a blank line, e.g. {"A","B"} shows "A\n\nB".
        String text = StringUtil.join(answers, "\n\n");
        txtBankerWhiteCard.setText(text);
    }

}
