/*
 * Shows every card bag from QAManager in a grid and opens the editor for the tapped bag. A tap
 * passes the grid position as the "bag" extra, which EditCardBagActivity uses as an index into the
 * same QAManager list, so the grid order and the list order must match. The toolbar offers back
 * navigation and a jump to the game history screen.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.zhouyuxuan.cardsagainsthumanity.R;
import com.example.zhouyuxuan.cardsagainsthumanity.infras.BaseActivity;
import com.example.zhouyuxuan.cardsagainsthumanity.infras.BaseAdapterPartImpl;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.QAManager;
import com.example.zhouyuxuan.cardsagainsthumanity.views.ItemCardBag;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_select_card_bag)
public class SelectCardBagActivity extends BaseActivity{


    @ViewInject(R.id.grid_select_card_bag)
    GridView gridView;

    private BaseAdapterPartImpl adapter = new BaseAdapterPartImpl(){

        @Override
        public int getCount() {
            return QAManager.getInstance().getCardBags().size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast holds because this adapter only ever creates ItemCardBag cells.
            ItemCardBag resultView = (ItemCardBag) convertView;
            if (resultView == null) {
                resultView = new ItemCardBag(SelectCardBagActivity.this);
            }

            QAManager.CardBag cardBag = QAManager.getInstance().getCardBags().get(position);
            // Each cell is refilled from the bag at its position, so recycled cells show current
            // data.
            resultView.update(cardBag);

            return resultView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SelectCardBagActivity.this,
                        EditCardBagActivity.class);
                intent.putExtra("bag", position);
                startActivity(intent);
            }
        });

    }

    @Event(R.id.img_nav_back)
    private void navBackPressed(View view) {
        finish();
    }

    @Event(R.id.img_nav_history)
    private void navHistoryPressed(View view) {
        jumpTo(RecordActivity.class);
    }
}
