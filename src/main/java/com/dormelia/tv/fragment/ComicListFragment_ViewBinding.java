/*
 * Wires a ComicListFragment's grid, progress area and error area to the views inside its inflated
 * layout, and later releases them. The constructor fills the three fields from the source view;
 * unbind clears them and this object's own reference, so it can run only once.
 */
package com.dormelia.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelia.tv.R;
import com.dormelia.tv.view.CustomRecyclerView;

public class ComicListFragment_ViewBinding implements Unbinder {
  private ComicListFragment target;

  @UiThread
  public ComicListFragment_ViewBinding(ComicListFragment target, View source) {
    this.target = target;

    target.customRecyclerView = Utils.findRequiredViewAsType(source, R.id.tgv_comic_grid, "field 'customRecyclerView'", CustomRecyclerView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.rootError = Utils.findRequiredViewAsType(source, R.id.root_error, "field 'rootError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicListFragment target = this.target;
    // A second unbind finds target already null and fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customRecyclerView = null;
    target.llProgress = null;
    target.rootError = null;
  }
}
