/*
 * Opens the About tab's privacy button and checks that H5Activity shows only the page title as
 * text and loads the exact page URL into its WebView.
 */
package com.dormelia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dormelia.tv.activity.H5Activity;

import org.junit.Test;

/** The about page's privacy button opens its page in a WebView under its title. */
public class H5Test extends AppTestCase {

    @Test
    public void privacyPageUnderItsTitle() throws Exception {
        startAgreed();
        remote.press("RIGHT", "RIGHT", "RIGHT", "RIGHT", "DOWN", "LEFT", "CENTER");
        assertTrue(remote.front() instanceof H5Activity);
        assertEquals("隐私政策", screen());
        WebView web = (WebView) remote.front().findViewById(R.id.wv_h5);
        // The full URL is compared here, not just its ending as in AboutTest.
        assertEquals("https://m.tvcomics.example/help/privacy.html", shadowOf(web).getLastLoadedUrl());
    }
}
