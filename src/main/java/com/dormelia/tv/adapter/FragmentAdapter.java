/*
 * Pages a fixed list of fragments by adding each to the FragmentManager only once, then moving
 * just its root view into and out of the pager container. Because destroyItem never removes the
 * fragment, the same fragment and view come back when a page is shown again. The page object is
 * that root view, which isViewFromObject matches by identity.
 */
package com.dormelia.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager的Adapter：自行把Fragment添加到FragmentManager，并手动把Fragment的视图加入或移出容器
 */

public class FragmentAdapter extends PagerAdapter {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int currentPageIndex = 0;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        this.fragments = fragments;
        fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is detached; the fragment stays added, so instantiateItem will find it
        // already added and reuse its view.
        Fragment fragment = fragments.get(position);

        container.removeView(fragment.getView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);

        if (!fragment.isAdded()) {
            // 手动添加
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The fragment is added with no container and tagged with its simple class name, so
            // two fragments of the same class share one tag.
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commit();

            // 立即执行挂起的事务
            fragmentManager.executePendingTransactions();
        }

        // Adding a view that already has a parent throws, so the view is attached only when it is
        // parentless.
        if (fragment.getView().getParent() == null) {
            // 手动load控件
            container.addView(fragment.getView());
        }

        return fragment.getView();
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }
}
