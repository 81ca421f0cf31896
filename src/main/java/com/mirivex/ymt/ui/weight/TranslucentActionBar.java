/*
 * A title bar that inflates actionbar_trans into itself and exposes a title, left and right icons,
 * and a right-hand text button. At construction it sets the height of the v_actionbar view to the
 * status bar height reported by StatusBarUtil. The setters change the children's text, visibility,
 * color and click handling after construction.
 */
package com.mirivex.ymt.ui.weight;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.ymt.R;
import com.mirivex.ymt.util.StatusBarUtil;

public class TranslucentActionBar extends ConstraintLayout {
    TextView actionBar_tvTitle;
    ImageView actionBar_ivLeft;
    ImageView actionBar_ivRight;
    TextView actionBar_tvRight;
    private View v_actionbar;


    public TranslucentActionBar(Context context) {
        // Constructors chain to the three-argument one, so init runs exactly once.
        this(context, null);
    }

    public TranslucentActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranslucentActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout to this view, so root is this view itself.
        View root = inflate(getContext(), R.layout.actionbar_trans, this);
        v_actionbar = root.findViewById(R.id.v_actionbar);
        actionBar_tvTitle=root.findViewById(R.id.actionBar_tvTitle);
        actionBar_ivLeft=root.findViewById(R.id.actionBar_ivLeft);
        actionBar_ivRight=root.findViewById(R.id.actionBar_ivRight);
        actionBar_tvRight=root.findViewById(R.id.actionBar_tvRight);
        setStatusBarHeight(StatusBarUtil.getStatusBarHeight(context));

    }

    public void setTitle(String title) {
        // TextUtils.isEmpty treats null as empty, so a null or "" title hides the title view.
        if (!TextUtils.isEmpty(title)) {
            actionBar_tvTitle.setVisibility(VISIBLE);
            actionBar_tvTitle.setText(title);
        } else {
            actionBar_tvTitle.setVisibility(GONE);
        }
    }


    public void setLeft(OnClickListener listener) {
        actionBar_ivLeft.setVisibility(VISIBLE);
        actionBar_ivLeft.setOnClickListener(listener);

    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE and passes it straight to the
     * left icon.
     */
    public void setIsHidden(int visibility){
        actionBar_ivLeft.setVisibility(visibility);
    }

    public void setIsHiddenRight(int visibility){
        actionBar_ivRight.setVisibility(visibility);
    }
    /**
     * Sets only the listener; the icon's visibility is controlled by setIsHiddenRight.
     */
    public void setRight(OnClickListener listener) {
        actionBar_ivRight.setOnClickListener(listener);
    }

    public void setStatusBarHeight(int height) {
        // The params come from the inflated layout; setting them back triggers a new layout with
        // the height.
        ViewGroup.LayoutParams layoutParams = v_actionbar.getLayoutParams();
        layoutParams.height = height;
        v_actionbar.setLayoutParams(layoutParams);
    }

    public void setRightClickable(boolean clickable) {
        if (clickable) {
            // Color shows the enabled state; setClickable below decides whether taps register.
            actionBar_tvRight.setTextColor(getResources().getColor(R.color.white));
        } else {
            actionBar_tvRight.setTextColor(getResources().getColor(R.color.gray));
        }
        actionBar_tvRight.setClickable(clickable);
    }

    /**
     * setOnClickListener makes the view clickable again, so call setRightClickable(false) after
     * this, not before.
     */
    public void setRight(String title, OnClickListener listener) {
        actionBar_tvRight.setText(title);
        actionBar_tvRight.setOnClickListener(listener);
    }
}
