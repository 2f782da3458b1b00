/*
 * Drives the second tab, reached with two RIGHT presses. It lists the categories, pages a
 * category's works, and opens a work's TopicActivity. It also checks that categories arriving
 * after onSaveInstanceState still show, and that the failure view's retry reloads the page.
 */
package com.dormelia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.dormelia.tv.activity.TopicActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.nio.file.Paths;

/** The Category page's categories (id "5" left out), a category's works (paged), click opens the work page; FailedView with retry. */
public class CategoryTest extends PagesTestCase {

    @Test
    public void categoriesWithoutId5ListTheirWorksWhichOpenTheirPage() throws Exception {
        startAgreed();
        remote.press("RIGHT", "RIGHT");
        assertTrue(screen(), screen().contains("关于 | 热血 | 治愈 | 古风 | 奇幻 | 星海旅人 | 少年驾驶"));
        // The absent label shows that the left-out category is not rendered at all.
        assertFalse(screen().contains("专题"));
        // DOWN enters the page, three LEFTs reach the 奇幻 category, and two DOWNs move into its
        // works. The screen then ends with that category's two works and their descriptions.
        remote.press("DOWN", "LEFT", "LEFT", "LEFT", "DOWN", "DOWN");
        assertTrue(screen(), screen().endsWith("奇幻 | 青石巷 | 江南小巷里一家裁缝铺的四季故事。 | 月下茶馆 | 夜里才开门的茶馆，只招待迷路的客人。"));
        remote.press("RIGHT", "RIGHT", "CENTER");
        assertTrue(remote.front() instanceof TopicActivity);
        assertTrue(screen(), screen().startsWith("月下茶馆"));
    }

    /** The categories may come in after the screen's state was saved, as when the user has left it. */
    @Test
    public void categoriesArrivingAfterTheStateIsSavedStillShow() throws Exception {
        startAgreed();
        remote.front().findViewById(R.id.tbn_gengxin).requestFocus(); // the category page is made
        // The state is saved on the front activity before the pending category response is
        // handled. That response then arrives on an activity whose state is already saved.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(remote.front(), new Bundle());
        remote.settle();
        remote.press("RIGHT");
        assertTrue(screen(), screen().contains("关于 | 热血 | 治愈 | 古风 | 奇幻 | 星海旅人 | 少年驾驶"));
    }

    @Test
    public void worksComeInPagesOf20Until12004() throws Exception {
        // Stopping first frees the port, so the new server can start on the port the app still
        // uses.
        server.stop();
        restartServer(catalogueWith(25));
        startAgreed();
        remote.press("RIGHT", "RIGHT", "DOWN");
        // Unlike the all-works page, each title on the last page here is followed by a second
        // text, so the expected tail alternates.
        assertPagedUntil12004(20, 28, 2, "加更24 | d | 加更25 | d");
    }

    @Test
    public void failureShowsFailedViewWhoseRetryReloads() throws Exception {
        server.stop();
        startAgreed();
        remote.press("RIGHT", "RIGHT");
        assertTrue(screen(), screen().endsWith("关于 | 加载失败，请稍后重试 | 重新加载"));
        restartServer(Paths.get("stubs/catalogue.json"));
        // DOWN must land on the reload button before CENTER, which the focus id check confirms.
        remote.press("DOWN");
        assertEquals("btn_relord", focusId());
        remote.press("CENTER");
        assertTrue(screen(), screen().contains("关于 | 热血 | 治愈 | 古风 | 奇幻 | 星海旅人 | 少年驾驶"));
    }
}
