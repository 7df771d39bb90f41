/*
 * Binds DissertationFragment's RecyclerView field to the dissertation_recyclerView view found in
 * the source view. It fails with an error naming the field if that view is absent or of another
 * type. unbind clears that field and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.welsalix.ixh.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsalix.ixh.R;

public class DissertationFragment_ViewBinding implements Unbinder {
  private DissertationFragment target;

  @UiThread
  public DissertationFragment_ViewBinding(DissertationFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dissertation_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DissertationFragment target = this.target;
    // Makes unbind single-use: the first call nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
