/*
 * Looks up SearchActivity's eight bound views by id, checks each against its expected type and
 * stores it in the activity's fields. unbind nulls them again. No click listeners are wired here,
 * because the activity finds its back and search views and sets their listeners itself.
 */
package com.welsalix.ixh.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsalix.ixh.R;
import com.welsalix.ixh.customview.ClearEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. Null means the bindings are gone, and a later unbind throws.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the activity's window decor view, so every bound id must exist in its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted field name is used in that message.
    target.mSearchTab = Utils.findRequiredViewAsType(source, R.id.tab_search, "field 'mSearchTab'", TabLayout.class);
    target.mSearchVp = Utils.findRequiredViewAsType(source, R.id.vp_search, "field 'mSearchVp'", ViewPager.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.haveContentLayout = Utils.findRequiredViewAsType(source, R.id.have_content_layout, "field 'haveContentLayout'", LinearLayout.class);
    target.noContentLayout = Utils.findRequiredViewAsType(source, R.id.no_content_layout, "field 'noContentLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_recommend_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.searchFailLayout = Utils.findRequiredViewAsType(source, R.id.search_fail_layout, "field 'searchFailLayout'", LinearLayout.class);
    target.loadingFailLayout = Utils.findRequiredViewAsType(source, R.id.loading_fail_layout, "field 'loadingFailLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTab = null;
    target.mSearchVp = null;
    target.etSearch = null;
    target.haveContentLayout = null;
    target.noContentLayout = null;
    target.mRecyclerView = null;
    target.searchFailLayout = null;
    target.loadingFailLayout = null;
  }
}
