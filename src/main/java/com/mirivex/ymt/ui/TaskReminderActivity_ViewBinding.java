/*
 * Binds the four views that TaskReminderActivity marks with BindView: lay_actionbar,
 * swipeRefreshLayout, scrollView and rv_news. They are found under the given source view, or under
 * the window's decor view when only the activity is passed. Each lookup throws if its view is
 * missing or has another type, so the layout must contain all four. unbind sets the same fields
 * back to null.
 */
package com.mirivex.ymt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;

public class TaskReminderActivity_ViewBinding implements Unbinder {
  private TaskReminderActivity target;

  @UiThread
  public TaskReminderActivity_ViewBinding(TaskReminderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskReminderActivity_ViewBinding(TaskReminderActivity target, View source) {
    this.target = target;

    target.lay_actionbar = Utils.findRequiredViewAsType(source, R.id.lay_actionbar, "field 'lay_actionbar'", TranslucentActionBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskReminderActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a repeat call throws
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_actionbar = null;
    target.mSwipeRefreshLayout = null;
    target.scrollView = null;
    target.mRecyclerView = null;
  }
}
