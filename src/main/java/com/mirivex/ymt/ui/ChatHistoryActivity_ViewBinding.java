/*
 * Looks up the four views ChatHistoryActivity uses in the given root view and stores them in its
 * fields. Each lookup is required, so a layout missing one of these ids fails at bind time. unbind
 * nulls the fields and drops the target, so it works once and a second call throws
 * IllegalStateException.
 */
package com.mirivex.ymt.ui;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;

public class ChatHistoryActivity_ViewBinding implements Unbinder {
  private ChatHistoryActivity target;

  public ChatHistoryActivity_ViewBinding(ChatHistoryActivity target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChatHistoryActivity_ViewBinding(ChatHistoryActivity target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.lay_actionbar = Utils.findRequiredViewAsType(source, R.id.lay_actionbar, "field 'lay_actionbar'", TranslucentActionBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.lay_actionbar = null;
    target.scrollView = null;
    target.mRecyclerView = null;
  }
}
