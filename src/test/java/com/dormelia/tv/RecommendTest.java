/*
 * Walks the first page after startAgreed with remote presses, checking which activity comes to the
 * front and what its screen starts with. A second test restarts the stub server from the shipped
 * catalogue to cover the reload path.
 */
package com.dormelia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dormelia.tv.activity.ReadActivity;
import com.dormelia.tv.activity.TopicActivity;

import org.junit.Test;

import java.nio.file.Paths;

/** The Recommend page's banners (types "1" and "2" only) and works grid; an error shows the reload button, which retries. */
public class RecommendTest extends PagesTestCase {

    @Test
    public void bannersOpenReaderOrWorkPageAndWorksOpenTheirPage() throws Exception {
        startAgreed();
        assertTrue(screen(), screen().endsWith("关于 | 星海旅人 | 机械之心 | 风之剑士 | 青石巷 | 月下茶馆 | 小狐狸日记"));
        // The first banner opens the reader at chapter 12. After BACK, each RIGHT moves focus to
        // the next banner before CENTER.
        remote.press("DOWN", "CENTER");
        assertTrue(remote.front() instanceof ReadActivity);
        assertTrue(screen(), screen().startsWith("第12话 新星"));
        remote.press("BACK", "RIGHT", "CENTER");
        assertTrue(remote.front() instanceof TopicActivity);
        assertTrue(screen(), screen().startsWith("青石巷"));
        // the type "3" banner is left out: the third banner is the fourth one served
        remote.press("BACK", "RIGHT", "CENTER");
        assertTrue(screen(), screen().startsWith("月下茶馆"));
        // DOWN from the banners reaches the works grid, whose focused item opens 小狐狸日记's page.
        remote.press("BACK", "DOWN", "CENTER");
        assertTrue(remote.front() instanceof TopicActivity);
        assertTrue(screen(), screen().startsWith("小狐狸日记"));
    }

    @Test
    public void errorShowsReloadWhichRetries() throws Exception {
        // With the server stopped before launch, the page's first load fails, and only the reload
        // entry follows 关于.
        server.stop();
        startAgreed();
        assertTrue(screen(), screen().endsWith("关于 | 重新加载"));
        restartServer(Paths.get("stubs/catalogue.json"));
        remote.press("DOWN");
        assertEquals("tbn_reload", focusId());
        remote.press("CENTER");
        assertTrue(screen(), screen().endsWith("关于 | 星海旅人 | 机械之心 | 风之剑士 | 青石巷 | 月下茶馆 | 小狐狸日记"));
        assertFalse(screen(), screen().contains("重新加载"));
    }
}
