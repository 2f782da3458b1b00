/*
 * Shows a feedback text box and a submit button. Pressing the button posts the box's text with the
 * feedback action. The screen closes once the reply passes DataRequestTool.noError.
 */
package com.dormelia.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dormelia.tv.R;
import com.dormelia.tv.datarequest.common.Constants;
import com.dormelia.tv.datarequest.neworkWrapper.BaseData;
import com.dormelia.tv.datarequest.neworkWrapper.IDataResponse;
import com.dormelia.tv.request.DataRequestTool;
import com.dormelia.tv.request.ServiceProvider;
import com.dormelia.tv.utils.ToastUtils;
import com.dormelia.tv.view.TvButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈：输入内容后提交。
 */
public class FeedbackActivity extends Activity {

    /**
     * Read only when submit runs, so the text sent is whatever the box holds at the moment of the
     * press.
     */
    private EditText etFeedback;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        etFeedback = (EditText) findViewById(R.id.et_feedback);
        TvButton tbnSubmit = (TvButton) findViewById(R.id.tbn_feedback_submit);
        tbnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * 提交反馈。The server's error message is shown by noError; success toasts and closes.
     */
    private void submit() {
        // A fresh map per press: two quick presses send two separate requests, each with its own
        // parameters.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(Constants.APIKEY, Constants.RequestAction.feedback());
        // Sent as typed with no check, so an empty box still posts an empty content value.
        paramMap.put("content", etFeedback.getText().toString());
        ServiceProvider.postAsyn(this, new IDataResponse() {
            @Override
            public void onResponse(BaseData data) {
                // finish runs only on success, so after a failure the typed text stays on screen
                // for another try.
                if (DataRequestTool.noError(FeedbackActivity.this, data, true)) {
                    ToastUtils.showToast(FeedbackActivity.this, R.string.feedback_success);
                    finish();
                }
            }
        }, paramMap, null, this);
    }
}
