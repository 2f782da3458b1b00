/*
 * Shows the recommendation screen: a horizontal banner row on top and a grid of recommended works
 * below, each opening another screen on click. onCreateView binds the views, creates the banner
 * list and both response handlers, sets up the two recycler views, and requests the banners with
 * the progress panel shown. BannerResponse keeps banners of type "1" or "2" and attaches their
 * adapter. Whether or not that call succeeded, it then calls setupReload, which requests the works
 * and wires the reload button. DataResponse flattens the grouped works into one list for a new
 * adapter, or shows the reload panel on error. The grid uses 3 or 6 columns, chosen by screen
 * width.
 */
package com.dormelia.tv.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelia.tv.R;
import com.dormelia.tv.activity.ReadActivity;
import com.dormelia.tv.activity.TopicActivity;
import com.dormelia.tv.adapter.BannerAdapter;
import com.dormelia.tv.adapter.RecommendAdapter;
import com.dormelia.tv.bean.BannerBean;
import com.dormelia.tv.bean.SelectWorksBean;
import com.dormelia.tv.bean.WorkInfoBean;
import com.dormelia.tv.datarequest.common.Constants;
import com.dormelia.tv.datarequest.neworkWrapper.BaseData;
import com.dormelia.tv.datarequest.neworkWrapper.IDataResponse;
import com.dormelia.tv.request.ApiParams;
import com.dormelia.tv.request.DataRequestTool;
import com.dormelia.tv.request.ServiceProvider;
import com.dormelia.tv.utils.DensityUtils;
import com.dormelia.tv.utils.ScreenUtils;
import com.dormelia.tv.view.CustomRecyclerView;
import com.dormelia.tv.view.TvButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐
 *
 */
public class TuiJianFragment extends Fragment {

    public static final String TAG = "TuiJianFragment";
    // the fragment initialization parameters
    private static final String PARAM1 = "param1";
    private static final String PARAM2 = "param2";
    private String param1;
    private String param2;

    private OnFragmentInteractionListener listener;
    /**
     * Created in initLists before any request is sent, because requestBanners passes it to
     * ServiceProvider.
     */
    private BannerResponse bannerResponse;
    private List<BannerBean.Banners> banners;
    private BannerAdapter bannerAdapter;
    @BindView(R.id.tgv_banner)
    CustomRecyclerView tgvBanner;
    private OnFocusUpListener focusUpListener;
    private GridLayoutManager gridLayoutManager;
    @BindView(R.id.tgv_works)
    CustomRecyclerView tgvWorks;
    private CustomRecyclerView.OnFocusOutListener focusOutListener;
    /**
     * Replaced by each successful works response. works holds the flattened items that the grid
     * adapter shows.
     */
    private List<SelectWorksBean.DataBean> worksData = new ArrayList<>();
    private List<WorkInfoBean> works = new ArrayList<>();
    private RecommendAdapter recommendAdapter;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    private DataResponse dataResponse;
    @BindView(R.id.rl_reload)
    RelativeLayout rlReload;
    @BindView(R.id.tbn_reload)
    TvButton tbnReload;
    private View rootView;


    /**
     * Must be called before onCreateView, because initRecyclerViews copies the listener into
     * tgvBanner only once.
     */
    public TuiJianFragment setOnFocusUpListener(OnFocusUpListener listener) {
        this.focusUpListener = listener;
        return this;
    }

    public TuiJianFragment() {
        // Required empty public constructor
    }

