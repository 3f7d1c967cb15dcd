/*
 * A record row showing an avatar and a question with its answers filled in. setQuestionAndAnswers
 * splits the question at each five-underscore blank, inserts the answers in order, and renders
 * them underlined through Html.fromHtml.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhouyuxuan.cardsagainsthumanity.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ItemRecord extends RelativeLayout {

    @ViewInject(R.id.img_icon)
    ImageView imgIcon;

    @ViewInject(R.id.txt_record_qa)
    TextView txtQA;

    public ItemRecord(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_record, this, true);
        x.view().inject(this);
    }

    public void setBitmap(Bitmap bitmap) {
        imgIcon.setImageBitmap(bitmap);
    }

    // 把问题中的空位依次替换为带下划线的回答
    public void setQuestionAndAnswers(String question, String[] answers) {
        List<String> replacedRegions = new ArrayList<String>();
        String placeHolder = "_____";
        if (question.contains(placeHolder)) {
            // 显示的回答答句包含下划线
            int index = question.indexOf(placeHolder);
            // For example, "I _____ and _____." splits into "I ", " and " and ".". The loop
            // collects the text before each blank, and the trailing piece is added after the loop
            // ends.
            while (index != -1) {
                String region = question.substring(0, index);
                replacedRegions.add(region);
                question = question.substring(index + placeHolder.length());
                index = question.indexOf(placeHolder);
            }
            replacedRegions.add(question);

            int answerIndex = 0;
            StringBuilder sb = new StringBuilder();
            Iterator<String> iter = replacedRegions.iterator();
            while (iter.hasNext()) {
                String region = iter.next();
                // A blank follows every region except the last one, so n blanks use answers[0] to
                // answers[n-1]. answers must therefore have at least as many entries as there are
                // blanks, or indexing throws.
                if (iter.hasNext()) {
                    sb.append(region);
                    sb.append("<u>").append(answers[answerIndex++]).append("</u>");
                } else {
                    sb.append(region);
                }
            }

            txtQA.setText(Html.fromHtml(sb.toString()));
        } else {
            // 显示的回答答句不包含下划线
            txtQA.setText(question + "\n\n" + answers[0]);
        }
    }
}
