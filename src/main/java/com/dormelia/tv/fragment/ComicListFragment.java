/*
 * Shows a paged grid of comics for the day passed to newInstance(String). onCreateView binds the
 * views and prepares the adapter, the response handler and the grid, but the first request is sent
 * from onResume while the list is still empty; the grid's more-data callback requests the
 * following pages while hasMore is true. DataResponse keeps only comics that have works and a
 * cover image, attaches the adapter on page 1 and announces appended rows after that, or shows
 * failedView on errors. The column count follows the screen width, and reload clears the list and
 * starts from page 1.
 */
package com.dormelia.tv.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelia.tv.R;
import com.dormelia.tv.activity.ReadActivity;
import com.dormelia.tv.adapter.UpdateAdapter;
import com.dormelia.tv.bean.ComicInfoBean;
import com.dormelia.tv.bean.ItemRecommendBean;
import com.dormelia.tv.datarequest.common.Constants;
import com.dormelia.tv.datarequest.neworkWrapper.BaseData;
import com.dormelia.tv.datarequest.neworkWrapper.IDataResponse;
import com.dormelia.tv.request.ApiParams;
import com.dormelia.tv.request.DataRequestTool;
import com.dormelia.tv.request.ServiceProvider;
import com.dormelia.tv.utils.DensityUtils;
import com.dormelia.tv.utils.ScreenUtils;
import com.dormelia.tv.utils.gson.util.StringUtils;
import com.dormelia.tv.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ComicListFragment extends BaseFragment {
    public static final String TAG = ComicListFragment.class.getSimpleName();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_DAY = "day";

    private String mParam1;
    private String mParam2;
    public static boolean todayNotData = false;
    @BindView(R.id.tgv_comic_grid)
    CustomRecyclerView customRecyclerView;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    /**
     * Created in init; one instance serves every request the fragment sends.
     */
    private DataResponse dataResponse;
    private OnFragmentInteractionListener listener;
    private CustomRecyclerView.OnFocusOutListener focusOutListener;
    @BindView(R.id.root_error)
    LinearLayout rootError;

    /**
     * Created with the fragment, so onResume can test its size before any response arrives; the
     * adapter is built on it and DataResponse appends to it.
     */
    private List<ComicInfoBean> comics = new ArrayList<>();
    private UpdateAdapter adapter;
    /**
     * DataResponse reads this when a reply arrives, so it must already hold the requested page
     * number; the more-data callback increments it before calling loadComics.
     */
    private int page = 1;
    private int pageSize = 20;
    private boolean hasMore = true;
    private int spanCount = 4;
    private GridLayoutManager layoutManager;
    private String mDay;
    private OnFocusUpListener focusUpListener;
    public ComicListFragment setOnFocusUpListener(OnFocusUpListener listener) {
        this.focusUpListener = listener;
        return this;
    }


    public ComicListFragment() {
    }

    public static ComicListFragment newInstance(String param1, String param2) {
        ComicListFragment fragment = new ComicListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mDay = getArguments().getString(ARG_DAY);
        }
    }

    /**
     * Stores only the day, so the other two arguments stay null in onCreate; the day is logged
     * under the tag "day".
     */
    public static ComicListFragment newInstance(String day) {
        ComicListFragment fragment = new ComicListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DAY, day);
        Log.i("day", day);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comic_list, container, false);
        ButterKnife.bind(this, view);
        init();
        initData();
        return view;
    }

    /**
     * Must run before initData, because setupLayoutManager calls setSpanCount on the adapter
     * created here.
     */
    protected void init() {
        dataResponse = new DataResponse();
        adapter = new UpdateAdapter(getActivity(), comics);
    }


    protected void initData() {
        setupLayoutManager();
        // Both focus listeners are passed on only here, so they have to be set before the view is
        // created.
        customRecyclerView.setOnFocusOutListener(focusOutListener);
        customRecyclerView.setOnFocusUpListener(focusUpListener);
        customRecyclerView.setMoreDataListener(new CustomRecyclerView.MoreDataListener() {
            @Override
            public void getMoreData() {
                if (hasMore) {
                    page++;
                    loadComics();
                }
            }
        });
        adapter.setOnItemClickListener(new CustomRecyclerView.CustomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens ReadActivity for the comic at the clicked position. Positions index comics
                // directly because only filtered items were added to it.
                ReadActivity.startAcitivty(getActivity(), comics.get(position).getId());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void setupLayoutManager() {
        // Screens below 870 dp get two columns and others get four, and the adapter is told the
        // same count.
        if (ScreenUtils.getScreenWidth(getActivity()) < DensityUtils.dp2px(870)) {
            spanCount = 2;
        } else {
            spanCount = 4;
        }
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        customRecyclerView.setLayoutManager(layoutManager);
        adapter.setSpanCount(spanCount);
    }

    public ComicListFragment setOnFocusOutListener(CustomRecyclerView.OnFocusOutListener listener) {
        this.focusOutListener = listener;
        return this;
    }

    private void loadComics() {
        llProgress.setVisibility(View.VISIBLE);
        // Page and limit go out as strings along with the action, the day and sex 2; the last
        // argument joins this fragment's toString() with the day.
        ApiParams params = new ApiParams().with(Constants.RequestAction.comicListNew());
        params.withPage(page + "");
        params.withLimit(pageSize + "");
        params.with("day", mDay);
        params.with("sex", 2);
        ServiceProvider.postAsyn(getActivity(), dataResponse, params, ItemRecommendBean.class, toString() + mDay);
    }

    @Override
    public void reload() {
        super.reload();

        comics.clear();
        page = 1;
        loadComics();
    }

    public class DataResponse implements IDataResponse {

        @Override
        public void onResponse(BaseData data) {
            if (customRecyclerView == null || getActivity() == null) {
                return;
            }
            rootError.removeAllViews();
            rootError.setVisibility(View.GONE);
            llProgress.setVisibility(View.GONE);

            if (DataRequestTool.noError(getActivity(), data, true)) {
                // Recorded before filtering, so it marks where this page's rows begin even when
                // some items are dropped.
                int start = comics.size();
                for (ComicInfoBean bean : ((ItemRecommendBean) data.getData()).getData().getComics()){
                    // An item without works or without a cover URL is skipped and never reaches
                    // the adapter.
                    if (bean.getWorks() != null && !StringUtils.isEmpty(bean.getCover_image_url()))
                        comics.add(bean);
                }
                // The first page attaches the adapter. Later pages notify the rows they inserted
                // at the end of the list.
                if (page == 1) {
                    customRecyclerView.setAdapter(adapter);
                } else {
                    // For example, with 20 comics already listed and 15 of 20 new items kept,
                    // start is 20 and 35 - 20 = 15 rows are announced.
                    adapter.notifyItemRangeInserted(start, comics.size() - start);
                }
            } else {//网络请求失败
                // 12002 leaves the screen as it is, and failure codes other than 12002 and 12004
                // show failedView, whose reload action calls reload().
                if (12002 == data.getCode()) {

                } else if (12004 == data.getCode()) {//数据全部取完了
                    hasMore = false;
                } else {
                    rootError.addView(failedView);
                    rootError.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Loads before super.onResume on every resume that finds the list empty: the first
        // display, and again after a first load that failed or kept no items.
        if (comics.size() == 0) {
            loadComics();
        }
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid with a column count for the new width.
        setupLayoutManager();
    }
}
