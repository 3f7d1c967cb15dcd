/*
 * Base view for an editable card: it inflates a subclass layout, injects the text field and edit
 * button, and switches between read-only and editing on each button press. Leaving edit mode calls
 * onCardSaved, which normalizes blanks in the text and notifies the registered listener. The soft
 * keyboard follows the field's focus.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.zhouyuxuan.cardsagainsthumanity.R;
import com.lightcone.common.input.InputUtil;
import com.lightcone.googleanalysis.GaManager;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public abstract class BaseEditCard extends RelativeLayout {

    @ViewInject(R.id.edit_card)
    MultiLineDoneEditText editCard;

    @ViewInject(R.id.btn_edit_card)
    ImageView btnEditCard;

    /**
     * Subclasses overwrite these after super() returns, so they apply from the first button press
     * on; the icon shown before that comes from the layout.
     */
    protected int btnEditCardEditResId = R.drawable.edit_btn_edit;
    protected int btnEditCardSaveResId = R.drawable.edit_btn_save;

    private OnEditCardSavedListener listener;

    private boolean isEditing;

    public BaseEditCard(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        x.view().inject(this);

        // The field starts unfocusable, so it can't be edited until the button enters edit mode.
        // The focus listener shows the keyboard when the field gains focus and hides it when focus
        // is lost.
        editCard.setFocusable(false);
        editCard.setFocusableInTouchMode(false);
        editCard.clearFocus();
        editCard.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputUtil.instance.showInput(v);
                } else {
                    InputUtil.instance.hideInput(v);
                }
            }
        });

        isEditing = false;
    }

    /**
     * The first press enters editing and the next one saves. Entering makes the field focusable,
     * requests focus, which brings up the keyboard, and puts the cursor at the end. Saving drops
     * focus first, then swaps the icon and calls onCardSaved.
     */
    @Event(R.id.btn_edit_card)
    private void btnEditCardPressed(View v) {
        if (isEditing) {
            isEditing = false;
            editCard.setFocusable(false);
            editCard.setFocusableInTouchMode(false);
            editCard.clearFocus();
            btnEditCard.setImageResource(btnEditCardEditResId);
            onCardSaved();
        } else {
            isEditing = true;
            editCard.setFocusable(true);
            editCard.setFocusableInTouchMode(true);
            editCard.requestFocus();
            editCard.setSelection(editCard.getText().length());
            btnEditCard.setImageResource(btnEditCardSaveResId);
        }
    }

    protected void onCardSaved() {
        // 统计事件
        GaManager.sendEvent("卡片库页修改卡片");
        String text = editCard.getText().toString();
        text = text.replaceAll("___+", "_____");
        editCard.setText(text);
        // The listener is called only after the normalized text has been written back, so
        // getText() inside the callback returns the saved form.
        if (listener != null) {
            listener.onEditCardSaved();
        }
    }

    public void setText(String text) {
        editCard.setText(text);
    }

    public String getText() {
        return editCard.getText().toString();
    }

    public void setOnEditCardSavedListener(OnEditCardSavedListener listener) {
        this.listener = listener;
    }

    public interface OnEditCardSavedListener {
        void onEditCardSaved();
    }
}
