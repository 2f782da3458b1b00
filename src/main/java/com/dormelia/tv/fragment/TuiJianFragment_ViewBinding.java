/*
 * Connects the five view fields of TuiJianFragment to views found by id in its inflated layout and
 * clears them on unbind. The fragment calls ButterKnife.bind before it uses any of these fields.
 */
package com.dormelia.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelia.tv.R;
import com.dormelia.tv.view.CustomRecyclerView;
import com.dormelia.tv.view.TvButton;

public class TuiJianFragment_ViewBinding implements Unbinder {
    private TuiJianFragment target;

    @UiThread
    public TuiJianFragment_ViewBinding(TuiJianFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout that
        // lacks any of these five ids fails when the fragment binds.
        target.tgvBanner = Utils.findRequiredViewAsType(source, R.id.tgv_banner, "field 'tgvBanner'", CustomRecyclerView.class);
        target.tgvWorks = Utils.findRequiredViewAsType(source, R.id.tgv_works, "field 'tgvWorks'", CustomRecyclerView.class);
        target.tbnReload = Utils.findRequiredViewAsType(source, R.id.tbn_reload, "field 'tbnReload'", TvButton.class);
        target.rlReload = Utils.findRequiredViewAsType(source, R.id.rl_reload, "field 'rlReload'", RelativeLayout.class);
        target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TuiJianFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of clearing the fields twice.
        this.target = null;

        // Once these are null, the fragment's response handlers stop at their tgvBanner and
        // tgvWorks checks before they touch any view.
        target.tgvBanner = null;
        target.tgvWorks = null;
        target.tbnReload = null;
        target.rlReload = null;
        target.llProgress = null;
    }
}
