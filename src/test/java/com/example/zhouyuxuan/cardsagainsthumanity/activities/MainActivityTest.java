/*
 * Drives MainActivity from a fresh process state in each test. The tests cover picking icons in
 * the grid and the numbers they get, the limit of 3 to 15 players for Play, and adding an icon
 * from the front camera through a crop. They also cover the settings popup's share and feedback
 * items and the like popup shown on one launch only. The camera and the crop run as
 * started-for-result intents, and the test feeds their results back through the shadow activity.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhouyuxuan.cardsagainsthumanity.NewProcess;
import com.example.zhouyuxuan.cardsagainsthumanity.R;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.IconManager;
import com.example.zhouyuxuan.cardsagainsthumanity.views.ItemChooseIcon;
import com.lightcone.ui.feedback.FeedbackActivity;
import com.lightcone.ui.like.LikePopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.example.zhouyuxuan.cardsagainsthumanity.TestUser.click;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 2, 3, 4, 10 and 11, from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private GridView grid;

    @Before
    public void startApp() throws Exception {
        NewProcess.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = (GridView) activity.findViewById(R.id.grid_icons);
    }

    /**
     * Each click goes through the grid's item listener, and the main looper is then idled so that
     * posted work finishes before the next tap.
     */
    private void tap(int... positions) {
        for (int position : positions) {
            grid.performItemClick(grid.getChildAt(position), position, position);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The number shown on a cell, which is 0 while the cell is not picked.
     */
    private int order(int position) {
        return ((ItemChooseIcon) grid.getChildAt(position)).getOrderNumber();
    }

    @Test
    public void tappedIconsAreNumberedInTapOrderAndAClearedOneClosesTheGap() {
        tap(4, 0, 7);
        assertEquals(1, order(4));
        assertEquals(2, order(0));
        assertEquals(3, order(7));

        // Tapping 0 again clears it: 0 gets 0 and 7 moves from 3 down to 2, so the numbers stay 1
        // to n with no gap, and tapping 0 once more appends it as 3.
        tap(0);
        assertEquals(1, order(4));
        assertEquals(0, order(0));
        assertEquals(2, order(7));

        tap(0);
        assertEquals(3, order(0));
    }

    @Test
    public void playWithThreeOpensTheGameWithTheIconsInTapOrder() throws Exception {
        tap(2, 9, 5);
        click(activity.findViewById(R.id.btn_toPlay));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        // The extra lists icon indexes in tap order, 2, 9, 5, without sorting them.
        assertArrayEquals(new int[]{2, 9, 5}, started.getIntArrayExtra("player"));
    }

    private void assertPlayRefused() throws Exception {
        click(activity.findViewById(R.id.btn_toPlay));
        // Too few and too many picks show the same dialog, and after ok nothing has been started.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Number of players should be between 3 and 15.",
                ((TextView) dialog.findViewById(R.id.txt_invite_more)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "h900dp")
    public void playIsRefusedOutsideThreeToFifteenPlayers() throws Exception {
        tap(0, 1);
        assertPlayRefused();

        for (int i = 0; i < 6; i++) {
            IconManager.getInstance().addIconBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        ((android.widget.BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        // The grid makes the new cells only after the change is announced and the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        // Added to 0 and 1, tapping 2 to 15 makes 16 picks, one over the limit; tapping 15 again
        // clears it and leaves exactly 15, which is accepted.
        tap(2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);
        assertPlayRefused();

        tap(15);
        click(activity.findViewById(R.id.btn_toPlay));
        assertEquals(15, shadowOf(activity).getNextStartedActivity().getIntArrayExtra("player").length);
    }

    /**
     * The device's media store, which turns the camera's output file into a content Uri, and
     * indexes no file in the app-specific folder.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The path passed to the scan call, kept so the test can compare it with the crop intent's
         * data.
         */
        String scannedPath;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Paths under the app's own folder, the parent of getExternalFilesDir, get an empty
            // bundle back; any other path is recorded and answered with a fixed image Uri.
            if (!arg.startsWith(getContext().getExternalFilesDir(null).getParent())) {
                scannedPath = arg;
                out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            }
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void photoFromTheFrontCameraCroppedBecomesANewIconBeforeTheAddCell() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera 0 as front-facing, which the capture intent is then expected to ask for
        // with facing 1.
        ShadowCamera.addCameraInfo(0, front);
        // Registered under the media store authority, so the calls the app makes there reach this
        // provider.
        MediaStoreProvider mediaStore = Robolectric.buildContentProvider(MediaStoreProvider.class)
                .create(MediaStore.AUTHORITY).get();
        ShadowActivity shadow = shadowOf(activity);

        grid.getChildAt(10).performClick();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(1, capture.getIntExtra("android.intent.extras.CAMERA_FACING", 0));
        // A cancelled capture starts nothing further.
        shadow.receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());

        grid.getChildAt(10).performClick();
        capture = shadow.getNextStartedActivityForResult().intent;
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A successful capture leads to a crop of the file the media store scanned, and cancelling
        // that crop adds no icon, leaving 11 cells.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(mediaStore.scannedPath, crop.getData().getPath());
        shadow.receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertEquals(11, grid.getAdapter().getCount());

        grid.getChildAt(10).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Bitmap photo = Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888);
        // The cropped bitmap comes back in the data extra and is stored as icon 10, which pushes
        // the add cell from position 10 to 11.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", photo));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(12, grid.getAdapter().getCount());
        assertEquals(0, grid.getAdapter().getItemViewType(10));
        assertEquals(1, grid.getAdapter().getItemViewType(11));
        assertSame(photo, IconManager.getInstance().getIconBitmap(10));
    }

    private ListView openSettings() throws Exception {
        click(activity.findViewById(R.id.item_nav_setting));
        // The settings menu is a popup window, found through the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView().findViewById(R.id.lv_setting);
    }

    @Test
    public void settingsShareTheAppAndOpenFeedback() throws Exception {
        ListView list = openSettings();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Share this App", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.txt_setting_item)).getText().toString());
        assertEquals("Feedback", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.txt_setting_item)).getText().toString());

        // Item 0 opens a chooser around a send intent whose text is the app name followed by the
        // store page for this package.
        list.performItemClick(null, 0, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.app_name)
                        + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));

        // The popup is opened again before item 1 is picked, and building FeedbackActivity checks
        // that the intent it gets can start it.
        openSettings().performItemClick(null, 1, 1);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        Robolectric.buildActivity(FeedbackActivity.class, feedback).setup();
    }

    @Test
    public void likePopupShowsOnTheThirdCountedLaunchOnly() throws Exception {
        // The launch in startApp was the first.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Each pass is a new launch after a fresh process state, and only launch 3 must show a
        // LikePopupWindow.
        for (int launch = 2; launch <= 4; launch++) {
            NewProcess.start();
            Robolectric.buildActivity(MainActivity.class).setup();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals("launch " + launch, launch == 3, popup instanceof LikePopupWindow && popup.isShowing());
            // Dismissing the popup means that, if a later launch shows none, the old one reads as
            // not showing.
            if (popup != null) {
                popup.dismiss();
            }
        }
    }
}
