/*
 * Keeps an in-memory list of round records, each holding a question, its answer parts and a winner
 * icon index, in the order they were added. Nothing is saved, so records last only while the
 * process lives, and getRecordList hands out the live list.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.managers;

import java.util.ArrayList;
import java.util.List;

public class RecordManager {
    private static RecordManager instance=new RecordManager();
    List<Record> recordList;

    public static RecordManager getInstance() {
        return instance;
    }

    private RecordManager() {
        recordList = new ArrayList<>();
    }

    public void addRecord(String question, String[] answerParts, int winnerIconIndex) {
        recordList.add(new Record(question, answerParts, winnerIconIndex));
    }

    public List<Record> getRecordList() {
        return recordList;
    }

    public static class Record {
        public String question;
        public String[] answerParts;
        public int winnerIconIndex;

        public Record(String question, String[] answerParts, int winnerIconIndex) {
            this.question = question;
            // The array is stored as passed, not copied.
            this.answerParts = answerParts;
            this.winnerIconIndex = winnerIconIndex;
        }
    }
}
