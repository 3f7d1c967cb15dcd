/*
 * A white card whose answer area shows either a pencil placeholder or the text field. A single tap
 * is first offered to onCardTapListener. If the listener does not consume it, the card is flipped
 * and the card is editable, the tap reveals the field. Losing focus with empty text brings the
 * pencil back. setAnswer and setEditable show the text when there is an answer or the card is not
 * editable, and show the pencil otherwise.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.zhouyuxuan.cardsagainsthumanity.R;

import org.xutils.view.annotation.ViewInject;

public class PlayerWhiteCard extends BaseWhiteCard {

    /**
     * Both views are read straight after the super call in the constructor, so they are already
     * set by then.
     */
    @ViewInject(R.id.edit_player_white_card)
    AutoResizeTextView editWhiteCard;
    @ViewInject(R.id.img_pencil)
    ImageView imgPencil;

    /**
     * Gates whether a tap can swap the pencil for the text field.
     */
    private boolean isEditable;

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The listener gets first say, and returning true skips the reveal below.
            if (onCardTapListener != null) {
                boolean hasConsume = onCardTapListener.onSingleTap(PlayerWhiteCard.this, e);
                if (hasConsume) {
                    return true;
                }
            }

            // Cards that are face down or mid-flip ignore taps for editing.
            if (cardState != WhiteCardState.NOT_FLIPPED && cardState != WhiteCardState.FLIPPING) {
                if (isEditable) {
                    imgPencil.setVisibility(INVISIBLE);
                    editWhiteCard.setVisibility(VISIBLE);
                }
            }

            return false;
        }
    };

    public PlayerWhiteCard(Context context) {
        super(context, R.layout.item_player_white_card);

        editWhiteCard.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only when focus leaves with no text, so a typed answer stays visible.
                if (!hasFocus) {
                    if (getAnswer().length() == 0) {
                        imgPencil.setVisibility(VISIBLE);
                        editWhiteCard.setVisibility(INVISIBLE);
                    }
                }
            }
        });

        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the field is unfocused the card takes the touches. Once the field has focus, they
        // reach the field for typing.
        return !editWhiteCard.isFocused();
    }

    public String getAnswer() {
        return String.valueOf(editWhiteCard.getText());
    }

    public void setAnswer(String answer) {
        editWhiteCard.setText(answer);

        // answer must be non-null because its length is read.
        if (answer.length() == 0) {
            imgPencil.setVisibility(VISIBLE);
            editWhiteCard.setVisibility(INVISIBLE);
        } else {
            imgPencil.setVisibility(INVISIBLE);
            editWhiteCard.setVisibility(VISIBLE);
        }
    }

    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;

        editWhiteCard.setEditable(isEditable);
        // A card that cannot be edited always shows its text, even when the text is empty.
        if (!isEditable) {
            imgPencil.setVisibility(INVISIBLE);
            editWhiteCard.setVisibility(VISIBLE);
        } else if (getAnswer().length() == 0) {
            imgPencil.setVisibility(VISIBLE);
            editWhiteCard.setVisibility(INVISIBLE);
        } else {
            imgPencil.setVisibility(INVISIBLE);
            editWhiteCard.setVisibility(VISIBLE);
        }
    }

    public boolean isEditable() {
        return isEditable;
    }

}
