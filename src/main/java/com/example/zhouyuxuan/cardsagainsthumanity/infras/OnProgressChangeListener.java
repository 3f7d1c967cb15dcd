/*
 * Seek bar listener base with empty touch-start and touch-stop callbacks, so subclasses implement
 * only onProgressChanged.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.infras;

import android.widget.SeekBar;

public abstract class OnProgressChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
