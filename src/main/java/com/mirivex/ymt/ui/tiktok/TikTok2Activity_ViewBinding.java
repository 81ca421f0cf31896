/*
 * Binds sixteen view fields of TikTok2Activity to views looked up by id under a source view, and
 * clears them again in unbind. Each instance serves one bind and one unbind.
 */
package com.mirivex.ymt.ui.tiktok;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;

public class TikTok2Activity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind, so a null value marks a binding that is
     * already undone.
     */
    private TikTok2Activity target;

    public TikTok2Activity_ViewBinding(TikTok2Activity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public TikTok2Activity_ViewBinding(TikTok2Activity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view is of another type.
        // The quoted field name is used in that error message.
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        target.recyclerViewCommit = Utils.findRequiredViewAsType(source, R.id.recyclerViewCommit, "field 'recyclerViewCommit'", RecyclerView.class);
        // commit and share are bound as plain View, so no type check is applied to them.
        target.commit = Utils.findRequiredView(source, R.id.commit, "field 'commit'");
        target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
        target.tv_shape = Utils.findRequiredViewAsType(source, R.id.tv_shape, "field 'tv_shape'", TextView.class);
        target.tv_shape2 = Utils.findRequiredViewAsType(source, R.id.tv_shape2, "field 'tv_shape2'", TextView.class);
        target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
        target.tv_context = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tv_context'", TextView.class);
        target.ll_cancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
        target.et_context = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'et_context'", EditText.class);
        target.tv_collection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tv_collection'", TextView.class);
        target.tv_shareing = Utils.findRequiredViewAsType(source, R.id.tv_shareing, "field 'tv_shareing'", TextView.class);
        target.tv_shareing1 = Utils.findRequiredViewAsType(source, R.id.tv_shareing1, "field 'tv_shareing1'", TextView.class);
        target.tv_shield = Utils.findRequiredViewAsType(source, R.id.tv_shield, "field 'tv_shield'", TextView.class);
        target.tv_complain = Utils.findRequiredViewAsType(source, R.id.tv_complain, "field 'tv_complain'", TextView.class);
        target.sv_commit = Utils.findRequiredViewAsType(source, R.id.sv_commit, "field 'sv_commit'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        TikTok2Activity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the views so they are not held
        // after unbinding.
        target.rl_bottom = null;
        target.recyclerViewCommit = null;
        target.commit = null;
        target.share = null;
        target.tv_shape = null;
        target.tv_shape2 = null;
        target.tv_send = null;
        target.tv_context = null;
        target.ll_cancel = null;
        target.et_context = null;
        target.tv_collection = null;
        target.tv_shareing = null;
        target.tv_shareing1 = null;
        target.tv_shield = null;
        target.tv_complain = null;
        target.sv_commit = null;
    }
}
