/*
 * Shows a paged grid of works fetched from the server. onCreateView binds the views, builds the
 * adapter around the works list and requests page 1; when the grid asks for more data and hasMore
 * is still true, page is incremented and the next page is requested. dataResponse appends each
 * page to works, attaches the adapter on page 1 and notifies the inserted rows afterwards, and it
 * shows the shared failedView on errors. The column count follows screen width at setup and on
 * configuration changes, and reload starts over from page 1.
 */
package com.dormelia.tv.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelia.tv.R;
import com.dormelia.tv.activity.TopicActivity;
import com.dormelia.tv.adapter.AllWorksAdapter;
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

public class AllWorksFragment extends BaseFragment {
    public static final String TAG = AllWorksFragment.class.getSimpleName();

    @BindView(R.id.tgv_all_grid)
    CustomRecyclerView tgvAllGrid;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.root_error)
    LinearLayout rootError;
    /**
     * The focus listeners are handed to the grid only in initView, so they must be set before
     * onCreateView runs; setting them later does not reach the grid.
     */
    private OnFocusUpListener focusUpListener;
    private OnFragmentInteractionListener listener;
    private CustomRecyclerView.OnFocusOutListener focusOutListener;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Passed to the adapter in initView; dataResponse appends to it and then tells the adapter
     * which positions changed.
     */
    private List<WorkInfoBean> works;
    private AllWorksAdapter adapter;
    private int spanCount = 4;
    private GridLayoutManager layoutManager;
    /**
     * One-based page counter that dataResponse reads to choose between setAdapter and
     * notifyItemRangeInserted, so it has to be updated before the matching request is sent.
     */
    private int page = 1;
    /**
     * Set to false by response code 12004; once it is false, the more-data callback sends no
     * further requests.
     */
    private boolean hasMore = true;

    public AllWorksFragment() {

    }

    public void setOnFocusOutListener(CustomRecyclerView.OnFocusOutListener listener) {
        this.focusOutListener = listener;
    }

    public AllWorksFragment setOnFocusUpListener(OnFocusUpListener listener) {
        this.focusUpListener = listener;
        return this;
    }

    public static AllWorksFragment newInstance(String param1, String param2) {
        AllWorksFragment fragment = new AllWorksFragment();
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_all_works, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        loadCurrentPage();
        return rootView;
    }

    private void loadCurrentPage() {
        loadPage(page);
    }

    private void initView() {
        works = new ArrayList<>();
        adapter = new AllWorksAdapter(getActivity(), works);
        tgvAllGrid.setOnFocusOutListener(focusOutListener);
        setupLayoutManager();
        tgvAllGrid.setMoreDataListener(new CustomRecyclerView.MoreDataListener() {
            @Override
            public void getMoreData() {
                if (hasMore) {
                    page++;
                    loadPage(page);
                }
            }
        });
        adapter.setOnItemClickListener(new CustomRecyclerView.CustomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens TopicActivity for the clicked work's id, with an empty string as the
                // second argument.
                TopicActivity.startTopicActivity(getActivity(), works.get(position).getId(), "");
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        tgvAllGrid.setOnFocusUpListener(focusUpListener);
    }

    private void setupLayoutManager() {
        // Screens below 870 dp get two columns and others get four, and the adapter is given the
        // same count.
        if (ScreenUtils.getScreenWidth(getActivity()) < DensityUtils.dp2px(870)) {
            spanCount = 2;
        } else {
            spanCount = 4;
        }
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        tgvAllGrid.setLayoutManager(layoutManager);
        adapter.setSpanCount(spanCount);
    }

    /**
     * Every value is sent as a string: the page number, a limit of 20, the action from
     * Constants.RequestAction and type_id. The result is parsed as WorkListBean and delivered to
     * dataResponse.
     */
    private void loadPage(int page) {
        // The spinner shows for each request, and dataResponse hides it whatever the outcome.
        llProgress.setVisibility(View.VISIBLE);
        Map<String, Object> data = new HashMap<>();
        data.put("page", page + "");
        data.put("limit", 20 + "");
        data.put(Constants.APIKEY, Constants.RequestAction.getCategoryTypeInfo());
        data.put("type_id", "5");
        ServiceProvider.postAsyn(getActivity(), dataResponse, data, WorkListBean.class, false);
    }

    private IDataResponse dataResponse = new IDataResponse() {
        @Override
        public void onResponse(BaseData data) {
            // A response that arrives after the views are unbound or the fragment is detached is
            // dropped without touching any view.
            if (tgvAllGrid == null || getActivity() == null) {
                return;
            }
            // failedView may still be attached from an earlier failure. Removing it first clears
            // the old error and lets it be added again, since a view that already has a parent
            // cannot be added to another.
            rootError.removeAllViews();
            rootError.setVisibility(View.GONE);

            llProgress.setVisibility(View.GONE);
            if (DataRequestTool.noError(getActivity(), data, true)) {
                List<WorkInfoBean> pageWorks = ((WorkListBean) data.getData()).getData();
                if (!pageWorks.isEmpty()) {
                    works.addAll(pageWorks);
                }
                // The first page attaches the adapter. Later pages only notify the rows they
                // inserted at the end of the list.
                if (page == 1) {
                    tgvAllGrid.setAdapter(adapter);
                } else {
                    // For example, after the second page of 20 the list holds 40, so rows 20
                    // through 39 are announced: start 40 - 20 = 20, count 20.
                    adapter.notifyItemRangeInserted(works.size() - pageWorks.size(), pageWorks.size());
                }
            } else {
                // Code 12002 changes nothing and 12004 only stops further paging; any other
                // failure code shows failedView, whose reload action calls reload().
                if (12002 == data.getCode()) {
                } else if (12004 == data.getCode()) {
                    hasMore = false;
                } else {
                    rootError.addView(failedView);
                    rootError.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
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

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid so the column count matches the new width.
        setupLayoutManager();
    }

    @Override
    public void reload() {
        super.reload();

        // Restarts from page 1 with an empty list, so the response takes the branch that sets the
        // adapter again.
        works.clear();
        page = 1;
        loadPage(page);
    }
}
