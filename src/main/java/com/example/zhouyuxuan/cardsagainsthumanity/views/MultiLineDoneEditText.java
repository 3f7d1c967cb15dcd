package com.example.zhouyuxuan.cardsagainsthumanity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * Wraps its text over several lines, while the keyboard shows Done instead of a new line key.
 */
public class MultiLineDoneEditText extends EditText {

    public MultiLineDoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // A multi-line field asks the keyboard for no action key. Clearing that flag shows Done.
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
        return connection;
    }
}
