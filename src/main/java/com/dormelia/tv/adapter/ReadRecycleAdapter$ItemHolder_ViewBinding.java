/*
 * Wires the image view of a ReadRecycleAdapter.ItemHolder when the holder is constructed and
 * releases it on unbind. ItemHolder reaches this class through ButterKnife.bind in its
 * constructor.
 */
package com.dormelia.tv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelia.tv.R;

/**
 * Binds sdv_read_content into ItemHolder.sdvReadContent. The lookup throws if the view is missing or is
 * not a SimpleDraweeView.
 */
public class ReadRecycleAdapter$ItemHolder_ViewBinding implements Unbinder {
    private ReadRecycleAdapter.ItemHolder target;

    @UiThread
    public ReadRecycleAdapter$ItemHolder_ViewBinding(ReadRecycleAdapter.ItemHolder target, View source) {
        this.target = target;

        target.sdvReadContent = Utils.findRequiredViewAsType(source, R.id.sdv_read_content, "field 'sdvReadContent'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadRecycleAdapter.ItemHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field drops the holder's reference to the view.
        target.sdvReadContent = null;
    }
}
