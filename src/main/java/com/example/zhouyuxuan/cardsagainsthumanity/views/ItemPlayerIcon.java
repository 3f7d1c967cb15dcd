/*
 * A player tile showing an avatar bitmap, a grade number and a crown for the winner. The avatar's
 * wrapper is either pinned to the bottom of the tile or released from that rule to show a standing
 * player.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhouyuxuan.cardsagainsthumanity.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ItemPlayerIcon extends RelativeLayout {

    @ViewInject(R.id.img_icon)
    ImageView imgIcon;

    @ViewInject(R.id.txt_grade)
    TextView txtGrade;

    @ViewInject(R.id.img_crown)
    ImageView imgCrown;

    @ViewInject(R.id.icon_wrapper)
    ViewGroup iconWrapper;

    public ItemPlayerIcon(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_player_icon, this, true);
        x.view().inject(this);
    }

    public void setBitmap(Bitmap bitmap) {
        imgIcon.setImageBitmap(bitmap);
    }

    /**
     * 0 removes the rule. A standing player is therefore not pinned to the bottom, while a seated
     * one is.
     */
    public void setIsStandUp(boolean isStandUp) {
        // The params are read from the wrapper, changed in place and set back, which makes the
        // wrapper lay out again with the new rule. The cast requires the wrapper to sit inside a
        // RelativeLayout.
        LayoutParams lp = (LayoutParams) iconWrapper.getLayoutParams();
        int showRule = isStandUp ? 0 : TRUE;
        lp.addRule(ALIGN_PARENT_BOTTOM, showRule);
        iconWrapper.setLayoutParams(lp);
    }

    public void setIsWinner(boolean isWinner) {
        // INVISIBLE rather than GONE keeps the crown's space, so the tile's layout doesn't shift
        // between winners and other players.
        int visibility = isWinner ? VISIBLE : INVISIBLE;
        imgCrown.setVisibility(visibility);
    }

    public void setGrade(int grade) {
        // The number is turned into text first, because setText(int) would treat it as a string
        // resource id.
        txtGrade.setText(String.valueOf(grade));
    }

}
