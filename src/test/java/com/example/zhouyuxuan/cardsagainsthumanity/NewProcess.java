package com.example.zhouyuxuan.cardsagainsthumanity;

import com.example.zhouyuxuan.cardsagainsthumanity.activities.MainActivity;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.IconManager;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.QAManager;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.RecordManager;

import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields from test to test; this gives the app's statics the state that a
 * new process starts with, against this test's application.
 */
public class NewProcess {

    public static void start() throws Exception {
        setStatic(x.Ext.class, "app", RuntimeEnvironment.getApplication());
        setStatic(MainActivity.class, "firstEnter", false);
        renew(IconManager.class);
        renew(RecordManager.class);
        renew(QAManager.class);
    }

    /** Creates the singleton again, as the next start of the app does. */
    public static void renew(Class<?> singletonClass) throws Exception {
        Constructor<?> constructor = singletonClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        setStatic(singletonClass, "instance", constructor.newInstance());
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
