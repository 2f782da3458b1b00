/*
 * Gives each fragment a failedView whose reload action calls reload(), which does nothing here and
 * which subclasses override to restart loading.
 */
package com.dormelia.tv.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dormelia.tv.view.FailedView;

abstract public class BaseFragment extends Fragment {
    public FailedView failedView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created anew on every attach, so each attachment gets its own view.
        failedView = new FailedView(getActivity());
        failedView.setListener(new FailedView.onRelordListener() {
            @Override
            public void onRelord() {
                BaseFragment.this.reload();
            }
        });
    }

    public void reload() {

    }
}
