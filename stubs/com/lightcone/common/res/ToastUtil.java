// Replacement, written for this project, for the outside utility library's toast helper.
package com.lightcone.common.res;

import android.widget.Toast;

import com.lightcone.common.init.UtilsInitiator;

public class ToastUtil {

    public static final ToastUtil instance = new ToastUtil();

    public void show(String text) {
        Toast.makeText(UtilsInitiator.instance.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
