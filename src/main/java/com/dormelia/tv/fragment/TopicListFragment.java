/*
 * Shows a paged grid of works for one category id, fetched 20 at a time and opened in
 * TopicActivity when an item is clicked. onCreateView binds the views, and init builds the list,
 * the adapter, the grid layout and the scroll listener. Loads start from onResume when the list is
 * empty, from setCateId, or when the recycler view asks for more data while hasMore is set.
 * loadPage turns focus off and shows the progress panel. The shared responseListener then appends
 * the results, attaches or notifies the adapter, and advances page. The column count, 2 or 4,
 * follows the screen width and is recomputed on configuration changes.
 */
package com.dormelia.tv.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelia.tv.R;
import com.dormelia.tv.activity.TopicActivity;
import com.dormelia.tv.adapter.CategoryAdapter;
import com.dormelia.tv.bean.WorkInfoBean;
import com.dormelia.tv.bean.WorkListBean;
import com.dormelia.tv.datarequest.common.Constants;
import com.dormelia.tv.datarequest.neworkWrapper.BaseData;
import com.dormelia.tv.datarequest.neworkWrapper.IDataResponse;
import com.dormelia.tv.request.DataRequestTool;
import com.dormelia.tv.request.ServiceProvider;
import com.dormelia.tv.utils.DensityUtils;
import com.dormelia.tv.utils.ScreenUtils;
import com.dormelia.tv.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 漫画分类
 *
 */
public class TopicListFragment extends Fragment {

    public static final String TAG = "ComicListFragment";
    /**
     * Argument key read in onCreate. Only the single-argument newInstance stores it, so the
     * two-parameter factory leaves cateId null until setCateId is called.
     */
    private static final String CATE_ID = "cateId";
    private static final String PARAM1 = "param1";
    private static final String PARAM2 = "param2";
    private String param1;
    private String param2;

    private OnFragmentInteractionListener interactionListener;
    private List<WorkInfoBean> workList;
    private CategoryAdapter categoryAdapter;
    private OnFocusUpListener focusUpListener;
    private CustomRecyclerView.OnFocusOutListener focusOutListener;
    @BindView(R.id.tgv_comic_grid)
    CustomRecyclerView customRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private String cateId;
    /**
     * Number of the next page to request. It starts at 1 and is advanced by responseListener.
     */
    private int page = 1;
    /**
     * Sent as the limit parameter of every request.
     */
    private int pageSize = 20;
    /**
     * Once cleared, scroll-triggered loads stop until setCateId starts another category.
     */
    private boolean hasMore = true;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;

    /**
     * Must be called before onCreateView, because init copies the listener into the recycler view
     * only once; a later call changes only the field. Returns this so the setters can be chained.
     */
    public TopicListFragment setOnFocusOutListener(CustomRecyclerView.OnFocusOutListener listener) {
        this.focusOutListener = listener;
        return this;
    }

    /**
     * Follows the same timing rule as setOnFocusOutListener, since the value reaches the view only
     * through init.
     */
    public TopicListFragment setOnFocusUpListener(OnFocusUpListener listener) {
        this.focusUpListener = listener;
        return this;
    }

    public TopicListFragment() {
        // Required empty public constructor
    }

