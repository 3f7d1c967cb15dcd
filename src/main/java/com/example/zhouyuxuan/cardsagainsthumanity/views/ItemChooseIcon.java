/*
 * A choosable icon tile showing a bitmap and an optional order badge. setOrderNumber stores the
 * number and also shows or hides the badge, and getOrderNumber reads the stored value back.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhouyuxuan.cardsagainsthumanity.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ItemChooseIcon extends RelativeLayout {

    @ViewInject(R.id.img_icon)
    ImageView imgIcon;

    @ViewInject(R.id.order_number)
    TextView txtOrderNumber;

    /**
     * This starts at 0, which matches the hidden rule, but the badge's visibility comes from the
     * layout until setOrderNumber is first called.
     */
    private int orderNumber = 0;

    public ItemChooseIcon(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_choose_icon, this, true);
        x.view().inject(this);
    }

    public void setBitmap(Bitmap bitmap) {
        imgIcon.setImageBitmap(bitmap);
    }

    /**
     * 用来在界面上显示排序的
     * @param orderNumber 序号，不大于 0 时隐藏序号
     */
    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
        // For example, 3 shows "3", while 0 or -1 hides the badge; the value is still stored and
        // returned by getOrderNumber.
        if (this.orderNumber <= 0) {
            txtOrderNumber.setVisibility(INVISIBLE);
        } else {
            txtOrderNumber.setVisibility(VISIBLE);
            txtOrderNumber.setText(String.valueOf(orderNumber));
        }
    }

    public int getOrderNumber() {
        return this.orderNumber;
    }
}
