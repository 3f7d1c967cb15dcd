// Replacement, written for this project, for the outside library's feedback screen: the user writes
// a message and sends it through an app of their choice.
package com.lightcone.ui.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lightcone.common.share.ShareBuilder;

public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText editMessage = new EditText(this);
        editMessage.setHint("Your feedback");
        Button btnSend = new Button(this);
        btnSend.setText("Send");
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareBuilder(FeedbackActivity.this).buildShareText(editMessage.getText().toString()).share();
                finish();
            }
        });
        layout.addView(editMessage);
        layout.addView(btnSend);
        setContentView(layout);
    }
}
