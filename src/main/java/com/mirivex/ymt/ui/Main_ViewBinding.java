/*
 * Binds the Main screen: two EditText fields are looked up by id and three buttons are wired.
 * btn_login calls login(view), btn_register calls loc(view), and btn_chat calls web() with no
 * argument. unbind() releases the fields and listeners, and throws if it runs twice.
 */
package com.mirivex.ymt.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;

public class Main_ViewBinding implements Unbinder {
    private Main target;

    private View loginView;
    private View registerView;
    private View chatView;

    /**
     * Searches the activity's whole window decor view for the ids.
     */
    public Main_ViewBinding(Main target) {
        this(target, target.getWindow().getDecorView());
    }

    public Main_ViewBinding(final Main target, View source) {
        this.target = target;

        target.et_hash = Utils.findRequiredViewAsType(source, R.id.et_hash, "field 'et_hash'", EditText.class);
        // tv_pic is cast to EditText, so binding throws if that view is any other type.
        target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tvPic'", EditText.class);
        loginView = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login(p0);
            }
        });
        // The register button calls loc, and the failure message for a missing view names 'loc'.
        registerView = Utils.findRequiredView(source, R.id.btn_register, "method 'loc'");
        registerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loc(p0);
            }
        });
        chatView = Utils.findRequiredView(source, R.id.btn_chat, "method 'web'");
        chatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.web();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for clearing its fields after the binding's
        // own reference is nulled.
        Main target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_hash = null;
        target.tvPic = null;

        loginView.setOnClickListener(null);
        loginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        chatView.setOnClickListener(null);
        chatView = null;
    }
}
