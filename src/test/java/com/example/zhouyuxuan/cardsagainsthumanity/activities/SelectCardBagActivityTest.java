/*
 * Opens the pack screen from the main menu's cards item and checks that there are six packs, named
 * Pack1 to Pack6, with only the first shown as selected. It checks that deselecting the only
 * selected pack is refused with a toast. After QAManager is renewed, it checks that a new choice
 * is still shown and decides which question and answer the game deals. openPacks fills the packs
 * field, so the toggle and isShownSelected helpers work only after it has run.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.activities;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhouyuxuan.cardsagainsthumanity.NewProcess;
import com.example.zhouyuxuan.cardsagainsthumanity.R;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.QAManager;
import com.example.zhouyuxuan.cardsagainsthumanity.views.PlayerWhiteCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.example.zhouyuxuan.cardsagainsthumanity.TestUser.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: choosing the card packs that a game deals from.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCardBagActivityTest {

    /**
     * The grid of the screen opened last; it is set by openPacks and read by every helper below.
     */
    private GridView packs;

    private SelectCardBagActivity openPacks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.item_nav_cards));
        Intent intent = shadowOf(main).getNextStartedActivity();
        SelectCardBagActivity activity = Robolectric.buildActivity(SelectCardBagActivity.class, intent).setup().get();
        packs = (GridView) activity.findViewById(R.id.grid_select_card_bag);
        return activity;
    }

    /**
     * Each grid row holds its own toggle image, found by position.
     */
    private ImageView toggle(int position) {
        return (ImageView) packs.getChildAt(position).findViewById(R.id.btn_select_card_bag);
    }

    /**
     * Selection is read from the drawable resource the toggle was created from. Any drawable other
     * than the two known ones fails the test instead of counting as unselected.
     */
    private boolean isShownSelected(int position) {
        int shown = shadowOf(toggle(position).getDrawable()).getCreatedFromResId();
        assertTrue(shown == R.drawable.cards_btn_selected || shown == R.drawable.cards_btn_default);
        return shown == R.drawable.cards_btn_selected;
    }

    @Test
    public void theLastPackIsKeptAndTheChoiceDecidesTheDealAcrossRestarts() throws Exception {
        NewProcess.start();
        SelectCardBagActivity activity = openPacks();
        assertEquals(6, packs.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals("Pack" + (i + 1), ((TextView) packs.getChildAt(i).findViewById(R.id.txt_card_bag_name))
                    .getText().toString());
            assertEquals(i == 0, isShownSelected(i));
        }

        // Pack 0 is the only one selected here, so the click must be refused and pack 0 must stay
        // selected.
        click(toggle(0));
        assertEquals("At least one card bag should be selected.", ShadowToast.getTextOfLatestToast());
        assertTrue(isShownSelected(0));

        // Pack 2 is selected first, so that pack 0 is no longer the last one and can then be
        // cleared.
        click(toggle(2));
        click(toggle(0));
        assertFalse(isShownSelected(0));
        assertTrue(isShownSelected(2));

        click(activity.findViewById(R.id.img_nav_history));
        assertEquals(RecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The bags are read from the renewed QAManager, and the screen is opened again, to check
        // that the choice of pack 2 alone still holds.
        NewProcess.renew(QAManager.class);
        List<QAManager.CardBag> bags = QAManager.getInstance().getCardBags();
        openPacks();
        assertFalse(isShownSelected(0));
        assertTrue(isShownSelected(2));
        GameDriver table = new GameDriver(0, 1, 2);
        table.enterWinScore("5");
        String question = ((TextView) table.view(R.id.txt_black_card)).getText().toString();
        // The dealt question must come from pack 2 and not from pack 0, so the deal follows the
        // stored choice; the answer checks below do the same for the first white card.
        assertTrue(bags.get(2).questions.contains(question));
        assertFalse(bags.get(0).questions.contains(question));
        String answer = ((PlayerWhiteCard) table.firstCard()).getAnswer();
        assertTrue(bags.get(2).answers.contains(answer));
        assertFalse(bags.get(0).answers.contains(answer));
    }
}
