/*
 * Drives the main screen with remote key presses and checks the screen text and the focused view's
 * id. It then feeds BaseData results straight into DataRequestTool.noError and compares its return
 * value with the latest toast. ShadowToast is reset before each case, so an expected null means
 * noError showed no toast for that case.
 */
package com.dormelia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormelia.tv.datarequest.neworkWrapper.BaseData;
import com.dormelia.tv.request.DataRequestTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The tab row and the pager's six pages; a page's "focus up" returns to its tab. Then noError, under every page. */
public class MainScreenTest extends PagesTestCase {

    @Test
    public void tabsShowTheirPagesAndFocusUpReturnsToTheTab() throws Exception {
        // Focus starts on tbn_tuijian. Each RIGHT moves one tab along, and the screen then
        // includes that page's first items after the 关于 entry.
        startAgreed();
        assertEquals("tbn_tuijian", focusId());
        assertTrue(screen(), screen().contains("关于 | 星海旅人 | 机械之心"));
        remote.press("RIGHT");
        assertTrue(screen(), screen().contains("关于 | 今天 | 昨天"));
        remote.press("RIGHT");
        assertTrue(screen(), screen().contains("关于 | 热血 | 治愈"));
        remote.press("RIGHT");
        assertTrue(screen(), screen().contains("关于 | 星海旅人 | 青石巷 | 月下茶馆 | 小狐狸日记"));
        // DOWN leaves the tab row for the page's content, so the id no longer starts with tbn_; UP
        // must land back on the tab of that same page.
        remote.press("DOWN");
        assertFalse(focusId().startsWith("tbn_"));
        remote.press("UP");
        assertEquals("tbn_all", focusId());
        remote.press("RIGHT");
        assertTrue(screen(), screen().contains("关于 | 漫画TV | (v "));
        // From the sixth page's tab, five LEFTs land on tbn_history, which sits left of the tab
        // focused at start.
        remote.press("LEFT", "LEFT", "LEFT", "LEFT", "LEFT");
        assertEquals("tbn_history", focusId());
        assertTrue(screen(), screen().endsWith("全部作品 | 关于"));
    }

    @Test
    public void noErrorPassesOnly200AndToastsTheServersWordExcept12002() {
        // Each row is {code, msg, expected return, expected latest toast}. 12004 and 21004 toast
        // fixed texts instead of msg, 12001 toasts its code, 12002 toasts nothing, and an empty
        // msg leaves no toast.
        Object[][] cases = {
                {200, "ok", true, null},
                {12004, "没有更多数据了", false, "没有更多了>_<"},
                {21004, "x", false, "请输入正确手机号 >_<"},
                {12001, "未知接口", false, "错误代码：12001"},
                {12003, "作品不存在：9", false, "作品不存在：9"},
                {12002, "x", false, null},
                {12003, "", false, null},
        };
        for (Object[] c : cases) {
            ShadowToast.reset();
            BaseData data = new BaseData();
            data.setCode((Integer) c[0]);
            data.setMsg((String) c[1]);
            assertEquals("code " + c[0], c[2], DataRequestTool.noError(RuntimeEnvironment.getApplication(), data, true));
            assertEquals("code " + c[0], c[3], ShadowToast.getTextOfLatestToast());
        }
        // Passing false as the last argument, or passing null data, gives false with no toast. The
        // last reset came at the final loop case, which itself showed none.
        BaseData quiet = new BaseData();
        quiet.setCode(12003);
        quiet.setMsg("x");
        assertFalse(DataRequestTool.noError(RuntimeEnvironment.getApplication(), quiet, false));
        assertFalse(DataRequestTool.noError(RuntimeEnvironment.getApplication(), null, true));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
