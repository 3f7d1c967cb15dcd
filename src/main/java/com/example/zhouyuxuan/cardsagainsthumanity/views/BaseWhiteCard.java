/*
 * Base view for a white card that starts face down, can be flipped once, and can then be dragged
 * over its parent, snapping back on release. One touch listener passes each event first to the
 * subclass's gesture detector, then to an optional touch listener, and only then to the built-in
 * drag code; cardState decides whether dragging is allowed. Subclasses must assign gestureDetector
 * before the first touch, because the handler calls it without a null check.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.zhouyuxuan.cardsagainsthumanity.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public abstract class BaseWhiteCard extends RelativeLayout {

    /**
     * States only move forward: flipCard turns NOT_FLIPPED into FLIPPING, and the next event that
     * reaches the drag step turns FLIPPING into FLIPPED.
     */
    public enum WhiteCardState {
        /**
         * 未翻开
         */
        NOT_FLIPPED,

        /**
         * 刚翻开，尚未被拖动
         */
        FLIPPING,

        /**
         * 已翻开
         */
        FLIPPED
    }

    /**
     * 牌状态
     */
    protected WhiteCardState cardState;

    @ViewInject(R.id.img_white_card_back)
    protected ImageView imgCardBack;

    /**
     * 手势识别器，由子类创建
     */
    protected GestureDetector gestureDetector;

    protected OnCardTouchListener onCardTouchListener;
    protected OnCardTapListener onCardTapListener;

    public BaseWhiteCard(Context context, int layoutId) {
        super(context);
        cardState = WhiteCardState.NOT_FLIPPED;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        x.view().inject(this);

        initDragListener();
    }

    /**
     * 注册触摸事件监听器。返回的 boolean 标识这个事件{是否已经被消化}。
     * 在 BaseWhiteCard 中会按照以下优先级来处理这个事件：
     * 优先使用手势识别器来处理；
     * 否则，使用这里设置的 onTouchListener 来处理；
     * 否则，如果卡片是未翻开的状态，则直接消化这个事件，不然就拖动卡片。
     */
    public void setOnCardTouchListener(OnCardTouchListener onCardTouchListener) {
        this.onCardTouchListener = onCardTouchListener;
    }

    /**
     * 注册单击事件监听器。返回的 boolean 标识这个事件{是否已经被消化}。
     * 单击由手势识别器识别，因此 OnCardTapListener 先于 OnCardTouchListener 被调用。
     */
    public void setOnCardTapListener(OnCardTapListener onCardTapListener) {
        this.onCardTapListener = onCardTapListener;
    }

    /**
     * 初始化拖拽手势
     */
    private void initDragListener() {
        setOnTouchListener(new OnTouchListener() {
            // These hold the raw screen position of the press and the view's bounds at that
            // moment. Each move is laid out relative to them, and release restores the bounds.
            int startX;
            int startY;
            int startL; // left
            int startT; // top
            int startR;
            int startB;

            // 手势可能消耗，可能不消耗
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 1. GestureDetector 可能会处理 event.action == MotionEvent.ACTION_DOWN 事件
                boolean isOnTouchConsume = gestureDetector.onTouchEvent(event);
                if (isOnTouchConsume) {
                    return true;
                }

                // 2. 检验有没有设置其他手势监听器
                if (onCardTouchListener != null && onCardTouchListener.onTouch((BaseWhiteCard) v, event)) {
                    return true;
                }

                // 3. 当牌未上翻的情况下，直接消耗手势，不做任何操作
                if (cardState == WhiteCardState.FLIPPING) {
                    cardState = WhiteCardState.FLIPPED;
                } else if (cardState == WhiteCardState.NOT_FLIPPED) {
                    // 如果卡片还未翻转过，则禁用卡片移动
                    return true;
                }

                // 4. 剩下的手势监听由 card 自己来监听
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        startL = v.getLeft();
                        startT = v.getTop();
                        startR = v.getRight();
                        startB = v.getBottom();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Offsets are measured in raw screen coordinates, which don't change as
                        // the view moves. For example, a press at x=100 that moves to x=130 shifts
                        // the card 30 pixels right of its starting bounds.
                        int disX = (int) event.getRawX() - startX;
                        int disY = (int) event.getRawY() - startY;

                        v.layout(startL + disX, startT + disY, startR + disX, startB + disY);
                        break;
                    // Up, cancel and every other action put the card back at the bounds recorded
                    // on the press.
                    default:
                        // 卡片归位
                        v.layout(startL, startT, startR, startB);
                        break;
                }
                // Every event that gets this far is consumed, so the card keeps receiving the rest
                // of the gesture.
                return true;
            }
        });
    }


    /**
     * Hides the back image to reveal the face. Calls on a card that is already flipping or flipped
     * do nothing.
     */
    public void flipCard() {
        if (cardState == WhiteCardState.NOT_FLIPPED) {
            imgCardBack.setVisibility(View.INVISIBLE);
            cardState = WhiteCardState.FLIPPING;
        }
    }

    public interface OnCardTouchListener {
        /**
         * Returning true skips the state handling and dragging for that event.
         */
        boolean onTouch(BaseWhiteCard bwc, MotionEvent e);
    }
    /**
     * 单击监听器
     */
    public interface OnCardTapListener {
        boolean onSingleTap(BaseWhiteCard bwc, MotionEvent e);
    }

}
