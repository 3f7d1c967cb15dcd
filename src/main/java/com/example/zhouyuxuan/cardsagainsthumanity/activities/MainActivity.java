/*
 * Home screen where players pick their avatar icons, add new ones by camera, and start a game. The
 * icon grid shows every icon from IconManager plus a final add cell; tapping an icon toggles it in
 * selectStatusMap, which keeps each selected icon's pick order as 1, 2, 3 and so on with no gaps.
 * Play turns that map into an array of icon indexes in pick order, checks its length against
 * GameConfig's player limits and hands it to GameActivity. The add cell runs a capture-then-crop
 * chain whose cropped bitmap is added to IconManager and shown on the next grid refresh.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhouyuxuan.cardsagainsthumanity.GameConfig;
import com.example.zhouyuxuan.cardsagainsthumanity.R;
import com.example.zhouyuxuan.cardsagainsthumanity.infras.BaseActivity;
import com.example.zhouyuxuan.cardsagainsthumanity.infras.BaseAdapterPartImpl;
import com.example.zhouyuxuan.cardsagainsthumanity.infras.ResultActivityAdapter;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.IconManager;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.QAManager;
import com.example.zhouyuxuan.cardsagainsthumanity.views.ItemAddIcon;
import com.example.zhouyuxuan.cardsagainsthumanity.views.ItemChooseIcon;
import com.lightcone.common.handler.HandlerUtil;
import com.lightcone.common.res.SdUtil;
import com.lightcone.common.share.ShareBuilder;
import com.lightcone.ui.feedback.FeedbackActivity;
import com.lightcone.ui.like.LikePopupWindow;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    /**
     * Static, so the launch counting in onCreate runs once per process rather than every time this
     * screen is recreated.
     */
    private static boolean firstEnter;
    @ViewInject(R.id.grid_icons)
    GridView gridIcons;
    IconManager iconManager;
    /**
     * Icon position to pick order: 0 means not selected, 1 the first icon picked, 2 the second,
     * and so on.
     */
    HashMap<Integer, Integer> selectStatusMap;
    /**
     * Cells 0 to iconCount-1 are icons (view type 0) and the last cell is the add item (view type
     * 1), so a recycled view always matches the type of its cell.
     */
    private BaseAdapterPartImpl iconGridAdapter = new BaseAdapterPartImpl(){

        public View getView(final int position, View convertView, ViewGroup parent) {

            int itemViewType =  getItemViewType(position);
            View resultView = convertView;
            // Views are created only when none is recycled, so the add cell's click listener is
            // set once, at creation.
            if (resultView == null) {
                if (itemViewType == 0) {
                    resultView = new ItemChooseIcon(MainActivity.this);
                } else {
                    resultView = new ItemAddIcon(MainActivity.this);
                    resultView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            takePhotoThenCrop();
                        }
                    });
                }
            }

            if (itemViewType == 0) {
                ItemChooseIcon itemChooseIcon = (ItemChooseIcon) resultView;

                itemChooseIcon.setBitmap(IconManager.getInstance().getIconBitmap(position));
                // An icon with no entry yet counts as unselected.
                Integer selectedOrderNumber = selectStatusMap.get(position);
                if (selectedOrderNumber == null) {
                    selectedOrderNumber = 0;
                }
                itemChooseIcon.setOrderNumber(selectedOrderNumber);
                // Storing the default gives every displayed icon an entry, which the grid click
                // handler unboxes without a null check.
                selectStatusMap.put(position,selectedOrderNumber);
            }
            return resultView;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        // The last cell is the "add icon" item
        @Override
        public int getItemViewType(int position) {
            return position == getCount() -1 ? 1 : 0;
        }

        @Override
        public int getCount() {
            // One more than the icon count, to hold the add cell.
            return IconManager.getInstance().getIconCount() + 1;
        }
    };
    private BaseAdapter settingAdapter = new BaseAdapterPartImpl() {
        @Override
        public int getCount() {
            // Two fixed rows: 0 shares the app and 1 opens feedback; the popup's click handler
            // uses the same positions.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View resultView = convertView;
            if (resultView == null) {
                resultView = View.inflate(MainActivity.this,R.layout.view_setting_item,null);
            }
            TextView title = (TextView) resultView.findViewById(R.id.txt_setting_item);
            if (position == 0) {
                title.setText("Share this App");
            } else if (position == 1) {
                title.setText("Feedback");
            }
            return resultView;
        }

    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectStatusMap = new HashMap<>();
        iconManager = IconManager.getInstance();
        // The returned instance is unused; only the call itself matters here.
        QAManager.getInstance();
        gridIcons.setAdapter(iconGridAdapter);
        gridIcons.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Worked example: with A=1, B=2, C=3, tapping B sets B to 0 and lowers C to 2;
                // tapping a new icon then gives it the maximum plus one, 3.
                Integer clickedOrderNumber = selectStatusMap.get(position);
                if (clickedOrderNumber > 0) {
                    // Deselect and close the gap in the selection order
                    selectStatusMap.put(position,0);
                    Set<Map.Entry<Integer, Integer>> entrySet = selectStatusMap.entrySet();
                    for (Map.Entry<Integer, Integer> entry : entrySet) {
                        Integer value = entry.getValue();
                        if (value > clickedOrderNumber) {
                            entry.setValue(value - 1);
                        }
                    }
                } else {
                    // An unselected icon gets one more than the highest order in use, so it
                    // becomes last in pick order.
                    int maxOrderNumber = 0;
                    Collection<Integer> orderNumbers = selectStatusMap.values();
                    for (Integer number : orderNumbers) {
                        maxOrderNumber = Math.max(maxOrderNumber, number);
                    }
                    selectStatusMap.put(position, maxOrderNumber + 1);
                }

                iconGridAdapter.notifyDataSetChanged();
            }
        });
        // Counts launches in SharedPreferences named after the app name and shows the like popup,
        // anchored to the icon grid, on the third counted launch.
        HandlerUtil.instance.tryWaitActivityCreated(this, new HandlerUtil.ActivityCreatedListener() {
            @Override
            public void onActivityCreated() {
                if (!firstEnter) {
                    firstEnter = true;
                    SharedPreferences preferences = getSharedPreferences(
                            getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
                    int enterCount = preferences.getInt("enter", 0);
                    enterCount++;
                    if (enterCount == 3) {
                        LikePopupWindow likePopupWindow = new LikePopupWindow();
                        likePopupWindow.show(gridIcons);
                    }
                    // Saving stops after 3: the stored value stays 3, so later launches compute 4
                    // and the popup never shows again.
                    if (enterCount <= 3) {
                        preferences.edit().putInt("enter", enterCount).apply();
                    }
                }
            }

        });
    }

    private void takePhotoThenCrop() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo goes to temp.jpg inside the app's temp folder, and every capture reuses that
        // path.
        File fileDir = new File(SdUtil.instance.getAppSubPath("temp"));
        final Uri outUri = Uri.fromFile(new File(fileDir + "/temp.jpg"));
        if (hasFrontCamera()) {
            // The extra is only a request to the camera app.
            takePhotoIntent.putExtra("android.intent.extras.CAMERA_FACING", CameraInfo.CAMERA_FACING_FRONT);
        }
        // Asks the camera app to write the full photo to outUri rather than return a thumbnail.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        startActivityWithCallback(takePhotoIntent, new ResultActivityAdapter.ResultActivityListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                // Uses the requested file unless the camera returned its own URI in the result.
                Uri capturedUri = outUri;
                if (data != null && data.getData() != null) {
                    capturedUri = data.getData();
                }
                // Asks an external crop activity for a square crop: equal aspect values give 1:1,
                // and the output is 70 dp converted to pixels on each side.
                Intent cropPictureIntent = new Intent("com.android.camera.action.CROP");
                cropPictureIntent.setDataAndType(capturedUri, "image/*");
                cropPictureIntent.putExtra("crop", "true");
                cropPictureIntent.putExtra("aspectX", DensityUtil.dip2px(70));
                cropPictureIntent.putExtra("aspectY", DensityUtil.dip2px(70));
                cropPictureIntent.putExtra("outputX", DensityUtil.dip2px(70));
                cropPictureIntent.putExtra("outputY", DensityUtil.dip2px(70));
                // The cropped bitmap comes back in the result extras under "data" rather than as a
                // file.
                cropPictureIntent.putExtra("return-data", true);

                startActivityWithCallback(cropPictureIntent, new ResultActivityAdapter.ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // A cancelled crop or a result without extras adds nothing.
                        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
                            return;
                        }
                        Bitmap bitmapRes = data.getExtras().getParcelable("data");
                        if (bitmapRes != null) {
                            IconManager.getInstance().addIconBitmap(bitmapRes);
                            // After the refresh the new icon appears just before the add cell,
                            // since the add cell is always last.
                            iconGridAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Event(R.id.btn_toPlay)
    private void btnPlayPressed(View v) {
        int[] selectedIcons = getSelectedIcons();
        // Bounds are inclusive: 3 to 15 selected icons start a game, while 2 or 16 show the dialog
        // instead.
        if (selectedIcons.length < GameConfig.MIN_PLAYER ||
                selectedIcons.length > GameConfig.MAX_PLAYER) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            // show comes before setContentView because an AlertDialog builds its own content when
            // shown, which would replace a layout set earlier.
            dialog.show();
            dialog.setContentView(R.layout.dialog_more_player);
            TextView textViewInviteMore = (TextView) dialog.findViewById(R.id.txt_invite_more);
            String text = String.format(Locale.getDefault(), "Number of players should be between " +
                            "%d and %d.",
                    GameConfig.MIN_PLAYER, GameConfig.MAX_PLAYER);
            textViewInviteMore.setText(text);
            dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            Intent intent = new Intent(this, GameActivity.class);
            // Icon indexes in pick order, so the first element is the icon picked first.
            intent.putExtra("player", selectedIcons);
            startActivity(intent);
        }
    }

    @Event(R.id.item_nav_cards)
    private void navCardsPressed(View v) {
        jumpTo(SelectCardBagActivity.class);
    }

    // Returns the selected icon indexes ordered by selection order
    private int[] getSelectedIcons() {
        // The first pass counts positive orders to size the array, and the second writes each key
        // at slot order-1; because orders run 1..count without gaps, every slot is filled, e.g.
        // {5:2, 0:1, 3:0} gives [0, 5].
        Set<Map.Entry<Integer, Integer>> entrySet = selectStatusMap.entrySet();
        int count = 0;
        for (Map.Entry<Integer, Integer> entry : entrySet) {
            if (entry.getValue() > 0) count++;
        }
        int[] selectedIcons = new int[count];
        for (Map.Entry<Integer, Integer> entry : entrySet) {
            if (entry.getValue() > 0) {
                selectedIcons[entry.getValue() - 1] = entry.getKey();
            }
        }
        return selectedIcons;
    }

    @Event(R.id.item_nav_setting)
    private void navSettingPressed(View view) {
        View popupViewContent = LayoutInflater.from(this).inflate(R.layout.layout_setting, null);
        ListView listView = (ListView) popupViewContent.findViewById(R.id.lv_setting);
        listView.setAdapter(settingAdapter);

        // Focusable popup; the transparent background is what lets touches outside it dismiss it.
        final PopupWindow pw = new PopupWindow(popupViewContent, WRAP_CONTENT, WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOutsideTouchable(true);
        pw.showAsDropDown(view, 0, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // Shares the app name followed by its store listing address, built from the
                    // package name.
                    ShareBuilder shareBuilder = new ShareBuilder(MainActivity.this);
                    shareBuilder.buildShareText(getString(R.string.app_name)
                            + "\nhttps://play.google.com/store/apps/details?id="
                            + getPackageName()).share();
                } else if (position == 1) {
                    Intent intent = new Intent(MainActivity.this, FeedbackActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // Either choice closes the popup.
                pw.dismiss();
            }

        });
    }

    private boolean hasFrontCamera() {
        // Stays false when the device reports no cameras; the single CameraInfo is refilled for
        // each index.
        boolean result = false;
        int cameraCount = Camera.getNumberOfCameras();
        CameraInfo cameraInfo = new CameraInfo();
        for (int cameraIndex = 0; cameraIndex < cameraCount; cameraIndex++) {
            Camera.getCameraInfo(cameraIndex, cameraInfo);
            // The loop stops at the first front-facing camera.
            if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                result = true;
                break;
            }
        }

        return result;
    }
}
