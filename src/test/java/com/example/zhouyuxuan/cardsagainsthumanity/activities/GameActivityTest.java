/*
 * Plays games on GameActivity through GameDriver, which builds the activity with chosen icon
 * indexes, answers the win-score dialog, and taps and drags cards onto the black card. Each test
 * starts from a fresh process state, and some first cut pack 1 down so that the dealt questions or
 * answers are known. The tests cover win-score checks, banker rotation and scoring up to the win
 * score, dealing from a used-up deck, cards per blank, a typed answer on the blank card, and the
 * back and history buttons.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhouyuxuan.cardsagainsthumanity.NewProcess;
import com.example.zhouyuxuan.cardsagainsthumanity.R;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.IconManager;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.QAManager;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.RecordManager;
import com.example.zhouyuxuan.cardsagainsthumanity.views.BankerWhiteCard;
import com.example.zhouyuxuan.cardsagainsthumanity.views.PlayerWhiteCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.example.zhouyuxuan.cardsagainsthumanity.TestUser.click;
import static com.example.zhouyuxuan.cardsagainsthumanity.TestUser.drag;
import static com.example.zhouyuxuan.cardsagainsthumanity.TestUser.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5, a game, played through the screen as its players would.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Before
    public void newProcess() throws Exception {
        // QAManager and the other singletons are created again, so a pack that one test cuts down
        // is whole again in the next.
        NewProcess.start();
    }

    @Test
    public void winScoreOutsideOneToTenIsRefusedAndTheDialogStays() {
        // Three icon indexes leave two chairs besides the banker, which is why two player icons
        // appear once the score is accepted.
        GameDriver table = new GameDriver(0, 1, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty, non-numeric and the values just outside 1 to 10 each give the same toast and keep
        // the dialog open; 10 is then accepted.
        for (String wrong : new String[]{"", "abc", "0", "11"}) {
            ShadowToast.reset();
            table.enterWinScore(wrong);
            assertEquals(wrong, "Invalid input, the number should be integer between 1 and 10",
                    ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        table.enterWinScore("10");
        assertFalse(dialog.isShowing());
        assertEquals(2, ((ViewGroup) table.view(R.id.layout_player_icons)).getChildCount());
    }

    @Test
    public void roundsRotateTheBankerAndScoreUntilTheWinScore() throws Exception {
        int[] players = {3, 1, 4};
        GameDriver table = new GameDriver(players);
        table.enterWinScore("2");
        ImageView banker = (ImageView) table.view(R.id.img_banker);
        // The loop has no bound of its own and ends when a winner reaches the win score of 2; with
        // three players that takes between 2 and 4 rounds.
        for (int round = 0; ; round++) {
            // The banker follows the given order: round 0 is icon 3, round 1 is icon 1, round 2 is
            // icon 4, and round 3 comes back to icon 3.
            assertSame(IconManager.getInstance().getIconBitmap(players[round % 3]),
                    ((BitmapDrawable) banker.getDrawable()).getBitmap());
            String question = ((TextView) table.view(R.id.txt_black_card)).getText().toString();

            GameActivity.Player winner = table.playRound();
            // Each round adds one record, holding the black card shown during that round.
            assertEquals(round + 1, RecordManager.getInstance().getRecordList().size());
            assertEquals(question, RecordManager.getInstance().getRecordList().get(round).question);
            View chair = winner.attachChair;
            assertEquals(String.valueOf(winner.score),
                    ((TextView) chair.findViewById(R.id.txt_grade)).getText().toString());
            assertTrue(chair.findViewById(R.id.img_crown).isShown());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(table.isShown(R.id.layout_winner_answer));
            if (winner.score == 2) {
                break;
            }
            assertTrue(table.isShown(R.id.btn_next_round));
            assertFalse(table.isShown(R.id.btn_score_board));
            click(table.view(R.id.btn_next_round));
        }
        assertTrue(table.isShown(R.id.btn_score_board));
        click(table.view(R.id.btn_score_board));
        // The score board starts WinnerActivity and finishes the game screen.
        Intent winnerScreen = shadowOf(table.game).getNextStartedActivity();
        assertEquals(WinnerActivity.class.getName(), winnerScreen.getComponent().getClassName());
        assertTrue(table.game.isFinishing());
    }

    @Test
    public void dealingGoesOnFromTheStartOfAUsedUpDeck() throws Exception {
        // Two questions and fifteen answers are fewer cards than the rounds to a score of 3 use,
        // so the game can only reach the score board if dealing starts again from the front of
        // each list.
        GameDriver.onlyQuestions("First _____.", "Second _____.");
        List<String> answers = QAManager.getInstance().getCardBags().get(0).answers;
        answers.subList(15, answers.size()).clear();
        GameDriver table = new GameDriver(0, 1, 2);
        table.enterWinScore("3");
        // Rounds go on until someone has three points, which shows the score board button in place
        // of next round.
        for (int round = 0; !table.isShown(R.id.btn_score_board); round++) {
            if (round > 0) {
                click(table.view(R.id.btn_next_round));
            }
            table.playRound();
        }
        click(table.view(R.id.btn_score_board));
        assertEquals(WinnerActivity.class.getName(),
                shadowOf(table.game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachPlayerPlaysOneCardPerBlankAndOneWithoutBlanks() throws Exception {
        GameDriver.onlyQuestions("Two _____ and _____.", "No blank at all?");
        GameDriver table = new GameDriver(0, 1, 2);
        table.enterWinScore("10");
        for (int round = 0; round < 2; round++) {
            if (round > 0) {
                click(table.view(R.id.btn_next_round));
            }
            String question = ((TextView) table.view(R.id.txt_black_card)).getText().toString();
            // The first question has two blanks and takes two cards from each player, while the
            // second has none and still takes one.
            int expected = question.contains("_____") ? 2 : 1;
            for (int chair = 0; chair < 2; chair++) {
                tap(table.firstCard());
                // playCards drags until the hand turns back, so the count is the number of cards
                // the game took from this player.
                assertEquals(question, expected, table.playCards());
            }
            // The banker's cards show the filled answer parts only, one per paragraph.
            BankerWhiteCard answers = (BankerWhiteCard) table.firstCard();
            String[] parts = ((GameActivity.Player) answers.getTag()).answerParts;
            String shown = ((TextView) answers.findViewById(R.id.txt_banker_white_card)).getText().toString();
            assertEquals(expected == 2 ? parts[0] + "\n\n" + parts[1] : parts[0], shown);
            tap(answers);
            // Tapping turns the answers face up, and dragging the first one onto the black card
            // picks the round's winner so the next round can start.
            drag(answers, table.view(R.id.layout_black_card));
        }
    }

    @Test
    public void anOwnAnswerTypedForTheBlankCardIsPlayed() {
        GameDriver.onlyQuestions("My _____ is here.");
        GameDriver table = new GameDriver(0, 1, 2);
        table.enterWinScore("10");
        tap(table.firstCard());
        ViewGroup cards = (ViewGroup) table.view(R.id.layout_white_cards);
        // Ten dealt cards plus the blank card at index 10, which is scrolled into view before it
        // is tapped.
        assertEquals(11, cards.getChildCount());
        PlayerWhiteCard blank = (PlayerWhiteCard) cards.getChildAt(10);
        table.view(R.id.scroll_white_cards).scrollTo(blank.getLeft(), 0);
        tap(blank);

        EditText editBox = (EditText) table.view(R.id.default_editbox);
        assertTrue(editBox.isShown());
        editBox.setText("Our own answer");
        // Text typed into the shared edit box goes straight into the blank card's answer.
        assertEquals("Our own answer", blank.getAnswer());
        GameActivity.Player player = (GameActivity.Player) blank.getTag();
        drag(blank, table.view(R.id.layout_black_card));
        assertFalse(editBox.isShown());
        assertEquals("Our own answer", player.answerParts[0]);

        table.view(R.id.scroll_white_cards).scrollTo(0, 0);
        // Once the second player has played, the row holds the banker's cards, and exactly one of
        // them is tagged with the first player and shows the typed text.
        tap(table.firstCard());
        table.playCards();
        int shown = 0;
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).getTag() == player) {
                assertEquals("Our own answer", ((TextView) cards.getChildAt(i)
                        .findViewById(R.id.txt_banker_white_card)).getText().toString());
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void backAsksBeforeEndingAndHistoryOpensTheRecords() throws Exception {
        GameDriver table = new GameDriver(0, 1, 2);
        table.enterWinScore("3");

        // History opens RecordActivity without ending the game.
        click(table.view(R.id.navbar_btn_history));
        assertEquals(RecordActivity.class.getName(),
                shadowOf(table.game).getNextStartedActivity().getComponent().getClassName());

        click(table.view(R.id.navbar_btn_back));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and the game stays open; confirming with yes finishes it.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(table.game.isFinishing());

        click(table.view(R.id.navbar_btn_back));
        View yes = ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes);
        assertNotNull(yes);
        yes.performClick();
        assertTrue(table.game.isFinishing());
    }
}
