/*
 * Starts the app as the launcher would: it asks the package manager for the launch intent, builds
 * the activity that intent names, and checks that the first screen is MainActivity with an icon
 * grid of eleven cells.
 */
package com.example.zhouyuxuan.cardsagainsthumanity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.example.zhouyuxuan.cardsagainsthumanity.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Job 1, and the README's start command: the app as Android starts it, from its manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensOnTheIconGrid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // Resets the app's static singletons and points xUtils at this test's application, which
        // the next assertion confirms.
        NewProcess.start();
        assertSame(app, x.app());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs create, start and resume, so the grid has laid out its child cells before
        // they are counted.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(activity instanceof MainActivity);
        GridView grid = (GridView) activity.findViewById(R.id.grid_icons);
        // Positions 0 to 9 hold one view type and position 10 another, the cell that
        // MainActivityTest taps to add an icon.
        assertEquals(11, grid.getAdapter().getCount());
        assertEquals(0, grid.getAdapter().getItemViewType(9));
        assertEquals(1, grid.getAdapter().getItemViewType(10));
        assertEquals(11, grid.getChildCount());
        System.out.println("Started " + launcher.getSimpleName() + " with " + grid.getChildCount() + " cells");
    }
}
