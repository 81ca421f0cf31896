// Stand-in for RxUI's RxDialogSure (com.vondear.rxui.view.dialog), which no registry serves: a plain
// Dialog with a title, a content text and a "确定" button, laid out in code.
package com.vondear.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RxDialogSure extends Dialog {
    protected final LinearLayout buttons;
    private final TextView title;
    private final TextView content;
    private final TextView sure;

    public RxDialogSure(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(40, 30, 40, 20);
        title = text(context, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        content = text(context, 15);
        buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        sure = button(context, "确定");
        root.addView(title);
        root.addView(content);
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(Color.BLACK);
        view.setPadding(0, 10, 0, 10);
        return view;
    }

    protected TextView button(Context context, String label) {
        TextView view = text(context, 16);
        view.setText(label);
        view.setTextColor(Color.rgb(0x00, 0x76, 0xff));
        view.setPadding(30, 20, 30, 10);
        buttons.addView(view);
        return view;
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public TextView getSureView() {
        return sure;
    }
}
