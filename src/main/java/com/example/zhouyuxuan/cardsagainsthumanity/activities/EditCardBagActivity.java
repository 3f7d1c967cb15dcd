/*
 * Shows one card bag's cards as swipeable editable pages, with two tabs switching between question
 * and answer cards. The bag index arrives as the "bag" intent extra and is looked up in
 * QAManager's bag list. selectTab records the active type and forces the pager adapter to rebuild,
 * and the adapter reads selectedTab to decide how many pages there are and which card view to
 * build. Saving a card writes its text back into the bag's list at the page's position and reports
 * the change to QAManager along with the card type.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.example.zhouyuxuan.cardsagainsthumanity.R;
import com.example.zhouyuxuan.cardsagainsthumanity.infras.BaseActivity;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.QAManager;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.QAManager.CardBag;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.QAManager.CardType;
import com.example.zhouyuxuan.cardsagainsthumanity.views.BaseEditCard;
import com.example.zhouyuxuan.cardsagainsthumanity.views.ItemBlackEditCard;
import com.example.zhouyuxuan.cardsagainsthumanity.views.ItemWhiteEditCard;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_edit_card_bag)
public class EditCardBagActivity extends BaseActivity {

    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    @ViewInject(R.id.tab_left)
    View tabBlack;
    @ViewInject(R.id.tab_right)
    View tabWhite;

    /**
     * Bag being edited; its questions and answers lists are changed in place by the save
     * listeners.
     */
    private CardBag cardBag;
    /**
     * Active tab, read by every adapter callback, so it has to be set before the pager's data is
     * rebuilt.
     */
    private CardType selectedTab;
    /**
     * Each page object is the card view itself, which is why isViewFromObject compares by
     * identity.
     */
    private PagerAdapter cardPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // Page count follows the active tab, e.g. a bag with 12 questions and 40 answers gives
            // 12 pages on the black tab and 40 on the white.
            return selectedTab == CardType.QUESTION ? cardBag.questions.size() :
                    cardBag.answers.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages of the other card type are dropped so the pager rebuilds them
            int resultPosition;
            // Pages of the current type are kept, and all others are removed on
            // notifyDataSetChanged.
            if (selectedTab == CardType.QUESTION) {
                resultPosition = object instanceof ItemBlackEditCard ? POSITION_UNCHANGED : POSITION_NONE;
            } else {
                resultPosition = object instanceof ItemWhiteEditCard ? POSITION_UNCHANGED : POSITION_NONE;
            }
            return resultPosition;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            BaseEditCard itemEditCard;
            if (selectedTab == CardType.QUESTION) {
                itemEditCard = new ItemBlackEditCard(EditCardBagActivity.this);
                itemEditCard.setText(cardBag.questions.get(position));
                // A final copy lets the listener read the text the user entered at the moment the
                // card is saved.
                final BaseEditCard card = itemEditCard;
                itemEditCard.setOnEditCardSavedListener(new BaseEditCard.OnEditCardSavedListener() {
                    @Override
                    public void onEditCardSaved() {
                        // position is captured when the page is built, so the edit replaces
                        // exactly the list entry this page displayed.
                        cardBag.questions.set(position, card.getText());
                        QAManager.getInstance().cardBagUpdated(cardBag, CardType.QUESTION);
                    }
                });
            } else {
                itemEditCard = new ItemWhiteEditCard(EditCardBagActivity.this);
                itemEditCard.setText(cardBag.answers.get(position));
                final BaseEditCard card = itemEditCard;
                itemEditCard.setOnEditCardSavedListener(new BaseEditCard.OnEditCardSavedListener() {
                    @Override
                    public void onEditCardSaved() {
                        // Answer edits are written back and reported with the ANSWER type in the
                        // same way.
                        cardBag.answers.set(position, card.getText());
                        QAManager.getInstance().cardBagUpdated(cardBag, CardType.ANSWER);
                    }
                });
            }
            itemEditCard.setTag(position);
            container.addView(itemEditCard);
            return itemEditCard;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Index into QAManager's bag list, as sent by SelectCardBagActivity; a missing extra opens
        // the first bag.
        int bagIndex = getIntent().getIntExtra("bag", 0);
        cardBag = QAManager.getInstance().getCardBags().get(bagIndex);

        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on every swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(cardPagerAdapter);

        // The screen always opens on the question tab.
        selectTab(CardType.QUESTION);
    }

    private void selectTab(CardType type) {
        if (type == CardType.QUESTION) {
            tabBlack.setSelected(true);
            tabWhite.setSelected(false);
        } else {
            tabBlack.setSelected(false);
            tabWhite.setSelected(true);
        }
        selectedTab = type;
        // Triggers getItemPosition, which removes pages of the previous type so they are rebuilt
        // for the new one.
        cardPagerAdapter.notifyDataSetChanged();
    }

    @Event(R.id.tab_left)
    private void tabBlackPressed(View view) {
        // Reselecting the active tab is ignored, so its existing pages are not rebuilt.
        if (selectedTab != CardType.QUESTION) {
            selectTab(CardType.QUESTION);
        }
    }

    @Event(R.id.tab_right)
    private void tabWhitePressed(View view) {
        if (selectedTab != CardType.ANSWER) {
            selectTab(CardType.ANSWER);
        }
    }

    @Event(R.id.img_nav_back)
    private void navBackPressed(View view) {
        finish();
    }

}
