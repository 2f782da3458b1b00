/*
 * Shows a row of category tabs and, below it, a topic list for the selected category, swapping
 * that child fragment whenever the grid selection moves. Categories are fetched asynchronously
 * when the view is created or reloaded. The response fills typeNames and categories in step, sets
 * the grid adapter and shows the first category. Both the delayed handler and the response may
 * supply the child fragment manager, which showTopic needs before it can run. Focus leaving a
 * topic list is routed back to the tab grid, and the focus-up callback is passed both to the grid
 * and to every topic list.
 */
package com.dormelia.tv.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelia.tv.R;
import com.dormelia.tv.adapter.TypeAdapter;
import com.dormelia.tv.bean.CategoryInfoBean;
import com.dormelia.tv.bean.SearchBean;
import com.dormelia.tv.datarequest.common.Constants;
import com.dormelia.tv.datarequest.neworkWrapper.BaseData;
import com.dormelia.tv.datarequest.neworkWrapper.IDataResponse;
import com.dormelia.tv.request.DataRequestTool;
import com.dormelia.tv.request.ServiceProvider;
import com.dormelia.tv.view.CustomRecyclerView;
import com.dormelia.tv.view.TvGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FenleiFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String TAG = "FenleiFragment";

    @BindView(R.id.tgv_fl_date)
    TvGridView tgvFlDate;

    @BindView(R.id.fl_fl_content)
    FrameLayout flFlContent;

    @BindView(R.id.root_error)
    LinearLayout rootError;


    private Map<Integer, TopicListFragment> topicFragments;

    private String param1;
    private String param2;

    private OnFragmentInteractionListener mListener;
    private TypeAdapter adapter;
    private ArrayList<String> typeNames;
    private List<CategoryInfoBean> categories;
    /**
     * Grid position last selected; showTopic reads categories at this index.
     */
    private int selectedIndex = 0;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    /**
     * The topic list currently in fl_fl_content. showTopic removes it before adding the next one,
     * so at most one is attached through this fragment.
     */
    private TopicListFragment currentTopicFragment;

    private OnFocusUpListener focusUpListener;

    /**
     * Returns this for chaining. The grid receives the listener once in initViews, so a listener
     * set after onCreateView reaches only topic lists created later.
     */
    public FenleiFragment setOnFocusUpListener(OnFocusUpListener focusUpListener) {
        this.focusUpListener = focusUpListener;
        return this;
    }

    public FenleiFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FenleiFragment.
     */
    public static FenleiFragment newInstance(String param1, String param2) {
        FenleiFragment fragment = new FenleiFragment();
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
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fenlei, container, false);
        // Binding has to happen before initViews, which dereferences tgvFlDate.
        ButterKnife.bind(this, view);
        initViews();
        loadData();
        return view;
    }

    private void loadData() {
        requestCategories();
    }

    @Override
    public void reload() {
        super.reload();
        requestCategories();
    }

    private void initViews() {
        typeNames = new ArrayList<>();
        categories = new ArrayList<>();
        topicFragments = new HashMap<>();

        tgvFlDate.setOnFocusUpListener(focusUpListener);
        tgvFlDate.setOnFocusOutListener(new TvGridView.OnFocusOutListener() {
            @Override
            public void onFocusOut() {
            }
        });
        tgvFlDate.setOnItemSelectListener(new TvGridView.OnItemSelectListener() {
            @Override
            public void onItemSelect(View itemView, int position, boolean hasFocus) {
                // Every selection change, focused or not, replaces the topic list. The position
                // indexes categories, which holds only the entries shown in the grid.
                selectedIndex = position;
                showTopic(selectedIndex);
            }
        });

        tgvFlDate.setOnItemClickListener(new TvGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
            }
        });
        // Fetches the child manager 10 ms later, and only if the category response has not already
        // set it. isAdded skips the fetch for a fragment detached in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && fragmentManager == null) {
                    fragmentManager = getChildFragmentManager();
                }
            }
        }, 10);

    }

    /**
     * 加载分类信息
     */
    private IDataResponse dataCallback = new IDataResponse() {
        @Override
        public void onResponse(BaseData response) {
            // tgvFlDate is nulled when the view is unbound, and getActivity is null after detach,
            // so a late response is dropped.
            if (tgvFlDate == null || getActivity() == null) {
                return;
            }
            // The error area is emptied first so that a successful retry does not leave an earlier
            // failure view showing.
            rootError.removeAllViews();
            rootError.setVisibility(View.GONE);
            if (DataRequestTool.noError(getActivity(), response, true)) {
                SearchBean bean = (SearchBean) response.getData();
                SearchBean.DataBean dataBean = bean.getData();
                if (dataBean != null) {
                    // Categories whose id is "5" are skipped in both lists, which keeps typeNames
                    // and categories index-aligned with grid positions. With ids 1, 5, 7, grid
                    // position 1 maps to id 7.
                    for (int i = 0; i < dataBean.getCategory().size(); i++) {
                        if (!"5".equals(dataBean.getCategory().get(i).getId())) {
                            typeNames.add(dataBean.getCategory().get(i).getName());
                            categories.add(dataBean.getCategory().get(i));
                        }
                    }
                    adapter = new TypeAdapter(getActivity(), typeNames);
                    tgvFlDate.setAdapter(adapter);

                    // The response may arrive before the delayed handler runs, so the manager is
                    // fetched here if it is still missing; showTopic(0) needs it.
                    if (fragmentManager == null) {
                        fragmentManager = getChildFragmentManager();
                    }

                    // Shows the first remaining category without waiting for a selection event.
                    showTopic(0);
                }
            } else {
                // On failure the inherited failedView is placed in the emptied error area.
                rootError.addView(failedView);
                rootError.setVisibility(View.VISIBLE);
            }

        }
    };
    /**
     * Shared with focusOutListener: true until focus first leaves a topic list.
     */
    private boolean firstFocusOut = true;

    private void requestCategories() {
        Map<String, Object> params = new HashMap<>();
        // Only one parameter is sent: the searchHome action under the APIKEY key. The result
        // reaches dataCallback as a SearchBean.
        params.put(Constants.APIKEY, Constants.RequestAction.searchHome());
        ServiceProvider.postAsyn(getActivity(), dataCallback, params, SearchBean.class, this);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    private void showTopic(int position) {
        // Requires fragmentManager to be set, by the delayed handler or by the category response,
        // and categories to hold an entry at position.
        fragmentTransaction = fragmentManager.beginTransaction();
        if (currentTopicFragment != null) {
            fragmentTransaction.remove(currentTopicFragment);
        }
        // A new TopicListFragment is built on each call, keyed by the category id and given both
        // focus listeners.
        currentTopicFragment = TopicListFragment.newInstance(categories.get(position).getId())
                .setOnFocusOutListener(focusOutListener)
                .setOnFocusUpListener(focusUpListener);
        fragmentTransaction.replace(R.id.fl_fl_content, currentTopicFragment);
        // commitAllowingStateLoss lets the swap go through even after the host's state has been
        // saved, where commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement OnFragmentInteractionListener fails
        // immediately.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    private CustomRecyclerView.OnFocusOutListener focusOutListener = new CustomRecyclerView.OnFocusOutListener() {
        @Override
        public void onFocusOut() {
            // The first focus exit uses plain requestFocus on the tab grid; later exits ask for
            // upward focus.
            if(firstFocusOut){
                tgvFlDate.requestFocus();
                firstFocusOut = false;
            }else{
                tgvFlDate.requestFocus(View.FOCUS_UP);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentTopicFragment != null) {
            fragmentTransaction.remove(currentTopicFragment);
        }
        // Cleared so that no manager reference outlives the fragment.
        fragmentManager = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        try {
            // Resets the support library's private child manager field by reflection, so a later
            // getChildFragmentManager creates a new one. If the field is absent or cannot be
            // written, detach fails with a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }
}
