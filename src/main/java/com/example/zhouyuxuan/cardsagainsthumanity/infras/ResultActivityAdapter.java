/*
 * Routes startActivityForResult results to per-request callbacks. Each launch gets a fresh request
 * code mapped to its listener. The owning activity has to pass its onActivityResult arguments to
 * onResult for the match to happen. Each listener fires once and is then dropped.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.infras;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

/**
 * 以回调的方式处理 startActivityForResult 的结果
 */
public class ResultActivityAdapter {

    private Activity mActivity;
    private SparseArray<ResultActivityListener> requests = new SparseArray<ResultActivityListener>();
    private static final int REQUEST_CODE_START = 20000;
    private int currentReqCode = REQUEST_CODE_START;

    public ResultActivityAdapter(Activity activity) {
        mActivity = activity;
    }

    public void startActivityForResult(Intent i, ResultActivityListener listener) {
        // Incremented before use, so the first code issued is 20001.
        currentReqCode++;
        requests.put(currentReqCode, listener);
        mActivity.startActivityForResult(i, currentReqCode);
    }


    public boolean onResult(int requestCode, int resultCode, Intent data) {
        ResultActivityListener listener = requests.get(requestCode);
        if (listener != null) {
            listener.onResult(requestCode, resultCode, data);
            requests.remove(requestCode);
            return true;
        }

        // False tells the caller that the code was not started through this adapter, or that its
        // listener has already run.
        return false;
    }

    public static interface ResultActivityListener {
        /**
         * @param requestCode
         * @param resultCode  RESULT_OK or RESULT_CANCELED
         * @param data
         */
        public void onResult(int requestCode, int resultCode, Intent data);
    }
}
