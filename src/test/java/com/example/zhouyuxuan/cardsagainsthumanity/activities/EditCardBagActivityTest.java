/*
 * Opens the first card pack from SelectCardBagActivity, edits one black card through its edit
 * button, and checks the change in three places: on the card, in the pack's question file under
 * the cache folder, and in a QAManager created again as after a restart.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;

import com.example.zhouyuxuan.cardsagainsthumanity.NewProcess;
import com.example.zhouyuxuan.cardsagainsthumanity.R;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.QAManager;
import com.example.zhouyuxuan.cardsagainsthumanity.views.BaseEditCard;
import com.example.zhouyuxuan.cardsagainsthumanity.views.ItemBlackEditCard;
import com.example.zhouyuxuan.cardsagainsthumanity.views.ItemWhiteEditCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static com.example.zhouyuxuan.cardsagainsthumanity.TestUser.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9: editing a pack's cards, kept in the pack's file for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class EditCardBagActivityTest {

    /**
     * Pages are tagged with their Integer position, and the pager also keeps neighbouring pages as
     * children, so the current page is found by its tag and not by its index. Returns null when no
     * child carries the current position.
     */
    private BaseEditCard shownCard(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Integer.valueOf(pager.getCurrentItem()).equals(pager.getChildAt(i).getTag())) {
                return (BaseEditCard) pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void anEditedCardIsSavedWithItsBlankAndDealtAfterARestart() throws Exception {
        NewProcess.start();
        SelectCardBagActivity packs = Robolectric.buildActivity(SelectCardBagActivity.class).setup().get();
        GridView grid = (GridView) packs.findViewById(R.id.grid_select_card_bag);
        // Tapping the first pack only records the started intent; the test takes that intent from
        // the shadow and builds the editor with it, since Robolectric starts no activity by
        // itself.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent intent = shadowOf(packs).getNextStartedActivity();
        EditCardBagActivity editor = Robolectric.buildActivity(EditCardBagActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) editor.findViewById(R.id.view_pager);
        QAManager.CardBag pack1 = QAManager.getInstance().getCardBags().get(0);

        assertTrue(shownCard(pager) instanceof ItemBlackEditCard);
        assertEquals(pack1.questions.get(0), shownCard(pager).getText());
        // The right tab switches the pager from black questions to white answers, each list
        // opening on the pack's first card.
        click(editor.findViewById(R.id.tab_right));
        assertTrue(editor.findViewById(R.id.tab_right).isSelected());
        assertTrue(shownCard(pager) instanceof ItemWhiteEditCard);
        assertEquals(pack1.answers.get(0), shownCard(pager).getText());
        click(editor.findViewById(R.id.tab_left));
        pager.setCurrentItem(1);
        BaseEditCard card = shownCard(pager);
        assertEquals(pack1.questions.get(1), card.getText());

        EditText text = (EditText) card.findViewById(R.id.edit_card);
        assertFalse(text.isFocusable());
        click(card.findViewById(R.id.btn_edit_card));
        assertTrue(text.isFocused());
        text.setText("Keep __ but not ___ nor _______.");
        click(card.findViewById(R.id.btn_edit_card));
        // Blanks are rewritten on save: ___ (three) and _______ (seven) both become _____, while
        // __ (two) is left as it is.
        String saved = "Keep __ but not _____ nor _____.";
        assertEquals(saved, card.getText());
        assertFalse(text.isFocusable());

        File file = new File(editor.getCacheDir(), "defaultCards/bag1/question.txt");
        // The file holds the pack's questions joined by newlines, so it must equal the in-memory
        // list that now includes the edit.
        assertEquals(String.join("\n", pack1.questions), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        click(editor.findViewById(R.id.img_nav_back));
        assertTrue(editor.isFinishing());

        // A new QAManager reads the pack back, so the edit must come back both in the pack and
        // among the questions dealt from the selected packs.
        NewProcess.renew(QAManager.class);
        assertEquals(saved, QAManager.getInstance().getCardBags().get(0).questions.get(1));
        assertTrue(QAManager.getInstance().getSelectedBagsQuestions().contains(saved));
    }
}
