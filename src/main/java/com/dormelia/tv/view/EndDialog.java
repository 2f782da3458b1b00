/*
 * Shows the dialog_end layout as a dialog with the loading_dialog style; clicking its one TvButton
 * dismisses it.
 */
package com.dormelia.tv.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dormelia.tv.R;

/**
 * 最后一话弹窗. Closes on its button and on Back (the dialog stays cancelable).
 */
public class EndDialog extends Dialog {

    public EndDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_end);
        TvButton okButton = (TvButton) findViewById(R.id.tbn_end_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Focus starts on the button, so the remote's centre key closes the dialog at once without
        // a D-pad move first.
        okButton.requestFocus();
    }
}
