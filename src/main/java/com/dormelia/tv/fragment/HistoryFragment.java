/*
 * Lists reading history in a grid, loading it from ReadHistoryDao 20 entries per page and
 * appending further pages as the user moves through the grid. historyList mirrors the adapter's
 * contents in the same order, so a clicked position maps to the comic opened in ReadActivity.
 * Becoming visible again reloads from the first page, and the column count follows the screen
 * width.
 */
package com.dormelia.tv.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormelia.tv.R;
import com.dormelia.tv.activity.ReadActivity;
import com.dormelia.tv.adapter.TopicHistoryAdapter;
import com.dormelia.tv.db.dao.ReadHistoryDao;
import com.dormelia.tv.db.entity.ReadHistoryEntity;
import com.dormelia.tv.utils.DensityUtils;
import com.dormelia.tv.utils.ScreenUtils;
import com.dormelia.tv.utils.ToastUtils;
import com.dormelia.tv.view.TvGridView;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment {

    public static final int REQUESTCODE = 1;
    private static final int PAGE_SIZE = 20;
    private View rootView;
    public TvGridView tgvHistoryGrid;
    private TopicHistoryAdapter historyAdapter;
    private ReadHistoryDao readHistoryDao;
    /**
     * Zero-based page last requested from the DAO.
     */
    private int pageIndex = 0;
    private List<ReadHistoryEntity> historyList = new ArrayList<>();
    /**
     * Set to false once a selection finds the last page short. This stops further loads until the
     * next visibility reload.
     */
    private boolean hasMoreData = true;

    private OnFocusUpListener focusUpListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        initViews();
        loadPage();
        return rootView;
    }

    public HistoryFragment setOnFocusUpListener(OnFocusUpListener focusUpListener) {
        this.focusUpListener = focusUpListener;
        return this;
    }

    private void initViews() {
        tgvHistoryGrid = (TvGridView) rootView.findViewById(R.id.tgv_history_grid);
        tgvHistoryGrid.setOnFocusUpListener(focusUpListener);
        // Needs tgvHistoryGrid, so it must follow the findViewById above.
        updateColumns();
        historyAdapter = new TopicHistoryAdapter(getActivity());
        readHistoryDao = new ReadHistoryDao(getActivity());

        tgvHistoryGrid.setOnItemClickListener(new TvGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                ReadActivity.startAcitivtyForResult(getActivity(), historyList.get(position).getComicId());
            }
        });
        tgvHistoryGrid.setOnItemSelectListener(new TvGridView.OnItemSelectListener() {
            @Override
            public void onItemSelect(View itemView, int position, boolean hasFocus) {
                if (hasFocus && hasMoreData) {
                    // Another page loads only when every page so far came back full. With
                    // pageIndex 1, 40 entries loads page 2, while 33 entries ends loading and
                    // shows the no-more-data toast. Any focused selection triggers this check, not
                    // just one on the last item.
                    if (historyList.size() >= (pageIndex + 1) * PAGE_SIZE) {
                        pageIndex++;
                        loadPage();
                    } else {
                        hasMoreData = false;
                        ToastUtils.showToast(getActivity(), R.string.no_more_data);
                    }
                }
            }
        });
    }

    private void loadPage() {
        List<ReadHistoryEntity> historyEntities = readHistoryDao.getListData(pageIndex, PAGE_SIZE);
        if (historyEntities != null && historyEntities.size() > 0) {
            historyList.addAll(historyEntities);
            historyAdapter.addItem(historyEntities);
        }
        // The adapter is attached while the list holds at most one page; later pages reach the
        // grid only through addItem. A visibility reload brings the list back to one page, so the
        // adapter is set again.
        if(historyList.size() <= PAGE_SIZE){
            tgvHistoryGrid.setAdapter(historyAdapter);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // readHistoryDao is null until onCreateView, so a hint that arrives before the view
            // exists is ignored. The reload starts at the first page.
            if (readHistoryDao != null && readHistoryDao.getReadHistoryCount() > 0) {
                historyList.clear();
                historyAdapter.clear();
                pageIndex = 0;
                hasMoreData = true;
                loadPage();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateColumns();
    }

    private void updateColumns() {
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // Below the pixel width of 870 dp the grid uses one column; otherwise it uses two.
        if (screenWidth < DensityUtils.dp2px(870)) {
            tgvHistoryGrid.setColumns(1);
        } else {
            tgvHistoryGrid.setColumns(2);
        }
    }
}
