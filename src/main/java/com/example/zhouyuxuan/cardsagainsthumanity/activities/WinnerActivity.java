/*
 * Shows the end-of-game result screen for the player list passed in the "playerInfo" parcelable
 * extra. The list is sorted by score, the top player's icon is shown as the winner, and a grid
 * lists every player's icon and score. The icon indexes are kept in the order they arrived, so the
 * new-game button can restart with the same players.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.zhouyuxuan.cardsagainsthumanity.R;
import com.example.zhouyuxuan.cardsagainsthumanity.infras.BaseActivity;
import com.example.zhouyuxuan.cardsagainsthumanity.infras.BaseAdapterPartImpl;
import com.example.zhouyuxuan.cardsagainsthumanity.views.ItemScore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_winner)
public class WinnerActivity extends BaseActivity {
    /**
     * Icon indexes in the order the players arrived, captured before the list is sorted by score.
     */
    int[] iconIndexes;
    ArrayList<GameActivity.Player> playerList;
    @ViewInject(R.id.grid_player_score)
    GridView gridPlayerScore;
    @ViewInject(R.id.icon_set_winner)
    ImageView iconSetWinner;
    private BaseAdapterPartImpl adapter = new BaseAdapterPartImpl() {
        @Override
        public int getCount() {
            return playerList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only ItemScore rows are ever created here, which is what lets the cast below hold
            // for recycled views.
            if (convertView == null) {
                convertView = new ItemScore(WinnerActivity.this);
            }
            GameActivity.Player player = playerList.get(position);
            ItemScore itemScore = (ItemScore) convertView;
            itemScore.setBitmap(player.icon);
            itemScore.setScore(player.score);
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        playerList = intent.getParcelableArrayListExtra("playerInfo");
        iconIndexes = new int[playerList.size()];
        for (int i = 0; i < playerList.size(); i++) {
            iconIndexes[i] = playerList.get(i).iconIndex;
        }
        // Orders players highest score first. Collections.sort is stable, so tied players keep
        // their incoming order and the earliest of them is shown as winner. For example, scores 3,
        // 5, 5 become 5, 5, 3.
        Collections.sort(playerList, new Comparator<GameActivity.Player>() {
            @Override
            public int compare(GameActivity.Player lhs, GameActivity.Player rhs) {
                return rhs.score - lhs.score;
            }
        });
        // Expects at least one player, otherwise get(0) throws.
        iconSetWinner.setImageBitmap(playerList.get(0).icon);
        gridPlayerScore.setAdapter(adapter);
    }

    @Event(R.id.nav_home)
    private void navHomePressed(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Event(R.id.btn_new_game)
    private void btnNewGamePressed(View v) {
        Intent intent = new Intent(this, GameActivity.class);
        // Passes the pre-sort icon indexes under the "player" key, so the next game keeps the
        // original order rather than the ranking.
        intent.putExtra("player", iconIndexes);
        startActivity(intent);
        finish();
    }

    @Event(R.id.nav_history)
    private void navHistoryPressed(View v) {
        jumpTo(RecordActivity.class);
    }
}