    public static TopicListFragment newInstance(String param1, String param2) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1, param1);
        args.putString(PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(PARAM1);
            param2 = getArguments().getString(PARAM2);
            cateId = getArguments().getString(CATE_ID);
        }
    }

    public static TopicListFragment newInstance(String cateId) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle args = new Bundle();
        args.putString(CATE_ID, cateId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Call only after onCreateView, because loadPage touches the bound views. The list empties and
     * the page counter restarts at 1, so the response attaches the adapter again.
     */
    public void setCateId(String cateId) {
        this.cateId = cateId;
        workList.clear();
        hasMore = true;
        page = 1;
        loadPage(page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_comic_category, container, false);
        ButterKnife.bind(this, v);
        init();
        initData();
        return v;
    }

    /**
     * Builds a fresh empty list and an adapter over that same list, so each later addAll on
     * workList is what the adapter shows. The adapter is not attached here; responseListener
     * attaches it when page 1 arrives.
     */
    protected void init() {
        workList = new ArrayList<>();
        categoryAdapter = new CategoryAdapter(getActivity(), workList);
        customRecyclerView.setOnFocusOutListener(focusOutListener);
        customRecyclerView.setOnFocusUpListener(focusUpListener);
        updateSpanCount();
        customRecyclerView.setMoreDataListener(new CustomRecyclerView.MoreDataListener() {
            @Override
            public void getMoreData() {
                if (hasMore) {
                    // Passes the field page, which already points past the last page that loaded
                    // successfully.
                    loadPage(page);
                }
            }
        });
        categoryAdapter.setOnItemClickListener(new CustomRecyclerView.CustomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes workList directly, which works because the adapter was
                // built over the same list.
                TopicActivity.startTopicActivity(getActivity(), workList.get(position).getId(), workList.get(position).getTitle());
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }

    protected void initData() {

    }

    private int spanCount = 4;

    /**
     * Chooses 2 columns when the screen width in pixels is below the value DensityUtils.dp2px
     * returns for 870, and 4 otherwise. A new GridLayoutManager is set each time and the adapter
     * is given the same count, so the two stay in step after a change.
     */
    private void updateSpanCount() {
        if (ScreenUtils.getScreenWidth(getActivity()) < DensityUtils.dp2px(870))
            spanCount = 2;
        else
            spanCount = 4;
        gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        customRecyclerView.setLayoutManager(gridLayoutManager);
        categoryAdapter.setSpanCount(spanCount);
    }

    /**
     * The parameter only sets the page that is requested. responseListener decides between
     * attaching and notifying by the field page, not by this value. Numbers are sent as strings.
     */
    private void loadPage(int page) {
        customRecyclerView.setFocus(false);
        llProgress.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("page", page + "");
        params.put("limit", pageSize + "");
        params.put(Constants.APIKEY, Constants.RequestAction.getCategoryInfo());
        params.put("cate_id", cateId);
        ServiceProvider.postAsyn(getActivity(), responseListener, params, WorkListBean.class, false);
    }

    private IDataResponse responseListener = new IDataResponse() {
        @Override
        public void onResponse(BaseData response) {
            // Skips responses that arrive after the view or the activity is gone, because every
            // step below touches views or the activity.
            if (customRecyclerView == null || getActivity() == null) {
                return;
            }
            llProgress.setVisibility(View.GONE);
            Log.i("obj.getCode()", response.getCode() + "");
            if (DataRequestTool.noError(getActivity(), response, true)) {
                WorkListBean dataBean = (WorkListBean) response.getData();
                List<WorkInfoBean> listData = dataBean.getData();
                // An empty page adds nothing but still runs the steps below, so page still
                // advances past it.
                if (!listData.isEmpty()) {
                    workList.addAll(listData);
                }
                // The adapter is attached only for the first page. Later pages only notify it of
                // the rows they inserted at the end of the list.
                if (page == 1) {
                    customRecyclerView.setAdapter(categoryAdapter);
                } else {
                    // Example: 20 rows before and 20 new gives a size of 40, so the insert starts
                    // at 40 - 20 = 20 with a count of 20.
                    categoryAdapter.notifyItemRangeInserted(workList.size() - listData.size(), listData.size());
                }
                // Integer division counts only full rows: 22 items in 4 columns give 5.
                customRecyclerView.setMaxRow(workList.size() / spanCount);
                // Advanced only on success, so after a failed request the next scroll asks for the
                // same page again.
                page++;
            } else if (12004 == response.getCode()) {
                // A response code of 12004 clears hasMore, which stops getMoreData from loading.
                // Other errors leave it set, so scrolling tries again.
                hasMore = false;
            }
            // Focus comes back whether the request succeeded or failed, undoing the
            // setFocus(false) in loadPage.
            customRecyclerView.setFocus(true);
        }
    };

    @Override
    public void onResume() {
        // Loads the first page only when nothing is listed, so returning to the fragment does not
        // reload rows it already holds.
        if (workList.size() == 0)
            loadPage(1);
        super.onResume();
    }

    public void onButtonPressed(Uri uri) {
        if (interactionListener != null) {
            interactionListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; attaching to any other context throws a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            interactionListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refits the columns to the new screen width; the rows already loaded stay in workList.
        updateSpanCount();
    }
}
