/*
 * Shows a paged grid of WorkInfoBean items fetched from the server in pages of 20 for type_id 5.
 * onCreateView binds the views, sets up the adapter and listeners, then requests page 1. Each
 * successful response appends its items to both the adapter and workList, attaches the adapter
 * after the first success, and advances page. Selecting a grid item requests the next page, and
 * clicking one opens TopicActivity for that item's id. The host activity must implement
 * OnFragmentInteractionListener.
 */
package com.dormelia.tv.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelia.tv.R;
import com.dormelia.tv.activity.TopicActivity;
import com.dormelia.tv.adapter.ALLGridAdapter;
import com.dormelia.tv.bean.WorkInfoBean;
import com.dormelia.tv.bean.WorkListBean;
import com.dormelia.tv.datarequest.common.Constants;
import com.dormelia.tv.datarequest.neworkWrapper.BaseData;
import com.dormelia.tv.datarequest.neworkWrapper.IDataResponse;
import com.dormelia.tv.request.DataRequestTool;
import com.dormelia.tv.request.ServiceProvider;
import com.dormelia.tv.view.TvGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllFragment extends Fragment {

    public static final String TAG = "AllFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener listener;

    @BindView(R.id.tgv_all_grid)
    TvGridView tgvAllGrid;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;

    private ALLGridAdapter adapter;

    /**
     * Holds the adapter's items in the same order, so a click position indexes the matching item
     * for its id.
     */
    private List<WorkInfoBean> workList;

    /**
     * The next page to request: it starts at 1 and advances only after a successful response.
     */
    private int page = 1;

    /**
     * Cleared when an error response carries code 12004, which stops further loads triggered by
     * selection.
     */
    private boolean hasMore = true;

    public AllFragment() {
    }

    public static AllFragment newInstance(String param1, String param2) {
        AllFragment fragment = new AllFragment();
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
        View view = inflater.inflate(R.layout.fragment_all, container, false);
        // Binding must come before initViews and loadData, because both use the grid and progress
        // views.
        ButterKnife.bind(this, view);
        initViews();
        loadData();
        return view;

    }

    private void loadData() {
        loadPage(this.page);

    }

    private void initViews() {

        this.workList = new ArrayList<>();

        this.adapter = new ALLGridAdapter(getActivity());

        this.tgvAllGrid.setOnItemClickListener(new TvGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // report the click to Umeng analytics
                MobclickAgent.onEvent(getActivity(), "30000");
                TopicActivity.startTopicActivity(getActivity(), workList.get(position).getId(), "");
            }
        });

        this.tgvAllGrid.setOnItemSelectListener(new TvGridView.OnItemSelectListener() {
            @Override
            public void onItemSelect(View view, int position, boolean select) {
                // A selection while more pages remain requests the current page, unless a request
                // is still pending (the progress bar shows until its response), because page moves
                // only on success.
                if (select && hasMore && llProgress.getVisibility() != View.VISIBLE) {

                    loadPage(page);
                }
            }
        });
    }


    /**
     * Shows the progress bar before posting, which holds off selection-triggered loads until the
     * response hides it. For example, with page 2 the request carries page "2", limit "20" and
     * type_id "5".
     */
    private void loadPage(int page) {

        this.llProgress.setVisibility(View.VISIBLE);

        Map<String, Object> param = new HashMap<>();
        param.put("page", page + "");
        param.put("limit", "20");
        param.put(Constants.APIKEY, Constants.RequestAction.getCategoryTypeInfo());
        param.put("type_id", "5");

        // The reply is parsed as a WorkListBean and delivered to responseCallback.
        ServiceProvider.postAsyn(getActivity(), responseCallback, param, WorkListBean.class, false);
    }

    private IDataResponse responseCallback = new IDataResponse() {
        @Override
        public void onResponse(BaseData baseData) {

            // Hidden on every response, success or error, so a failed request does not block later
            // loads.
            llProgress.setVisibility(View.GONE);

            if (DataRequestTool.noError(getActivity(), baseData, true)) {

                WorkListBean workListBean = (WorkListBean) baseData.getData();

                List<WorkInfoBean> data = workListBean.getData();

                if (!data.isEmpty()) {
                    // Appending to the adapter and to workList together keeps click positions
                    // aligned.
                    adapter.addItem(data);
                    workList.addAll(data);
                }

                // The adapter goes onto the grid only on the first successful response, and later
                // pages just append to it. For example, page 1 succeeds, the adapter is set, and
                // page becomes 2.
                if (page == 1) {
                    tgvAllGrid.setAdapter(adapter);

                }

                // Advances even when the page came back empty, so the next selection asks for the
                // page after it.
                page++;

            } else {

                if (12002 == baseData.getCode()) {
                    // no action for this code
                } else if (12004 == baseData.getCode()) {
                    hasMore = false;
                }

            }

        }
    };

    /**
     * Forwards the Uri to the host activity while attached and does nothing after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attaching fail with a
        // RuntimeException.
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

}
