/*
 * Drives the third tab, reached with three RIGHT presses. Clicking a work opens TopicActivity.
 * Paging runs against a larger catalogue. A failed load shows a retry button that reloads once the
 * server is back.
 */
package com.dormelia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormelia.tv.activity.TopicActivity;

import org.junit.Test;

import java.nio.file.Path;
import java.nio.file.Paths;

/** The All-works page's type_id 5 works (paged), click opens the work page; FailedView with retry. */
public class AllWorksTest extends PagesTestCase {

    @Test
    public void type5WorksOpenTheirPage() throws Exception {
        startAgreed();
        remote.press("RIGHT", "RIGHT", "RIGHT");
        assertTrue(screen(), screen().endsWith("关于 | 星海旅人 | 青石巷 | 月下茶馆 | 小狐狸日记"));
        // This key path ends on 青石巷, and the opened page's title confirms it.
        remote.press("DOWN", "LEFT", "CENTER");
        assertTrue(remote.front() instanceof TopicActivity);
        assertTrue(screen(), screen().startsWith("青石巷"));
    }

    @Test
    public void worksComeInPagesOf20Until12004() throws Exception {
        // The old server must stop first so that restartServer can bind the port the app already
        // points at.
        server.stop();
        restartServer(catalogueWith(25));
        startAgreed();
        remote.press("RIGHT", "RIGHT", "RIGHT", "DOWN");
        assertPagedUntil12004(20, 29, 3, "加更25");
    }

    @Test
    public void laterPageFailureRetryReloadsTheFirstPage() throws Exception {
        // The path is kept so the same catalogue file can also be handed to the retry helper.
        Path catalogue = catalogueWith(25);
        server.stop();
        restartServer(catalogue);
        startAgreed();
        remote.press("RIGHT", "RIGHT", "RIGHT", "DOWN");
        assertRetryAfterLaterPageFailureReloadsTheFirstPage(catalogue, 20);
    }

    @Test
    public void failureShowsFailedViewWhoseRetryReloads() throws Exception {
        // With no server running at launch, the first load fails and the failure view shows. The
        // server is back before the retry is pressed.
        server.stop();
        startAgreed();
        remote.press("RIGHT", "RIGHT", "RIGHT");
        assertTrue(screen(), screen().endsWith("关于 | 加载失败，请稍后重试 | 重新加载"));
        restartServer(Paths.get("stubs/catalogue.json"));
        remote.press("DOWN");
        assertEquals("btn_relord", focusId());
        remote.press("CENTER");
        assertTrue(screen(), screen().endsWith("关于 | 星海旅人 | 青石巷 | 月下茶馆 | 小狐狸日记"));
    }
}
