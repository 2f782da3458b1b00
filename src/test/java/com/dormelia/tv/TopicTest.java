/*
 * Tests the work page by driving it with remote keys and reading the chapter titles from the
 * grid's current child views, so chapters() sees only items that are laid out. Read state is
 * cleared before each test and is seeded directly in one test to set what the start button shows
 * and opens. Paging is checked in steps of ten chapters, including on a catalogue rewritten with
 * extra chapters to test a single request at a time.
 */
package com.dormelia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelia.tv.activity.ReadActivity;
import com.dormelia.tv.activity.TopicActivity;
import com.dormelia.tv.greendao.BaseDao;
import com.dormelia.tv.greendao.ReadStateBean;
import com.dormelia.tv.greendao.ReadStateBeanDao;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;


/** The work page, opened from the recommended works. */
public class TopicTest extends AppTestCase {

    /** greenDAO's session is process-wide (BaseDao), so its rows outlive a test's app. */
    @Before
    public void clearReadState() {
        stateDao().deleteAll();
    }

    /**
     * Takes the application as its context rather than the front activity, so it works before any
     * activity starts, as the seeding test needs.
     */
    private static ReadStateBeanDao stateDao() {
        return BaseDao.getInstance(RuntimeEnvironment.getApplication()).getReadStateDao();
    }

