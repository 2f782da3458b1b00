/*
 * Opens the second tab with RIGHT and checks the day labels and each day's chapter list against
 * the catalogue, whose publish times count back from today. The paging tests rewrite the catalogue
 * through catalogueWith, adding 25 chapters out today, and reuse PagesTestCase's paging and retry
 * checks.
 */
package com.dormelia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormelia.tv.activity.ReadActivity;

import org.junit.Test;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;

/** The Update page's day labels and a day's comics (paged, click opens the reader; FailedView with retry). */
public class UpdateTest extends PagesTestCase {

    @Test
    public void dayLabelsCountBackAndADaysComicsOpenTheReader() throws Exception {
        startAgreed();
        remote.press("RIGHT");
        // The labels for two to six days back are weekday names worked out from the calendar at
        // run time, so the expected text matches any run date.
        String[] names = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        StringBuilder labels = new StringBuilder("关于 | 今天 | 昨天");
        for (int back = 2; back < 7; back++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -back);
            labels.append(" | ").append(names[day.get(Calendar.DAY_OF_WEEK) - 1]);
        }
        assertTrue(screen(), screen().contains(labels + " | 月下茶馆 | 第2话 雨夜 | 青石巷 | 第3话 秋灯 | 星海旅人 | 第12话 新星"));
        remote.press("DOWN", "LEFT", "LEFT", "DOWN", "DOWN");
        assertTrue(screen(), screen().endsWith(" | 月下茶馆 | 第1话 第一位客人 | 星海旅人 | 第10话 裂缝"));
        remote.press("RIGHT", "RIGHT", "CENTER");
        assertTrue(remote.front() instanceof ReadActivity);
        assertTrue(screen(), screen().startsWith("第10话 裂缝"));
    }

    @Test
    public void pagesOf20SkipComicsWithoutCoverAnd12004EndsPaging() throws Exception {
        server.stop();
        // The shipped catalogue has three chapters out today, and 25 more are added. The first
        // page of 20 shows 19, because 加更01话 has no cover. With the other 24 covered ones, the
        // total reaches 3 + 24 = 27.
        restartServer(catalogueWith(25));
        startAgreed();
        remote.press("RIGHT", "DOWN", "RIGHT");
        // After the 27 items, two more DOWNs ask for page 3, and 12004 ends the paging.
        assertPagedUntil12004(19, 27, 2, "加更25 | 加更25话");
    }

    @Test
    public void laterPageFailureRetryReloadsTheFirstPage() throws Exception {
        Path catalogue = catalogueWith(25);
        server.stop();
        restartServer(catalogue);
        startAgreed();
        remote.press("RIGHT", "DOWN", "RIGHT");
        // The failed later page is followed by a retry that shows the first page's 19 items again.
        assertRetryAfterLaterPageFailureReloadsTheFirstPage(catalogue, 19);
    }

    @Test
    public void failureShowsFailedViewWhoseRetryReloads() throws Exception {
        // With the server stopped before launch, the day's list fails and focus lands on
        // btn_relord.
        server.stop();
        startAgreed();
        remote.press("RIGHT", "DOWN");
        assertTrue(screen(), screen().endsWith("加载失败，请稍后重试 | 重新加载"));
        assertEquals("btn_relord", focusId());
        restartServer(Paths.get("stubs/catalogue.json"));
        remote.press("CENTER");
        assertTrue(screen(), screen().endsWith(" | 月下茶馆 | 第2话 雨夜 | 青石巷 | 第3话 秋灯 | 星海旅人 | 第12话 新星"));
    }
}
