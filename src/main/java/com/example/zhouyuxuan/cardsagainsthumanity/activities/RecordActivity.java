/*
 * Lists saved game records, each row showing the winner's icon and the question together with the
 * answers that filled it. Rows are read straight from RecordManager's record list on every
 * getView, and the winner's stored icon index is turned into a bitmap through IconManager. Opening
 * the screen sends an analytics event.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.zhouyuxuan.cardsagainsthumanity.R;
import com.example.zhouyuxuan.cardsagainsthumanity.infras.BaseActivity;
import com.example.zhouyuxuan.cardsagainsthumanity.infras.BaseAdapterPartImpl;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.IconManager;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.RecordManager;
import com.example.zhouyuxuan.cardsagainsthumanity.views.ItemRecord;
import com.lightcone.googleanalysis.GaManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_record)
public class RecordActivity extends BaseActivity {

    @ViewInject(R.id.lv_record)
    ListView lvRecord;
    private BaseAdapterPartImpl adapter = new BaseAdapterPartImpl(){

        @Override
        public int getCount() {
            // The count is read from RecordManager on each call, so it matches the list that
            // getView indexes.
            return RecordManager.getInstance().getRecordList().size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View resultView = convertView;
            // Row views are built once and reused; only their content is refreshed for each
            // position.
            if (resultView == null) resultView = new ItemRecord(RecordActivity.this);

            RecordManager.Record record = RecordManager.getInstance().getRecordList().get(position);
            ItemRecord itemRecord = (ItemRecord) resultView;

            itemRecord.setBitmap(
                    IconManager.getInstance().getIconBitmap(record.winnerIconIndex));
            itemRecord.setQuestionAndAnswers(record.question, record.answerParts);

            return resultView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GaManager.sendEvent("进入历史页");
        lvRecord.setAdapter(adapter);
    }

    @Event(R.id.img_nav_back)
    private void navBackPressed(View view) {
        finish();
    }

}
