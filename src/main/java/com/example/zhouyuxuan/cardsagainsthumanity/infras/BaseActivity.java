/*
 * Base for the app's screens: onCreate has xUtils inject the layout, views and click handlers, and
 * any request started through startActivityWithCallback gets its result through the one
 * ResultActivityAdapter this activity owns. onActivityResult offers each result to that adapter
 * first.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.infras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.xutils.x;

/**
 * Every screen sets its layout, views and click handlers through xUtils in onCreate, and gets its
 * activity results through a ResultActivityAdapter.
 */
public class BaseActivity extends Activity {

    private ResultActivityAdapter resultActivityAdapter = new ResultActivityAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }

    public void jumpTo(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void startActivityWithCallback(Intent intent, ResultActivityAdapter.ResultActivityListener listener) {
        resultActivityAdapter.startActivityForResult(intent, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The adapter returns true when it took the result; only results it returns false for
        // reach the default handling in Activity.
        if (!resultActivityAdapter.onResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
