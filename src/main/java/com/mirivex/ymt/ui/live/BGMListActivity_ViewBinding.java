/*
 * Finds four views of BGMListActivity by id in a source view and stores them in the activity's
 * fields; unbind sets those fields back to null. The one-argument constructor uses the window's
 * decor view as the source, so the ids are looked up across the whole window. BGMListActivity's
 * onCreate reads these fields, so the binding must run before it.
 */
package com.mirivex.ymt.ui.live;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;

@SuppressWarnings("unchecked,UnusedParameters")
    public class BGMListActivity_ViewBinding implements Unbinder {
        private BGMListActivity target;

        public BGMListActivity_ViewBinding(BGMListActivity target) {
            this(target, target.getWindow().getDecorView());
        }

        public BGMListActivity_ViewBinding(BGMListActivity target, View source) {
            this.target = target;

            // The ids map to fields as follows: swipeRefreshLayout, lay_actionbar, scrollView, and
            // rv_news, which becomes mRecyclerView.
            target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
            target.lay_actionbar = Utils.findRequiredViewAsType(source, R.id.lay_actionbar, "field 'lay_actionbar'", TranslucentActionBar.class);
            target.scrollView=Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);

            target.mRecyclerView=Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRecyclerView'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            BGMListActivity target = this.target;
            // Unbinding works once: the first call clears target, so a second call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.mSwipeRefreshLayout =null;
            target.lay_actionbar =null;
            target.scrollView=null;
            target.mRecyclerView=null;

        }
    }
