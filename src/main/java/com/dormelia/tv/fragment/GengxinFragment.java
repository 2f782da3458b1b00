/*
 * Shows a row of seven day tabs and, below it, a comic list for the chosen day, replacing that
 * child fragment whenever the selection moves. The tab labels are built from fixed strings and the
 * current weekday. A delayed task then fetches the child fragment manager and shows the first day.
 * The focus-out listener created in setupGrid sends focus from a comic list back to the tab grid,
 * and the focus-up callback is passed to the grid and to each comic list.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelia.tv.R;
import com.dormelia.tv.adapter.TypeAdapter;
import com.dormelia.tv.utils.DateUtils;
import com.dormelia.tv.view.CustomRecyclerView;
import com.dormelia.tv.view.TvGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class GengxinFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String TAG = "GengxinFragment";

    @BindView(R.id.tgv_gx_date)
    TvGridView tgvGxDate;

    @BindView(R.id.fl_gx_content)
    FrameLayout frameLayout;


    private String param1;
    private String param2;

    private OnFragmentInteractionListener mListener;
    private int selectedTab;
    private ComicListFragment comicFragment;
    private TypeAdapter adapter;
    private ArrayList<String> dateList;

    /**
     * Indexed 0 to 6 by weekday; loadDates relies on currentWeekDay falling in that range.
     */
    private String[] weekNames = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Read once when the fragment is constructed, so the labels do not change if the day rolls
     * over while it lives.
     */
    private int currentWeekDay = DateUtils.getWeekOfDate();
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private CustomRecyclerView.OnFocusOutListener focusOutListener;
    /**
     * Shared with focusOutListener: true until focus first leaves a comic list.
     */
    private boolean firstFocusOut = true;

    private OnFocusUpListener focusUpListener;

    /**
     * Returns this for chaining. The grid receives the listener once in setupGrid, so a later call
     * reaches only comic lists created afterwards.
     */
    public GengxinFragment setOnFocusUpListener(OnFocusUpListener focusUpListener) {
        this.focusUpListener = focusUpListener;
        return this;
    }

    public GengxinFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GengxinFragment.
     */
    public static GengxinFragment newInstance(String param1, String param2) {
        GengxinFragment fragment = new GengxinFragment();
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
        View view = inflater.inflate(R.layout.fragment_gengxin, container, false);
        // Binding must come before setupGrid, which uses tgvGxDate. loadDates has to run first
        // because setupGrid hands dateList to the adapter.
        ButterKnife.bind(this, view);
        loadDates();
        setupGrid();
        return view;
    }

    private void setupGrid() {
        //设定日期
        adapter = new TypeAdapter(getActivity(), dateList);
        tgvGxDate.setAdapter(adapter);
        tgvGxDate.setOnFocusUpListener(focusUpListener);
        tgvGxDate.setOnFocusOutListener(new TvGridView.OnFocusOutListener() {
            @Override
            public void onFocusOut() {
            }
        });
        tgvGxDate.setOnItemSelectListener(new TvGridView.OnItemSelectListener() {
            @Override
            public void onItemSelect(View itemView, int position, boolean hasFocus) {
                // Grid position 0 is the first tab, so days are passed 1-based: the third tab
                // loads day "3".
                showComicList(position + 1);
            }
        });

        tgvGxDate.setOnItemClickListener(new TvGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
            }
        });

        // The delayed first showComicList runs only after setupGrid returns, so this listener is
        // set before any comic list receives it.
        focusOutListener = new CustomRecyclerView.OnFocusOutListener() {
            @Override
            public void onFocusOut() {
                // The first exit uses plain requestFocus on the date grid; later exits ask for
                // upward focus.
                if (firstFocusOut) {
                    tgvGxDate.requestFocus();
                    firstFocusOut = false;
                } else {
                    tgvGxDate.requestFocus(View.FOCUS_UP);
                }
            }
        };
    }

    private void loadDates() {
        dateList = new ArrayList<>();
        dateList.add("今天");
        dateList.add("昨天");
        // The remaining five labels step back through the week starting two days before the
        // current one, since adding 5 and subtracting 7 equals subtracting 2. With currentWeekDay
        // 3, i from 5 down to 1 gives indices 1, 0, 6, 5, 4.
        for (int i = 5; i > 0; i--) {
            // A single wrap by 7 is enough because currentWeekDay plus at most 5 stays below 14
            // when currentWeekDay is 0 to 6.
            int weekIndex = currentWeekDay + i >= 7 ? currentWeekDay + i - 7 : currentWeekDay + i;
            dateList.add(weekNames[weekIndex]);
        }
        // After 50 ms, and only while attached, this takes the child manager and shows day 1,
        // which matches the first tab. showComicList cannot work before this has run, because it
        // needs fragmentManager.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    fragmentManager = getChildFragmentManager();
                    showComicList(1);
                }
            }
        }, 50);
    }

    /**
     * Each call builds a new ComicListFragment for the day, passed as a string, and removes the
     * previous one. It commits with state loss allowed, so a swap made after the host saved its
     * state does not throw.
     */
    private void showComicList(int day) {
        selectedTab = day;
        fragmentTransaction = fragmentManager.beginTransaction();
        if (comicFragment != null) {
            fragmentTransaction.remove(comicFragment);
        }
        comicFragment = ComicListFragment.newInstance(String.valueOf(day))
                .setOnFocusOutListener(focusOutListener)
                .setOnFocusUpListener(focusUpListener);
        fragmentTransaction.replace(R.id.fl_gx_content, comicFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            // Attaching to a context that is not an OnFragmentInteractionListener fails
            // immediately.
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (comicFragment != null) {
            fragmentTransaction.remove(comicFragment);
        }
        fragmentManager = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        try {
            // Resets the support library's private child manager field by reflection, so a later
            // getChildFragmentManager creates a new one. A missing or unwritable field makes
            // detach throw.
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
