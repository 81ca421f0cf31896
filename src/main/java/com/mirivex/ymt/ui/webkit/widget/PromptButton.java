/*
 * Plain value holder for one PromptDialog option: an id, a label, a text colour that defaults to
 * black, and a listener that PromptDialog calls with this button as its argument.
 */
package com.mirivex.ymt.ui.webkit.widget;

import android.graphics.Color;

import com.mirivex.ymt.ui.webkit.interfaze.PromptButtonListener;

/**
 * PromptDialog 的一个按钮：编号、文字、颜色和点击
 */
public class PromptButton {
    private int id;
    private String text;
    private int textColor = Color.BLACK;
    private PromptButtonListener listener;

    public PromptButton(int id, String text, PromptButtonListener listener) {
        this.id = id;
        this.text = text;
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public PromptButtonListener getListener() {
        return listener;
    }
}
