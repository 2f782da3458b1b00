package com.dormelia.tv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelia.tv.activity.HistoryActivity;
import com.dormelia.tv.adapter.MyAdapter;
import com.dormelia.tv.fragment.OnFocusUpListener;
import com.dormelia.tv.fragment.OnFragmentInteractionListener;
import com.dormelia.tv.view.NoScrollViewPager;
import com.dormelia.tv.view.TvButton;

/**
 * 主页：一排标签 + MyAdapter 的六个页面（历史、推荐、更新、分类、全部作品、关于）。
 * Focusing a tab shows its page; a page's "focus up" gives focus back to the current page's tab.
 */
public class MainActivity extends FragmentActivity implements OnFocusUpListener, OnFragmentInteractionListener {

    @BindView(R.id.tbn_history)
    TvButton tbnHistory;

    private NoScrollViewPager viewPager;
    /**
     * In MyAdapter's page order.
     */
    private TvButton[] tabs;
    private boolean focusFromNowhere;

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_main);
        viewPager.setScroll(false);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), this));
        tabs = new TvButton[]{tbnHistory,
                (TvButton) findViewById(R.id.tbn_tuijian),
                (TvButton) findViewById(R.id.tbn_gengxin),
                (TvButton) findViewById(R.id.tbn_fenlei),
                (TvButton) findViewById(R.id.tbn_all),
                (TvButton) findViewById(R.id.tbn_about)};
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            tabs[i].setOnSelectListener(new TvButton.OnSelectListener() {
                @Override
                public void onSelect(boolean select) {
                    if (select && !focusFromNowhere) {
                        viewPager.setCurrentItem(page);
                    }
                }
            });
        }
        // The pager also turns pages on LEFT/RIGHT at a page's edge; the selected tab follows it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        // When a page loses its focused view (a retry button taken away), the window gives focus
        // to the first tab: that keeps the page on screen instead of turning to the tab's page.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                focusFromNowhere = oldFocus == null;
            }
        });
        tbnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryActivity.startAcitivty(MainActivity.this);
            }
        });
        markTab(0);
        // 默认进入推荐页
        tabs[1].requestFocus();
    }

    private void markTab(int page) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == page);
        }
    }

    @Override
    public void onFocusUp() {
        tabs[viewPager.getCurrentItem()].requestFocus();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
