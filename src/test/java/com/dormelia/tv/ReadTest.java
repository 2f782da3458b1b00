/*
 * Opens the reader through remote key presses, then reads back the screen text, the greenDAO
 * read-state table and the read history from ReadHistoryDao. Every test starts from an empty
 * tb_read_state because clearReadState runs first. In the asserted lists, state 2 marks the
 * chapter now open and state 1 marks one read before.
 */
package com.dormelia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dormelia.tv.activity.ReadActivity;
import com.dormelia.tv.db.dao.ReadHistoryDao;
import com.dormelia.tv.db.entity.ReadHistoryEntity;
import com.dormelia.tv.greendao.BaseDao;
import com.dormelia.tv.greendao.ReadStateBean;
import com.dormelia.tv.view.EndDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The reader, opened from the start button of work 3 (机械之心: chapters 301-303). */
public class ReadTest extends AppTestCase {

    /** greenDAO's session is process-wide (BaseDao), so its rows outlive a test's app. */
    @Before
    public void clearReadState() {
        BaseDao.getInstance(RuntimeEnvironment.getApplication()).getReadStateDao().deleteAll();
    }

    private ReadActivity openChapter301() throws Exception {
        startAgreed();
        // DOWN DOWN CENTER opens work 3's page, and DOWN LEFT CENTER then presses its start
        // button. With no read state, that opens chapter 301.
        remote.press("DOWN", "DOWN", "CENTER", "DOWN", "LEFT", "CENTER");
        return (ReadActivity) remote.front();
    }

    /** tb_read_state as "comic_id:state", in stored order. */
    private List<String> readStates() {
        List<String> out = new ArrayList<>();
        for (ReadStateBean b : BaseDao.getInstance(remote.front()).getReadStateDao().loadAll()) {
            out.add(b.getComic_id() + ":" + b.getComic_state());
        }
        return out;
    }

    @Test
    public void pagesChaptersEndDialogAutoScrollAndSavedState() throws Exception {
        ReadActivity read = openChapter301();
        assertTrue(screen().contains("第1话 苏醒 | 图片播放：手动"));
        assertTrue(screen().contains("左右键：上一话"));
        RecyclerView pages = (RecyclerView) read.findViewById(R.id.rgv_read_grid);
        assertEquals(2 + 1, pages.getAdapter().getItemCount()); // two images and the footer
        // LEFT on the first chapter only toasts. The same press also takes away the guide that
        // showed the 左右键 hint.
        remote.press("LEFT");
        assertEquals("已经是第一话了", ShadowToast.getTextOfLatestToast());
        assertFalse(screen().contains("左右键：上一话"));
        // Two RIGHTs step from 301 to 303. A third RIGHT on the last chapter opens EndDialog
        // instead, and CENTER dismisses it.
        remote.press("RIGHT", "RIGHT");
        assertTrue(screen().contains("第3话 梦境"));
        remote.press("RIGHT");
        assertTrue(remote.dialog() instanceof EndDialog);
        remote.press("CENTER");
        assertNull(remote.dialog());
        // In the reader, each CENTER steps the play mode from manual through slow, medium and fast
        // auto and back to manual, toasting the new mode each time.
        for (String gear : new String[]{"自动/慢速", "自动/中速", "自动/快速", "手动"}) {
            remote.press("CENTER");
            assertTrue(screen().contains("图片播放：" + gear));
            assertEquals("图片播放切换为 \"" + gear + "\" 模式", ShadowToast.getTextOfLatestToast());
        }
        // Reading 301 to 303 leaves one row per chapter, with only the open one at state 2. The
        // history holds a single entry, for 303.
        assertEquals(Arrays.asList("301:1", "302:1", "303:2"), readStates());
        List<ReadHistoryEntity> history = new ReadHistoryDao(read).getListData(0, 20);
        assertEquals(1, history.size());
        assertEquals("303", history.get(0).getComicId());
        // The guide shows on first use only.
        remote.press("BACK", "CENTER");
        // CENTER on the work page now reopens the reader at chapter 3, the current one, and the
        // guide stays hidden.
        assertTrue(screen().contains("第3话 梦境"));
        assertFalse(screen().contains("左右键：上一话"));
    }

    /** Reopening a read chapter marks its row current instead of adding one. */
    @Test
    public void reopenedChapterBecomesCurrentWithoutNewRow() throws Exception {
        openChapter301();
        // RIGHT then LEFT returns to 301. Its existing row goes back to 2 and 302 drops to 1, so
        // there are still only two rows.
        remote.press("RIGHT", "LEFT");
        assertTrue(screen().contains("第1话 苏醒"));
        assertEquals(Arrays.asList("301:2", "302:1"), readStates());
    }

    /** The fast gear moves one pixel each 10 ms at most: one polling chain. */
    @Test
    public void autoScrollRunsOnePollingChain() throws Exception {
        startAgreed();
        remote.press("DOWN", "CENTER"); // the banner opens chapter 112 (three images)
        RecyclerView pages = (RecyclerView) remote.front().findViewById(R.id.rgv_read_grid);
        // Three CENTERs step the mode from manual to fast auto.
        remote.press("CENTER", "CENTER", "CENTER");
        assertTrue(screen().contains("图片播放：自动/快速"));
        int before = pages.computeVerticalScrollOffset();
        // 600 ms of main-looper time at one pixel per 10 ms allows at most 60 pixels. A second
        // polling chain running alongside the first would go past that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        int moved = pages.computeVerticalScrollOffset() - before;
        assertTrue("moved " + moved, moved > 0 && moved <= 600 / 10);
    }
}
