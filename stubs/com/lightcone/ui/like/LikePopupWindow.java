// Replacement, written for this project, for the outside library's rating popup: it asks the user
// to rate the app; "Rate" opens the app's store page and "Later" closes it.
package com.lightcone.ui.like;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class LikePopupWindow extends PopupWindow {

    public LikePopupWindow() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(View anchor) {
        final Context context = anchor.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView txtAsk = new TextView(context);
        txtAsk.setText("Enjoying the game? Please rate it.");
        txtAsk.setTextColor(Color.BLACK);
        Button btnRate = new Button(context);
        btnRate.setText("Rate");
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                dismiss();
            }
        });
        Button btnLater = new Button(context);
        btnLater.setText("Later");
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(txtAsk);
        layout.addView(btnRate);
        layout.addView(btnLater);
        setContentView(layout);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
