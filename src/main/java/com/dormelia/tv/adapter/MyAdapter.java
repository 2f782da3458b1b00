/*
 * Supplies the six fixed pages of a ViewPager by position, from history through about.
 * FragmentStatePagerAdapter calls getItem only when a page's fragment must be created or rebuilt.
 * Pages 0 to 4 receive the shared focus-up listener, and page 5 does not. instantiateItem and
 * destroyItem only pass through to the base class.
 */
package com.dormelia.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.dormelia.tv.fragment.AboutFragment;
import com.dormelia.tv.fragment.AllWorksFragment;
import com.dormelia.tv.fragment.FenleiFragment;
import com.dormelia.tv.fragment.GengxinFragment;
import com.dormelia.tv.fragment.HistoryFragment;
import com.dormelia.tv.fragment.OnFocusUpListener;
import com.dormelia.tv.fragment.TuiJianFragment;

public class MyAdapter extends FragmentStatePagerAdapter {
    /**
     * The listener is handed to every page fragment except AboutFragment.
     */
    OnFocusUpListener focusUpListener;

    public MyAdapter(FragmentManager fm, OnFocusUpListener focusUpListener) {
        super(fm);
        this.focusUpListener = focusUpListener;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // setOnFocusUpListener returns the fragment, so each page is created and wired in
                // a single expression.
                return new HistoryFragment().setOnFocusUpListener(focusUpListener);
            case 1:
                return new TuiJianFragment().setOnFocusUpListener(focusUpListener);
            case 2:
                return new GengxinFragment().setOnFocusUpListener(focusUpListener);
            case 3:
                return new FenleiFragment().setOnFocusUpListener(focusUpListener);
            case 4:
                return new AllWorksFragment().setOnFocusUpListener(focusUpListener);
            case 5:
                // The about page is built without a focus-up listener.
                return new AboutFragment();
            default:
                // Positions outside 0 to 5 yield null; getCount keeps the pager from asking for
                // them.
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // This must equal the number of cases in getItem that return a fragment.
        return 6;
    }
}
