/*
 * Plays rounds among four players until a round winner reaches the win score of 2. It then opens
 * the winner screen from the Intent that the score board button starts. The test checks the
 * winner's icon, four score rows in non-increasing order with 2 on top, and where the history,
 * new-game and home buttons lead. The new-game Intent must carry the same player array that the
 * game began with.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhouyuxuan.cardsagainsthumanity.NewProcess;
import com.example.zhouyuxuan.cardsagainsthumanity.R;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.IconManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.example.zhouyuxuan.cardsagainsthumanity.TestUser.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: the winner screen after a game, and where it leads.
 */
@RunWith(RobolectricTestRunner.class)
public class WinnerActivityTest {

    @Test
    public void showsTheWinnerAndTheScoresBestFirstThenLeadsOn() throws Exception {
        NewProcess.start();
        // Four players; this exact array is expected back later as the "player" extra of the
        // new-game Intent.
        int[] players = {5, 2, 7, 0};
        GameDriver table = new GameDriver(players);
        table.enterWinScore("2");
        GameActivity.Player winner = table.playRound();
        // A round may be won by a player still below 2, so rounds go on, each started by
        // btn_next_round, until the last winner has reached 2.
        while (winner.score < 2) {
            click(table.view(R.id.btn_next_round));
            winner = table.playRound();
        }
        click(table.view(R.id.btn_score_board));

        Intent result = shadowOf(table.game).getNextStartedActivity();
        WinnerActivity screen = Robolectric.buildActivity(WinnerActivity.class, result).setup().get();
        assertSame(IconManager.getInstance().getIconBitmap(winner.iconIndex), ((BitmapDrawable)
                ((ImageView) screen.findViewById(R.id.icon_set_winner)).getDrawable()).getBitmap());
        GridView scores = (GridView) screen.findViewById(R.id.grid_player_score);
        assertEquals(4, scores.getChildCount());
        // Starting at MAX_VALUE lets the first row pass. Each later row must be no higher than the
        // one before, so with scores 2, 1, 1, 0 the check passes, and it would fail on 1, 2.
        int previous = Integer.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            int score = Integer.parseInt(((TextView) scores.getChildAt(i).findViewById(R.id.txt_score))
                    .getText().toString());
            assertTrue(score <= previous);
            previous = score;
        }
        // The top row holds the winner's score, which equals the win score of 2 once the loop has
        // ended.
        assertEquals("2", ((TextView) scores.getChildAt(0).findViewById(R.id.txt_score)).getText().toString());

        ShadowActivity shadow = shadowOf(screen);
        click(screen.findViewById(R.id.nav_history));
        assertEquals(RecordActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(screen.findViewById(R.id.btn_new_game));
        Intent newGame = shadow.getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), newGame.getComponent().getClassName());
        assertArrayEquals(players, newGame.getIntArrayExtra("player"));

        // The first screen was used for the history and new-game clicks. A fresh screen, built
        // from the same result Intent, checks the home button on its own.
        screen = Robolectric.buildActivity(WinnerActivity.class, result).setup().get();
        click(screen.findViewById(R.id.nav_home));
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
