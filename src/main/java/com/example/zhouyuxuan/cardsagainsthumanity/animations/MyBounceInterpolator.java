/*
 * Maps animation time to a damped cosine, 1 − e^(−t/amplitude)·cos(frequency·t), which starts at 0
 * and oscillates around 1.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.animations;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    double mAmplitude = 1;
    double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // With amplitude 1 and frequency 10, t = 1 gives about 1.31, so the value overshoots
        // rather than ending at exactly 1.
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
