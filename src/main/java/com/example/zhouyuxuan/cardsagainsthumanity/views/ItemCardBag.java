/*
 * A list row for one card bag that shows the bag's name and a selection toggle. update binds a bag
 * to the row. Pressing the toggle asks the shared QAManager to select or deselect the bag, and the
 * bag's isSelected flag and the icon change only when the manager reports success; otherwise a
 * toast is shown.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhouyuxuan.cardsagainsthumanity.R;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.QAManager;
import com.lightcone.common.res.ToastUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ItemCardBag extends RelativeLayout {

    public ItemCardBag(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.item_card_bag, this, true);
        x.view().inject(this);
    }

    @ViewInject(R.id.btn_select_card_bag)
    ImageView btnSelectCardBag;

    @ViewInject(R.id.txt_card_bag_name)
    TextView txtCardBagName;

    /**
     * This is the bag bound by update. The toggle handler reads and writes its isSelected flag, so
     * update must run before the button can be pressed.
     */
    QAManager.CardBag cardBag;

    public void update(QAManager.CardBag cardBag) {
        this.cardBag = cardBag;
        txtCardBagName.setText(cardBag.name);
        // Both branches set the icon, so a row rebound to another bag never keeps the previous
        // bag's icon.
        if (cardBag.isSelected) {
            // 被选中之后的颜色
            btnSelectCardBag.setImageResource(R.drawable.cards_btn_selected);
        } else {
            // 原始状态的颜色
            btnSelectCardBag.setImageResource(R.drawable.cards_btn_default);
        }
    }

    @Event(R.id.btn_select_card_bag)
    private void btnSelectCardBagPressed(View v) {
        // The local flag changes only after the manager accepts, which keeps the row and the
        // manager in agreement; a refusal leaves both unchanged.
        if (cardBag.isSelected) {
            boolean isSuccess = QAManager.getInstance().deselectCardBag(cardBag);
            if (isSuccess) {
                cardBag.isSelected = false;
                btnSelectCardBag.setImageResource(R.drawable.cards_btn_default);
            } else {
                ToastUtil.instance.show("At least one card bag should be selected.");
            }
        } else {
            boolean isSuccess = QAManager.getInstance().selectCardBag(cardBag);
            if (isSuccess) {
                cardBag.isSelected = true;
                btnSelectCardBag.setImageResource(R.drawable.cards_btn_selected);
            } else {
                ToastUtil.instance.show("Select card bag failed.");
            }
        }
    }

}
