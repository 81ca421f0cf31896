/*
 * Connects MainActivity's view fields and tile taps to the inflated layout. The constructor looks
 * up five required views by id and casts them, then wires three tiles so that a tap calls
 * MainActivity.onClick with the tapped view. The one-argument constructor searches the window's
 * decor view. unbind() clears the activity's fields and the listeners, and calling it a second
 * time throws IllegalStateException.
 */
package com.mirivex.ymt.ui;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;
import com.youth.banner.Banner;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind(); a null value marks the binding as already released.
     */
    private MainActivity target;

    private View constrain0View;
    private View constrain1View;
    private View constrain2View;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // message names the field.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.lay_actionbar = Utils.findRequiredViewAsType(source, R.id.lay_actionbar, "field 'lay_actionbar'", TranslucentActionBar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRecyclerView'", RecyclerView.class);
        constrain0View = Utils.findRequiredView(source, R.id.constrain_0, "method 'onClick'");
        // DebouncingOnClickListener filters rapid repeat taps before it calls doClick.
        constrain0View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        constrain1View = Utils.findRequiredView(source, R.id.constrain_1, "method 'onClick'");
        constrain1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        constrain2View = Utils.findRequiredView(source, R.id.constrain_2, "method 'onClick'");
        constrain2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local before clearing the field lets the rest of unbind still reach the
        // activity.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.lay_actionbar = null;
        target.scrollView = null;
        target.banner = null;
        target.mRecyclerView = null;

        // Removing the listeners drops the references back to the activity that the anonymous
        // listeners hold.
        constrain0View.setOnClickListener(null);
        constrain0View = null;
        constrain1View.setOnClickListener(null);
        constrain1View = null;
        constrain2View.setOnClickListener(null);
        constrain2View = null;
    }
}
