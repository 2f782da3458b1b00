/*
 * Shows reading-history entries from ReadHistoryDao in a TvGridView, 20 at a time. onCreate binds
 * views, then initView creates the adapter and DAO and sets listeners, then loadData fetches page
 * 0. loadData must come after initView because it needs both dao and the adapter. historyList
 * holds the same entries as the adapter, so a grid position also indexes historyList. Selecting an
 * item may load the next page, and returning from ReadActivity resets the paging state and reloads
 * from the start.
 */
package com.dormelia.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelia.tv.R;
import com.dormelia.tv.adapter.TopicHistoryAdapter;
import com.dormelia.tv.db.dao.ReadHistoryDao;
import com.dormelia.tv.db.entity.ReadHistoryEntity;
import com.dormelia.tv.utils.ToastUtils;
import com.dormelia.tv.view.TvGridView;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends Activity {
    public static void startAcitivty(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    public static final int REQUESTCODE = 1;
    private static final int PAGE_SIZE = 20;
    @BindView(R.id.tgv_history_grid)
    TvGridView tgvHistoryGrid;
    private TopicHistoryAdapter historyAdapter;
    private ReadHistoryDao dao;
    private int page = 0;
    /**
     * Always appended and cleared together with the adapter's items, so a clicked position refers
     * to the same entry in both.
     */
    private List<ReadHistoryEntity> historyList = new ArrayList<ReadHistoryEntity>();
    /**
     * Set false once a page comes back short; only onActivityResult sets it true again.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void initView() {
        historyAdapter = new TopicHistoryAdapter(this);
        dao = new ReadHistoryDao(this);
        tgvHistoryGrid.setOnItemClickListener(new TvGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ReadActivity.startAcitivtyForResult(HistoryActivity.this, historyList.get(position).getComicId());
            }
        });
        tgvHistoryGrid.setOnItemSelectListener(new TvGridView.OnItemSelectListener() {
            @Override
            public void onItemSelect(View view, int position, boolean isSelected) {
                // Runs on every selection, not just the last item. With page 0 and 20 entries
                // loaded, 20 >= 20, so page becomes 1 and page 1 is fetched. With 13 loaded, 13 <
                // 20, so paging stops and the toast shows once.
                if (isSelected && hasMore) {
                    if (historyList.size() >= (page + 1) * PAGE_SIZE) {
                        page++;
                        loadData();
                    } else {
                        hasMore = false;
                        ToastUtils.showToast(HistoryActivity.this, R.string.no_more_data);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request or result code, empties both lists and reloads from
        // the first page.
        historyList.clear();
        historyAdapter.clear();
        page = 0;
        hasMore = true;
        loadData();
    }

    private void loadData() {
        // A null or empty page adds nothing, but page has already been advanced. The next
        // selection then fails the size check and stops paging.
        List<ReadHistoryEntity> list = dao.getListData(page, PAGE_SIZE);
        if (list != null && list.size() > 0) {
            historyList.addAll(list);
            historyAdapter.addItem(list);
        }
        // The adapter is attached only while at most one page is loaded, which means the first
        // load or the load after a reset. Later pages reach the grid through addItem's change
        // notification.
        if (historyList.size() <= PAGE_SIZE) {
            tgvHistoryGrid.setAdapter(historyAdapter);
        }
    }
}