    /** The chapter titles the grid shows, in order. */
    private List<String> chapters() {
        ViewGroup grid = (ViewGroup) remote.front().findViewById(R.id.tgv_topic_grid);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_topic_grid_title)).getText().toString());
        }
        return out;
    }

    private String startLabel() {
        return ((TextView) remote.front().findViewById(R.id.tbn_topic_start)).getText().toString();
    }

    @Test
    public void detailsChaptersSortAndStartButton() throws Exception {
        startAgreed();
        remote.press("DOWN", "DOWN", "LEFT", "CENTER"); // 星海旅人, twelve chapters
        Activity topic = remote.front();
        assertTrue(topic instanceof TopicActivity);
        assertTrue(screen().startsWith("星海旅人 | 作者：林远舟 | 开始阅读 | 少年驾驶旧飞船穿越星海，寻找失落的故乡。"));
        // A controller on the cover view shows that an image request was attached to it.
        assertTrue(((SimpleDraweeView) topic.findViewById(R.id.sdv_topic_icon)).hasController());
        // The first page holds ten chapters in reading order, from 1 to 10.
        List<String> firstTen = chapters();
        assertEquals(10, firstTen.size());
        assertEquals("第1话 启程", firstTen.get(0));
        assertEquals("第10话 裂缝", firstTen.get(9));
        remote.press("DOWN", "CENTER"); // the sort button: newest first
        assertEquals("第12话 新星", chapters().get(0));
        // Newest first, the tenth item is chapter 3, so the reversed first page covers 12 down to
        // 3.
        assertEquals("第3话 流星雨", chapters().get(9));
        // A second CENTER on the sort button brings back reading order with the same ten chapters.
        remote.press("CENTER");
        assertEquals(firstTen, chapters());
        remote.press("LEFT");
        assertEquals("开始阅读", startLabel());
        remote.press("CENTER", "RIGHT", "BACK"); // read chapters 1 and 2
        // With chapter 2 now current, the label changes, and the next CENTER opens chapter 2
        // rather than 1.
        assertEquals("继续阅读", startLabel());
        remote.press("CENTER");
        assertTrue(remote.front() instanceof ReadActivity);
        assertTrue(screen().startsWith("第2话 旧港"));
        remote.press("BACK", "RIGHT"); // into the chapters: the next page comes in
        // Moving into the grid fetches the second page, bringing the total to all twelve.
        assertEquals(12, chapters().size());
        assertEquals("第12话 新星", chapters().get(11));
    }

    /** Sorting after the last page reloads from the first page and pages on again. */
    @Test
    public void sortAfterTheLastPagePagesAgain() throws Exception {
        startAgreed();
        remote.press("DOWN", "DOWN", "LEFT", "CENTER", "DOWN", "LEFT", "RIGHT", "RIGHT"); // page 2, then the end
        assertEquals(12, chapters().size());
        // UP UP returns to the sort button. Sorting there switches to newest first and reloads
        // from page one, so chapter 12 leads.
        remote.press("UP", "UP", "CENTER");
        assertEquals("第12话 新星", chapters().get(0));
        // DOWN into the grid asks for page two again, so the twelfth item is chapter 1.
        remote.press("DOWN");
        assertEquals(12, chapters().size());
        assertEquals("第1话 启程", chapters().get(11));
    }

    /**
     * The label and target follow this work's current read state; read records with no current
     * chapter open the first one; no chapters only toasts.
     */
    @Test
    public void startButtonFollowsThisWorksReadState() throws Exception {
        // Work 3 gets 302 as its current chapter. Work 2 gets only a state 1 record, with no row
        // at state 2.
        stateDao().insert(new ReadStateBean(null, "3", "301", "1"));
        stateDao().insert(new ReadStateBean(null, "3", "302", "2"));
        stateDao().insert(new ReadStateBean(null, "2", "202", "1"));
        startAgreed();
        remote.press("DOWN", "DOWN", "CENTER"); // 机械之心
        assertEquals("继续阅读", startLabel());
        remote.press("DOWN", "LEFT", "CENTER");
        assertTrue(screen().startsWith("第2话 齿轮"));
        remote.press("BACK", "BACK", "RIGHT", "CENTER"); // 风之剑士: another work's state does not count
        assertTrue(screen().startsWith("风之剑士"));
        assertEquals("开始阅读", startLabel());
        remote.press("BACK", "RIGHT", "RIGHT", "RIGHT", "CENTER", "DOWN", "LEFT", "CENTER"); // 小狐狸日记
        assertTrue(screen().startsWith("小狐狸日记"));
        // A work with no chapters keeps its page open and only toasts.
        assertEquals("暂无条漫", ShadowToast.getTextOfLatestToast());
        assertTrue(remote.front() instanceof TopicActivity);
        remote.press("BACK", "LEFT", "LEFT", "CENTER"); // 青石巷
        // Work 2's lone record still sets the label, yet the start button opens chapter 1.
        assertEquals("继续阅读", startLabel());
        remote.press("DOWN", "LEFT", "CENTER");
        assertTrue(screen(), screen().startsWith("第1话 春衣"));
    }

    /** Moving over several chapters while a page is on its way asks for that page only. */
    @Test
    public void onePageRequestAtATime() throws Exception {
        // Appends 25 chapters with no pages, 13 to 37, to the first work (星海旅人), giving it 37
        // chapters. Each id is 1 followed by the chapter number.
        JsonObject cat = JsonParser.parseString(Files.readString(Paths.get("stubs/catalogue.json"))).getAsJsonObject();
        JsonArray chapters = cat.getAsJsonArray("works").get(0).getAsJsonObject().getAsJsonArray("chapters");
        for (int i = 13; i <= 37; i++) {
            chapters.add(JsonParser.parseString("{id:'1" + i + "',title:'第" + i + "话',days_ago:9,time:'00:01',likes:1,pages:[]}"));
        }
        Path path = Files.createTempFile("catalogue", ".json");
        Files.writeString(path, cat.toString());
        path.toFile().deleteOnExit();
        // The server is restarted so that it reads the new file; ApiServer loads the catalogue
        // only in start.
        server.stop();
        restartServer(path);
        startAgreed();
        remote.press("DOWN", "DOWN", "LEFT", "CENTER"); // 星海旅人
        ViewGroup grid = (ViewGroup) remote.front().findViewById(R.id.tgv_topic_grid);
        // Two focus moves while page 2 is still on its way must not send a second request. After
        // settling, only page 2 has arrived, giving 20 chapters.
        grid.getChildAt(1).requestFocus();
        grid.getChildAt(2).requestFocus();
        remote.settle();
        assertEquals(20, chapters().size());
        // One more RIGHT asks for page 3, giving 30 items that end at chapter 30, so no page was
        // skipped or fetched twice.
        remote.press("RIGHT");
        assertEquals(30, chapters().size());
        assertEquals("第30话", chapters().get(29));
    }

    @Test
    public void failureShowsReloadWhichRetries() throws Exception {
        startAgreed();
        // The server stops only after the main screen has loaded, so the work page alone fails,
        // and its whole screen is the failure text and the reload button.
        server.stop();
        remote.press("DOWN", "DOWN", "CENTER");
        assertEquals("加载失败，请稍后重试 | 重新加载", screen());
        restartServer(Paths.get("stubs/catalogue.json"));
        // CENTER on reload, with the server back, loads 机械之心's details.
        remote.press("CENTER");
        assertTrue(screen().startsWith("机械之心 | 作者：王铮"));
    }
}
