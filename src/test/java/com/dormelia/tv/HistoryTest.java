package com.dormelia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelia.tv.activity.HistoryActivity;
import com.dormelia.tv.activity.ReadActivity;
import com.dormelia.tv.db.dao.ReadHistoryDao;
import com.dormelia.tv.db.entity.ReadHistoryEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The history page of the main screen and HistoryActivity, over the ReadHistory table. */
public class HistoryTest extends AppTestCase {

    /** The rows the history grid shows, as "work/chapter". */
    private List<String> rows() {
        ViewGroup grid = (ViewGroup) remote.front().findViewById(R.id.tgv_history_grid);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.tv_topic_history_title)).getText() + "/"
                    + ((TextView) row.findViewById(R.id.tv_topic_history_num)).getText());
        }
        return out;
    }

    private static ReadHistoryEntity entry(String worksId, String comicId, long time) {
        ReadHistoryEntity e = new ReadHistoryEntity();
        e.setWorksId(worksId);
        e.setWorksName("作品" + worksId);
        e.setWorksImgUrl("");
        e.setComicId(comicId);
        e.setComicName("第" + comicId + "话");
        e.setTime(time);
        return e;
    }

    @Test
    public void readWorksListedNewestFirstAndReopened() throws Exception {
        startAgreed();
        remote.press("DOWN", "CENTER", "LEFT", "BACK"); // the banner's chapter 112, then 111
        remote.press("DOWN", "CENTER", "DOWN", "LEFT", "CENTER", "BACK", "BACK"); // 机械之心 chapter 301
        remote.press("UP", "UP", "LEFT"); // the history tab
        List<String> expected = Arrays.asList("机械之心/第1话 苏醒", "星海旅人/第11话 归途");
        assertEquals(expected, rows());
        ShadowToast.reset();
        remote.press("CENTER"); // the focus lands on the first row: the last page is shown
        assertTrue(remote.front() instanceof HistoryActivity);
        assertEquals(expected, rows());
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        remote.press("DOWN", "CENTER");
        assertTrue(remote.front() instanceof ReadActivity);
        assertTrue(screen().startsWith("第11话 归途"));
    }

    /** After paging once, coming back to the list reloads it from the first page. */
    @Test
    public void reloadAfterPagingStartsAtFirstPage() throws Exception {
        ReadHistoryDao dao = new ReadHistoryDao(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 25; i++) {
            dao.insertReadHistory(entry("w" + i, "101", i));
        }
        startAgreed();
        remote.press("LEFT");
        assertEquals(20, rows().size());
        remote.press("DOWN"); // selecting a row pages in the rest
        assertEquals(25, rows().size());
        remote.press("UP", "RIGHT", "LEFT"); // the history page again
        assertEquals(20, rows().size());
        assertEquals("作品w25/第101话", rows().get(0));
        remote.press("CENTER"); // HistoryActivity: its first row is selected, so it pages in the rest
        assertEquals(25, rows().size());
        remote.press("CENTER", "BACK"); // read chapter 101 (work 1) and come back
        assertEquals(20, rows().size());
        assertEquals("星海旅人/第1话 启程", rows().get(0));
    }

    /** ReadHistoryDao: one row per work, newest first, paged, at most 60 (the first stored goes). */
    @Test
    public void daoOneRowPerWorkNewestFirstPagedCappedAt60() {
        ReadHistoryDao dao = new ReadHistoryDao(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 61; i++) {
            dao.insertReadHistory(entry("w" + i, "c" + i, i));
        }
        assertEquals(60, dao.getReadHistoryCount());
        assertFalse(dao.query("w1"));
        dao.insertReadHistory(entry("w30", "c30b", 100));
        assertEquals(60, dao.getReadHistoryCount());
        List<ReadHistoryEntity> first = dao.getListData(0, 20);
        assertEquals(20, first.size());
        assertEquals("c30b", first.get(0).getComicId());
        assertEquals("w61", first.get(1).getWorksId());
        List<ReadHistoryEntity> last = dao.getListData(2, 20);
        assertEquals(20, last.size());
        assertEquals("w2", last.get(19).getWorksId());
        assertNull(dao.getListData(3, 20));
    }
}
