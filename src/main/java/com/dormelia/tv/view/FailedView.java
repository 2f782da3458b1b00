/*
 * Error placeholder that inflates its layout into itself and picks its message once, at
 * construction. It shows coin_failed when NetUtils reports a connection and coin_no_net when it
 * does not. Retry button clicks go to the listener, if one is set.
 */
package com.dormelia.tv.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dormelia.tv.R;
import com.dormelia.tv.utils.NetUtils;

public class FailedView extends FrameLayout implements View.OnClickListener {

    private final View contentView;
    private final TvButton retryButton;
    private final TextView messageView;
    public onRelordListener listener;

    public FailedView(@NonNull Context context) {
        super(context);
        // Passing this as the root attaches the inflated layout directly to this frame.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_failed_nodata_nonet, this);
        messageView = (TextView) findViewById(R.id.tv_msg);
        retryButton = (TvButton) findViewById(R.id.btn_relord);
        // Checked only here, so the message does not change if connectivity changes later.
        boolean connected = NetUtils.isConnected(context);
        if (connected) {
            messageView.setText(getResources().getString(R.string.coin_failed));
        } else {
            messageView.setText(getResources().getString(R.string.coin_no_net));
        }
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks made before setListener is called are ignored.
        if (listener != null) {
            listener.onRelord();
        }
    }

    public interface onRelordListener {
        void onRelord();
    }

    public void setListener(onRelordListener listener) {
        this.listener = listener;
    }
}
