/*
 * Single callback receiving the PromptButton that was clicked.
 */
package com.mirivex.ymt.ui.webkit.interfaze;

import com.mirivex.ymt.ui.webkit.widget.PromptButton;

/**
 * PromptDialog 里按钮的点击
 */
public interface PromptButtonListener {
    void onClick(PromptButton button);
}
