/*
 * Opens a page in a WebView under a title line; startH5Activity passes both the address and the
 * title in as intent extras.
 */
package com.dormelia.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dormelia.tv.R;

/**
 * 网页：在标题下用 WebView 打开给定的地址。
 */
public class H5Activity extends Activity {

    public static void startH5Activity(Context context, String url, String title) {
        Intent intent = new Intent(context, H5Activity.class);
        // The "url" and "title" keys must match the ones onCreate reads back.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        TextView titleView = (TextView) findViewById(R.id.tv_h5_title);
        titleView.setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.wv_h5);
        // Links open inside this WebView, not in another app.
        webView.setWebViewClient(new WebViewClient());
        // Called after setWebViewClient, so the first load and its redirects already go through
        // that client.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
