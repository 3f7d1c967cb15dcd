// Replacement, written for this project, for the outside utility library's keyboard helper.
package com.lightcone.common.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputUtil {

    public static final InputUtil instance = new InputUtil();

    public void showInput(View view) {
        inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideInput(View view) {
        inputMethodManager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private InputMethodManager inputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
