/*
 * Collects user feedback. onCreate wires the content box, the yx_qq_et field, the remaining-length
 * hint and the submit button to helper listener classes. handleKcBroadcast turns the server's
 * reply into a toast. It expects the broadcast's "msg" extra to hold a JSON object with a "code"
 * and, when the code is not "0", a "reason". isValidContact is a static check on contact text.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivex.AccessPointTester;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.json.me.JSONObject;
import com.sangdh.R;

public class KcFeedBackActivity extends KcBaseActivity {
    TextView hintTextView;
    EditText qqEditText;
    EditText contentEditText;
    private Button feedbackButton;

    // Accepts a QQ number (5 to 12 digits) or an e-mail address; spaces are ignored.
    static boolean isValidContact(String contact) {
        String stripped = contact.replaceAll(" ", "");
        return stripped.matches("[0-9]{5,12}") || stripped.matches("[\\w]+@[\\w]+\\.[\\w]+");
    }

    protected void handleKcBroadcast(final Context context, final Intent intent) {
        super.handleKcBroadcast(context, intent);

        // The progress dialog is closed before parsing, so it goes away on every outcome,
        // including the exception path.
        dismissProgressDialog();

        String stringExtra = intent.getStringExtra("msg");

        try {
            JSONObject obj = new JSONObject(stringExtra);
            String code = obj.getString("code");
            // Code "0" clears the content box and shows the fixed toast for that case.
            if (code.equals("0")) {
                contentEditText.setText(null);
                mToast.show(
                        "\u63d0\u4ea4\u6210\u529f\uff01\uff01",
                        Toast.LENGTH_SHORT);
            } else {
                if (code.equals("-99")) {
                    dismissProgressDialog();

                    // When the access-point check returns false, the method returns before any
                    // toast, so the "-99" reason is not shown.
                    if (!AccessPointTester.checkAccessPointState(mContext)) {
                        return;
                    }
                }
                mToast.show(obj.getString("reason"), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // Any exception ends here and shows the fixed failure-path toast: a missing "msg"
            // extra, invalid JSON, or a missing "code" or "reason" key.
            e.printStackTrace();
            mToast.show(
                    "\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01\uff01",
                    Toast.LENGTH_SHORT);

        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_feedback);
        initTitleNavBar();
        mTitleTextView.setText(R.string.feedback_title);
        showLeftNavaBtn(R.drawable.title_back_jt);

        qqEditText = ((EditText) findViewById(R.id.yx_qq_et));
        hintTextView = ((TextView) findViewById(R.id.input_hint_tv));
        contentEditText = ((EditText) findViewById(R.id.content_et));
        feedbackButton = ((Button) findViewById(R.id.feedback_btn));

        contentEditText.addTextChangedListener(new FeedbackTextWatcher(this,
                (byte) 0));
        feedbackButton.setOnClickListener(new FeedbackClickListener(this,
                (byte) 0));

        // Sets the initial counter text with 200 inside a coloured font tag; Html.fromHtml turns
        // the tag into styled text.
        hintTextView
                .setText(Html
                        .fromHtml("还剩<font color='#FF8237'>200</font>字"));

        // Registers this activity in the application-wide list kept by KcApplication.
        KcApplication.getInstance().addActivity(this);

    }
}