    public static TuiJianFragment newInstance(String param1, String param2) {
        TuiJianFragment fragment = new TuiJianFragment();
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tuijian, container, false);
        ButterKnife.bind(this, rootView);
        initLists();
        initRecyclerViews();
        loadContent();
        return rootView;
    }

    private void loadContent() {
        loadBanners();
    }

    /**
     * The banner row scrolls horizontally with a linear layout, and the works grid gets its layout
     * from configureGridLayout. Both need the bound views, so this runs after ButterKnife.bind.
     */
    private void initRecyclerViews() {
        tgvBanner.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tgvBanner.setLayoutManager(manager);
        tgvBanner.setOnFocusUpListener(focusUpListener);

        configureGridLayout();
        tgvWorks.setOnFocusOutListener(focusOutListener);
    }

    private void configureGridLayout() {
        // Uses 3 columns when the screen width in pixels is below DensityUtils.dp2px(870), and 6
        // otherwise. onConfigurationChanged calls this again to refit the grid.
        if (ScreenUtils.getScreenWidth(getActivity()) < DensityUtils.dp2px(870))
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        else
            gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        tgvWorks.setLayoutManager(gridLayoutManager);
    }

    /**
     * Runs on every onCreateView, so a rebuilt view starts with an empty banner list instead of
     * adding the same banners again.
     */
    private void initLists() {
        banners = new ArrayList<>();
        bannerResponse = new BannerResponse();
        dataResponse = new DataResponse();
    }

    private void loadBanners() {
        requestBanners();
    }

    /**
     * Sends the works request at once, then lets the reload button send it again. DataResponse
     * shows the panel that holds this button when a works request fails.
     */
    private void setupReload() {
        requestWorks();
        tbnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWorks();
            }
        });
    }

    public class BannerResponse implements IDataResponse {
        @Override
        public void onResponse(BaseData response) {
            // Drops responses that arrive after the view or the activity is gone.
            if (tgvBanner == null || getActivity() == null) {
                return;
            }
            llProgress.setVisibility(View.GONE);
            if (DataRequestTool.noError(getActivity(), response, true)) {
                BannerBean dataBean = (BannerBean) response.getData();
                // Keeps only types "1" and "2". The click handler below opens type "1" in
                // ReadActivity and any other kept banner, which here means type "2", in
                // TopicActivity.
                for (int i = 0; i < dataBean.getData().size(); i++) {
                    BannerBean.Banners bean = dataBean.getData().get(i);
                    if (bean.getType().equals("1") || bean.getType().equals("2"))
                        banners.add(bean);
                }

                bannerAdapter = new BannerAdapter(getActivity(), banners);
                tgvBanner.setAdapter(bannerAdapter);
                bannerAdapter.setOnItemClickListener(new CustomRecyclerView.CustomAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // banner_content is passed as the target id to both activities, and the
                        // topic screen gets an empty title.
                        if (banners.get(position).getType().equals("1"))
                            ReadActivity.startAcitivty(getActivity(), banners.get(position).getBanner_content());
                        else
                            TopicActivity.startTopicActivity(getActivity(), banners.get(position).getBanner_content(), "");
                    }

                    @Override
                    public void onItemLongClick(View v, int position) {
                    }
                });
            }
            // Runs on success and on error, so the works grid still loads when the banner call
            // fails.
            setupReload();
        }
    }

    private void requestBanners() {
        // The panel stays visible until BannerResponse hides it; requestWorks does not show it
        // again.
        llProgress.setVisibility(View.VISIBLE);
        ApiParams params = new ApiParams()
                .with(Constants.RequestAction.getBanner());
        ServiceProvider.postAsyn(getActivity(), bannerResponse, params, BannerBean.class, this);
    }

    private void requestWorks() {
        ApiParams params = new ApiParams()
                .with(Constants.RequestAction.getWorks());
        ServiceProvider.postAsyn(getActivity(), dataResponse, params, SelectWorksBean.class, this);
    }

    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching throws a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    /**
     * Flattens each group's recom_list into works, skipping null lists. works is emptied first, so
     * a request sent again for a new view does not repeat its items. On error the reload panel is
     * shown.
     */
    public class DataResponse implements IDataResponse {
        @Override
        public void onResponse(BaseData response) {
            if (getActivity() == null || tgvWorks == null) {
                return;
            }
            llProgress.setVisibility(View.GONE);
            if (DataRequestTool.noError(getActivity(), response, true)) {
                rlReload.setVisibility(View.GONE);
                SelectWorksBean dataBean = (SelectWorksBean) response.getData();
                worksData = dataBean.getData();
                works.clear();
                for (int i = 0; i < worksData.size(); i++) {
                    List<WorkInfoBean> worksBean = worksData.get(i).getRecom_list();
                    if (worksBean != null) {
                        works.addAll(worksBean);
                    }
                }
                // A new adapter is attached on every success, so a reload replaces the grid
                // instead of adding to it.
                recommendAdapter = new RecommendAdapter(getActivity(), works);
                tgvWorks.setAdapter(recommendAdapter);
                recommendAdapter.setOnItemClickListener(new CustomRecyclerView.CustomAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // Opens the topic with an empty title. The position indexes works, the
                        // same list the adapter was built over.
                        TopicActivity.startTopicActivity(getActivity(), works.get(position).getId(),"");
                    }

                    @Override
                    public void onItemLongClick(View v, int position) {

                    }
                });
            } else {
                // Only the works request shows this panel; banner errors never touch it.
                rlReload.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Swaps in a GridLayoutManager with the column count for the new width, while the adapter
        // and its works stay in place.
        configureGridLayout();
    }
}
