/*
 * An edit card on the white card layout that keeps the default edit and save icons.
 * EditCardViewPager checks for this type to stop paging while it has focus.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.views;

import android.content.Context;

import com.example.zhouyuxuan.cardsagainsthumanity.R;

public class ItemWhiteEditCard extends BaseEditCard {

    public ItemWhiteEditCard(Context context) {
        super(context, R.layout.item_edit_white_card);
        btnEditCardEditResId = R.drawable.edit_btn_edit;
        btnEditCardSaveResId = R.drawable.edit_btn_save;
    }

}
