/*
 * Holds the card packs and records which of them are in play. Loading copies each default pack
 * from assets to a cache directory, then reads its question.txt and answer.txt line by line into a
 * CardBag. The selected pack indexes are restored from SharedPreferences, defaulting to the first
 * pack, and every selection change is written back as a comma-joined string. Games draw from the
 * merged lists of the selected packs, and edits to a pack's lists are saved through
 * cardBagUpdated.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.zhouyuxuan.cardsagainsthumanity.GameConfig;
import com.lightcone.common.res.AssetUtil;
import com.lightcone.common.res.SdUtil;
import com.lightcone.common.utils.StringUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.x;

public class QAManager {
    private static final String QUESTION_FILE_NAME = "question.txt";
    private static final String ANSWER_FILE_NAME = "answer.txt";
    private static final String SELECTED_BAG_INDEXES_KEY = "selected_bag";
    // must be initialized before instance, the constructor reads it
    private static final String SHARED_PREFERENCE_NAME = x.app().getPackageName();
    private static QAManager instance = new QAManager();
    /**
     * A pack's position in this list is the index used for its file paths and in the stored
     * selection.
     */
    private List<CardBag> cardBags;
    private List<Integer> selectedBagIndexes;

    public static QAManager getInstance() {
        return instance;
    }

    private QAManager() {
        loadQAConfig();
        SharedPreferences preferences = x.app().getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String sIndexes = preferences.getString(SELECTED_BAG_INDEXES_KEY, "0");
        selectedBagIndexes = StringUtil.splitInt(sIndexes, ",");
        // Each restored index must name a loaded pack, or get throws. Only isSelected is set here;
        // selectCardBag and deselectCardBag leave it unchanged.
        for (Integer index : selectedBagIndexes) {
            cardBags.get(index).isSelected = true;
        }
    }

    private void loadQAConfig() {
        for (int i = 0; i < GameConfig.DEFAULT_QA_BAG_NUMBER; i++) {
            // The copy runs before any read, because the files are read from the cache path, not
            // from assets.
            AssetUtil.instance.copyAssets(getCardBagAssetPathForIndex(i), getCardBagSavePathForIndex(i));
        }
        cardBags = new ArrayList<>();
        for (int i = 0; i < GameConfig.DEFAULT_QA_BAG_NUMBER; i++) {
            BufferedReader reader = null;
            String tempString = null;
            try {
                List<String> questions = new ArrayList<>();
                File questionFile = new File(getCardBagSavePathForIndex(i), QUESTION_FILE_NAME);
                // A missing or unreadable file is only logged, leaving that card list empty or
                // partial for the pack.
                try {
                    reader = new BufferedReader(new FileReader(questionFile));
                    // readLine strips line terminators, and blank lines are kept as empty strings.
                    while ((tempString = reader.readLine()) != null) {
                        questions.add(tempString);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        reader.close();
                    }
                }


                List<String> answers = new ArrayList<>();

                File answerFile = new File(getCardBagSavePathForIndex(i), ANSWER_FILE_NAME);
                try {
                    reader = new BufferedReader(new FileReader(answerFile));
                    while ((tempString = reader.readLine()) != null) {
                        answers.add(tempString);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        reader.close();
                    }

                }

                cardBags.add(new CardBag(getCardBagNameForIndex(i), questions, answers));
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    public List<String> getSelectedBagsQuestions() {
        // Builds a new list on each call, joining the packs in selection order; changing the
        // result does not alter the packs.
        List<String> questions = new ArrayList<>();
        for (Integer index : selectedBagIndexes) {
            questions.addAll(cardBags.get(index).questions);
        }
        return questions;
    }

    public List<String> getSelectedBagsAnswers() {
        List<String> answers = new ArrayList<>();
        for (Integer index : selectedBagIndexes) {
            answers.addAll(cardBags.get(index).answers);
        }
        return answers;
    }

    public boolean selectCardBag(CardBag cardBag) {
        // There is no duplicate check: selecting an already selected pack adds its index again,
        // and its cards then appear twice in the merged lists. apply() saves the preference
        // asynchronously.
        selectedBagIndexes.add(cardBags.indexOf(cardBag));
        SharedPreferences preferences = x.app().getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(SELECTED_BAG_INDEXES_KEY, StringUtil.join(selectedBagIndexes, ",")).apply();
        return true;
    }

    public boolean deselectCardBag(CardBag cardBag) {
        boolean result = false;
        // Keeps at least one pack selected: with a single selection nothing changes and false is
        // returned.
        if (selectedBagIndexes.size() > 1) {
            // Boxing makes remove match by value rather than by position. Only the first
            // occurrence is removed, and an unselected pack still leads to a write and a return of
            // true.
            selectedBagIndexes.remove(Integer.valueOf(cardBags.indexOf(cardBag)));
            SharedPreferences preferences = x.app().getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            preferences.edit().putString(SELECTED_BAG_INDEXES_KEY, StringUtil.join(selectedBagIndexes, ",")).apply();
            result = true;
        }
        return result;
    }

    public List<CardBag> getCardBags() {
        // Returns the live list, not a copy.
        return cardBags;
    }

    /**
     * Rewrites the whole file for one card type from the pack's current list. The old file is
     * replaced only once the new one has been written in full.
     */
    public void cardBagUpdated(CardBag cardBag, CardType cardType) {
        int index = cardBags.indexOf(cardBag);
        File file;
        List<String> texts;
        String saveDirPath = getCardBagSavePathForIndex(index);
        if (cardType == CardType.QUESTION) {
            file = new File(saveDirPath, QUESTION_FILE_NAME);
            texts = cardBag.questions;
        } else {
            file = new File(saveDirPath, ANSWER_FILE_NAME);
            texts = cardBag.answers;
        }
        File tempFile = new File(file.getPath() + ".tmp");
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempFile)));
            // Line breaks go only between entries, so readLine in loadQAConfig gets the same list
            // back. For example, ["a", "b"] is written as a, newline, b, and an empty list gives
            // an empty file.
            Iterator<String> iterator = texts.iterator();
            while (iterator.hasNext()) {
                String text = iterator.next();
                if (iterator.hasNext()) {
                    writer.write(text);
                    writer.newLine();
                } else {
                    writer.write(text);
                }
            }
            writer.flush();
            if (file.exists()) {
                file.delete();
            }
            tempFile.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String getCardBagSavePathForIndex(int index) {
        // Directory names are one-based: index 0 maps to defaultCards/bag1, the same relative path
        // used for the asset copy.
        return SdUtil.instance.getCacheDir("defaultCards/bag" + (index + 1));
    }

    private String getCardBagAssetPathForIndex(int index) {
        return "defaultCards/bag" + (index + 1);
    }

    private String getCardBagNameForIndex(int index) {
        // Index 0 is named Pack1.
        return "Pack" + (index + 1);
    }


    /**
     * The card lists are held by reference, so edits made to them are what cardBagUpdated writes
     * out.
     */
    public static class CardBag {
        public String name;
        public List<String> questions;
        public List<String> answers;
        public boolean isSelected;


        public CardBag(String cardBagName, List<String> questions, List<String> answers) {
            this.name = cardBagName;
            this.questions = questions;
            this.answers = answers;
        }
    }

    public enum CardType {
        QUESTION, ANSWER
    }
}
