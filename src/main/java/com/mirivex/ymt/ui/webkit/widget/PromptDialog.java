/*
 * Builds and shows an option sheet in a plain Dialog anchored to the bottom of the screen.
 * showAlertSheet lays out an optional grey title row, then buttons 1 to n in order, then button 0
 * below an 8dp gap. item() builds each row and wires its click to dismiss the sheet before calling
 * the button's listener. The single dialog field is shared with isShowing and dismiss, and each
 * new sheet closes the previous one first.
 */
package com.mirivex.ymt.ui.webkit.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项表：标题、若干按钮，第一个按钮（取消）放在最下面，关闭弹窗时也算点了它
 */
public class PromptDialog {
    private Activity activity;
    private Dialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showAlertSheet(String title, boolean cancelable, PromptButton... buttons) {
        // Closing any sheet that is still showing keeps one visible dialog per instance before the
        // field is overwritten below.
        dismiss();
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.parseColor("#EEEEEE"));
        if (!TextUtils.isEmpty(title)) {
            sheet.addView(item(title, Color.GRAY, null));
        }
        // Starts at 1 because buttons[0] is placed last. With buttons A, B, C the rows from top to
        // bottom are B, C, then A.
        for (int i = 1; i < buttons.length; i++) {
            sheet.addView(item(buttons[i].getText(), buttons[i].getTextColor(), buttons[i]));
        }
        if (buttons.length > 0) {
            TextView last = item(buttons[0].getText(), buttons[0].getTextColor(), buttons[0]);
            ((LinearLayout.LayoutParams) last.getLayoutParams()).topMargin = dp(8);
            sheet.addView(last);
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(sheet);
        // When cancelable is false, neither Back nor an outside touch closes the sheet. Row clicks
        // use dismiss(), which does not trigger the cancel listener, so button 0's listener runs
        // once per close.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        if (buttons.length > 0 && buttons[0].getListener() != null) {
            // 返回键或点外面关闭时等同点了第一个（取消）按钮
            final PromptButton cancel = buttons[0];
            dialog.setOnCancelListener(d -> cancel.getListener().onClick(cancel));
        }
        Window window = dialog.getWindow();
        // A transparent background with MATCH_PARENT width lets the sheet span the bottom edge
        // without the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * A null button gives a row that cannot be clicked, which is how the title row is built.
     */
    private TextView item(String text, int color, final PromptButton button) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        // A 1px bottom margin lets the #EEEEEE sheet background show as a thin line between the
        // white rows.
        lp.bottomMargin = 1;
        view.setLayoutParams(lp);
        if (button != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss runs before the listener, so a listener that opens a new sheet is
                    // not closed by this click.
                    dismiss();
                    if (button.getListener() != null) {
                        button.getListener().onClick(button);
                    }
                }
            });
        }
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates the result; 48dp at density 2.75 gives 132px.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
