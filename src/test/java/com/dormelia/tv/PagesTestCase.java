package com.dormelia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The main screen's pages: the focus, paging and larger catalogues. */
public abstract class PagesTestCase extends AppTestCase {

    protected View focus() {
        return remote.front().getWindow().getDecorView().findFocus();
    }

    protected String focusId() {
        View f = focus();
        return f == null || f.getId() <= 0 ? String.valueOf(f) : f.getResources().getResourceEntryName(f.getId());
    }

    /** Items in the grid holding the focus. */
    protected int gridCount() {
        return ((RecyclerView) focus().getParent()).getAdapter().getItemCount();
    }

    /**
     * The focused grid holds the first page; moving down asks for the next ones until 12004, which
     * toasts once and ends the paging.
     */
    protected void assertPagedUntil12004(int first, int all, int downsToEnd, String lastTexts) throws Exception {
        assertEquals(first, gridCount());
        remote.press("DOWN", "DOWN", "DOWN", "DOWN");
        assertEquals(all, gridCount());
        ShadowToast.reset();
        for (int i = 0; i < downsToEnd; i++) {
            remote.press("DOWN");
        }
        assertEquals(all, gridCount());
        assertTrue(screen(), screen().endsWith(lastTexts));
        assertEquals("没有更多了>_<", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        remote.press("UP", "DOWN");
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * From the focused grid's first page, moving down with the server gone fails the next page;
     * FailedView's retry, once the server is back, loads the first page alone.
     */
    protected void assertRetryAfterLaterPageFailureReloadsTheFirstPage(Path catalogue, int first) throws Exception {
        RecyclerView grid = (RecyclerView) focus().getParent();
        server.stop();
        remote.press("DOWN", "DOWN", "DOWN", "DOWN");
        assertTrue(screen(), screen().endsWith("加载失败，请稍后重试 | 重新加载"));
        restartServer(catalogue);
        ((View) grid.getParent()).findViewById(R.id.btn_relord).requestFocus();
        remote.press("CENTER");
        assertEquals(first, grid.getAdapter().getItemCount());
        assertFalse(screen(), screen().contains("重新加载"));
    }

    /** The shipped catalogue plus works 加更01..n (type_id 5, category 1), each with one chapter out today; 加更01话 has no cover. */
    protected static Path catalogueWith(int n) throws Exception {
        JsonObject cat = JsonParser.parseString(Files.readString(Paths.get("stubs/catalogue.json"))).getAsJsonObject();
        JsonArray works = cat.getAsJsonArray("works");
        for (int i = 1; i <= n; i++) {
            works.add(JsonParser.parseString(String.format("{id:'9%02d',title:'加更%02d',author:'a',description:'d',type_id:'5',"
                    + "cate_ids:['1'],cover:'/img/x.png',vertical:'/img/x.png',chapters:[{id:'9%02d1',title:'加更%02d话',days_ago:0,"
                    + "time:'00:01',likes:1,%spages:['/img/p.png']}]}", i, i, i, i, i == 1 ? "" : "cover:'/img/c.png',")));
        }
        Path path = Files.createTempFile("catalogue", ".json");
        Files.writeString(path, cat.toString());
        path.toFile().deleteOnExit();
        return path;
    }
}
