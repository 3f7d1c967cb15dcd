/*
 * A score row that pairs a player's avatar bitmap with a numeric score. Both setters only push
 * values into the injected views, which exist once the constructor's inject call has run.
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

public class ItemScore extends RelativeLayout {

    @ViewInject(R.id.img_icon)
    ImageView imgIcon;

    @ViewInject(R.id.txt_score)
    TextView txtScore;

    public ItemScore(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_score, this, true);
        x.view().inject(this);
    }

    public void setBitmap(Bitmap bitmap) {
        imgIcon.setImageBitmap(bitmap);
    }

    public void setScore(int score) {
        // The score is turned into text first, because setText(int) would treat it as a string
        // resource id.
        txtScore.setText(String.valueOf(score));
    }
}
