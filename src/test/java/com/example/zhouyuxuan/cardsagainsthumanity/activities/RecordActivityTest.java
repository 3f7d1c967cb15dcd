/*
 * Plays two rounds, after GameDriver.onlyQuestions is given one question with two blanks and one
 * with none. It then opens the history screen through the Intent that the game's history button
 * starts. Each record row is checked against the round it stands for: the winner's icon bitmap,
 * and the question text with the answers put in. Rows are matched to rounds by position, so the
 * first row must hold the first round played.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhouyuxuan.cardsagainsthumanity.NewProcess;
import com.example.zhouyuxuan.cardsagainsthumanity.R;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.IconManager;
import com.example.zhouyuxuan.cardsagainsthumanity.views.ItemRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.example.zhouyuxuan.cardsagainsthumanity.TestUser.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: the records of the won rounds, opened from the game.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Test
    public void eachWonRoundShowsTheWinnerAndTheAnswersInTheBlanks() throws Exception {
        NewProcess.start();
        GameDriver.onlyQuestions("Two _____ and _____.", "No blank at all?");
        GameDriver table = new GameDriver(0, 1, 2);
        table.enterWinScore("10");
        // The second slot stays null until the second round has been played. Each winner and its
        // answerParts are saved as its round ends.
        GameActivity.Player[] winners = {table.playRound(), null};
        String[][] answers = {winners[0].answerParts, null};
        click(table.view(R.id.btn_next_round));
        winners[1] = table.playRound();
        answers[1] = winners[1].answerParts;

        click(table.view(R.id.navbar_btn_history));
        Intent history = shadowOf(table.game).getNextStartedActivity();
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class, history).setup().get();
        ListView list = (ListView) records.findViewById(R.id.lv_record);
        // Two rows, one for each won round; no other rows are expected.
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            ItemRecord item = (ItemRecord) list.getChildAt(i);
            // assertSame asks for the very Bitmap object that IconManager hands out for the
            // winner's icon index, not an equal copy.
            assertSame(IconManager.getInstance().getIconBitmap(winners[i].iconIndex),
                    ((BitmapDrawable) ((ImageView) item.findViewById(R.id.img_icon)).getDrawable()).getBitmap());
            CharSequence text = ((TextView) item.findViewById(R.id.txt_record_qa)).getText();
            // Either question may come up in a round, so the branch goes by answerParts. Three
            // parts are expected for the two-blank question. Anything else is taken as the
            // question without blanks, where the answer follows after an empty line.
            if (answers[i].length == 3) {
                assertEquals("Two " + answers[i][0] + " and " + answers[i][1] + ".", text.toString());
                // With answers "cats" and "dogs" the text is "Two cats and dogs.", carrying two
                // underline spans; the second span must cover exactly "dogs".
                UnderlineSpan[] underlines = ((Spanned) text).getSpans(0, text.length(), UnderlineSpan.class);
                assertEquals(2, underlines.length);
                assertEquals(answers[i][1], text.subSequence(((Spanned) text).getSpanStart(underlines[1]),
                        ((Spanned) text).getSpanEnd(underlines[1])).toString());
            } else {
                assertEquals("No blank at all?\n\n" + answers[i][0], text.toString());
            }
        }
    }
}
