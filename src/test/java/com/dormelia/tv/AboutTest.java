/*
 * Launches the app with the agreement accepted and moves to the About tab with four RIGHT presses.
 * It checks the page's joined texts in order, then opens the privacy page, the agreement page and
 * the feedback screen from its buttons.
 */
package com.dormelia.tv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.dormelia.tv.activity.FeedbackActivity;
import com.dormelia.tv.activity.H5Activity;

import org.junit.Test;

/** The About page's version, contact text, intro line following the focus, and its three buttons. */
public class AboutTest extends PagesTestCase {

    @Test
    public void versionContactIntroAndButtons() throws Exception {
        startAgreed();
        remote.press("RIGHT", "RIGHT", "RIGHT", "RIGHT");
        Activity main = remote.front();
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        // The expected contact text comes from the same resource filled with these two values.
        // Runs of whitespace are folded to single spaces so it can match inside screen()'s joined
        // string.
        String contact = main.getString(R.string.about_content, "tougao@comics.invalid", "10001234").replaceAll("\\s+", " ");
        assertTrue(screen(), screen().contains("关于 | 漫画TV | (v " + version + ") | " + contact + " | 用户协议 | 隐私政策 | 意见反馈"));
        remote.press("DOWN", "LEFT");
        assertTrue(screen(), screen().endsWith("意见反馈 | 按确定键查看“隐私政策”"));
        remote.press("CENTER");
        assertH5("隐私政策", "privacy.html");
        // BACK returns with focus still on the privacy button, so one LEFT reaches the agreement
        // button.
        remote.press("BACK", "LEFT");
        assertTrue(screen(), screen().endsWith("意见反馈 | 按确定键查看“用户协议”"));
        remote.press("CENTER");
        assertH5("用户协议", "contract.html");
        remote.press("BACK", "RIGHT", "RIGHT");
        assertTrue(screen(), screen().endsWith("意见反馈 | 按确定键查看“意见反馈”"));
        remote.press("CENTER");
        assertTrue(remote.front() instanceof FeedbackActivity);
    }

    private void assertH5(String title, String page) {
        assertTrue(remote.front() instanceof H5Activity);
        assertTrue(screen(), screen().startsWith(title));
        WebView web = remote.front().findViewById(R.id.wv_h5);
        // Only the path ending is checked, so the host part of the URL is not pinned here.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/help/" + page));
    }
}
