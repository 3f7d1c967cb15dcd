/*
 * A fixed add item that only inflates the item_add_icon layout into itself and has no state or
 * behavior of its own.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.example.zhouyuxuan.cardsagainsthumanity.R;

// 添加按钮
public class ItemAddIcon extends RelativeLayout {

    public ItemAddIcon(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.item_add_icon, this, true);
    }
}
