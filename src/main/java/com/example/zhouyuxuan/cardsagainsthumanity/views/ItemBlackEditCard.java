/*
 * An edit card on the black card layout whose edit and save button icons are replaced with the
 * white variants after the base constructor has set the defaults.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.views;

import android.content.Context;

import com.example.zhouyuxuan.cardsagainsthumanity.R;

public class ItemBlackEditCard extends BaseEditCard {

    public ItemBlackEditCard(Context context) {
        super(context, R.layout.item_edit_black_card);
        btnEditCardEditResId = R.drawable.edit_btn_edit_white;
        btnEditCardSaveResId = R.drawable.edit_btn_save_white;
    }

}
