// Stand-in for RxUI's RxDialogSureCancel (com.vondear.rxui.view.dialog), which no registry serves:
// RxDialogSure's plain Dialog with a "取消" button beside "确定".
package com.vondear.rxui.view.dialog;

import android.content.Context;
import android.widget.TextView;

public class RxDialogSureCancel extends RxDialogSure {
    private final TextView cancel;

    public RxDialogSureCancel(Context context) {
        super(context);
        cancel = button(context, "取消");
    }

    public TextView getCancelView() {
        return cancel;
    }
}
