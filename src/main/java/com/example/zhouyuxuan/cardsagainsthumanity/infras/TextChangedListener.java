package com.example.zhouyuxuan.cardsagainsthumanity.infras;

import android.text.TextWatcher;

/**
 * Before/on change callbacks are no-ops, so subclasses implement only afterTextChanged.
 */
public abstract class TextChangedListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
