/*
 * Opens feedback from the About tab's third button and submits twice. An empty submit leaves the
 * screen open with the server's message as a toast. Typed text is then stored by the server, and
 * the app returns to MainActivity.
 */
package com.dormelia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormelia.tv.activity.FeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Feedback from the about page; the server's error message is shown as a toast. */
public class FeedbackTest extends AppTestCase {

    @Test
    public void emptySubmitShowsServerMessageThenTextIsStored() throws Exception {
        startAgreed();
        remote.press("RIGHT", "RIGHT", "RIGHT", "RIGHT", "DOWN", "RIGHT", "RIGHT", "CENTER");
        assertTrue(remote.front() instanceof FeedbackActivity);
        // DOWN moves from the text box to the submit button.
        remote.press("DOWN", "CENTER");
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(remote.front() instanceof FeedbackActivity);
        remote.press("UP", "TEXT 翻页再快一点", "DOWN", "CENTER");
        // Only the typed text appears in the server's list, so the empty submit added nothing.
        assertEquals(Collections.singletonList("翻页再快一点"), server.getFeedback());
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(remote.front() instanceof MainActivity);
    }
}
