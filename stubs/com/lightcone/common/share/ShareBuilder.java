// Replacement, written for this project, for the outside utility library's share helper.
package com.lightcone.common.share;

import android.app.Activity;
import android.content.Intent;

public class ShareBuilder {

    private final Activity activity;
    private String text;

    public ShareBuilder(Activity activity) {
        this.activity = activity;
    }

    public ShareBuilder buildShareText(String text) {
        this.text = text;
        return this;
    }

    /**
     * Lets the user choose the app that sends the text.
     */
    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, null));
    }
}
