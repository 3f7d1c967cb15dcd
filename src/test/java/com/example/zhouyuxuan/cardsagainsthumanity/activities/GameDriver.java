package com.example.zhouyuxuan.cardsagainsthumanity.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.zhouyuxuan.cardsagainsthumanity.R;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.QAManager;
import com.example.zhouyuxuan.cardsagainsthumanity.views.PlayerWhiteCard;

import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

import static com.example.zhouyuxuan.cardsagainsthumanity.TestUser.drag;
import static com.example.zhouyuxuan.cardsagainsthumanity.TestUser.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * The players at a GameActivity, started as MainActivity starts it.
 */
class GameDriver {

    final GameActivity game;

    GameDriver(int... players) {
        game = Robolectric.buildActivity(GameActivity.class, new Intent().putExtra("player", players))
                .setup().get();
    }

    void enterWinScore(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_win_score)).setText(text);
        dialog.findViewById(R.id.btn_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pack1, the pack selected at first, holds just these black cards. */
    static void onlyQuestions(String... questions) {
        List<String> pack = QAManager.getInstance().getCardBags().get(0).questions;
        pack.clear();
        pack.addAll(Arrays.asList(questions));
    }

    View view(int id) {
        return game.findViewById(id);
    }

    boolean isShown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /** The first card in the row that is not played yet. */
    View firstCard() {
        ViewGroup cards = (ViewGroup) view(R.id.layout_white_cards);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).getVisibility() == View.VISIBLE) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }

    /** True while the current player still has a face-up hand to play from. */
    boolean isPlayerChoosing() {
        View card = firstCard();
        return card instanceof PlayerWhiteCard
                && card.findViewById(R.id.img_white_card_back).getVisibility() != View.VISIBLE;
    }

    /** Plays the first card until the turn passes on; returns the number of cards played. */
    int playCards() {
        int played = 0;
        do {
            drag(firstCard(), view(R.id.layout_black_card));
            played++;
        } while (isPlayerChoosing());
        return played;
    }

    /** Each other player flips the hand and plays, then the banker flips the answers and drags the first. */
    GameActivity.Player playRound() {
        int chairs = ((ViewGroup) view(R.id.layout_player_icons)).getChildCount();
        for (int i = 0; i < chairs; i++) {
            tap(firstCard());
            playCards();
        }
        tap(firstCard());
        GameActivity.Player winner = (GameActivity.Player) firstCard().getTag();
        drag(firstCard(), view(R.id.layout_black_card));
        return winner;
    }
}
