// Stand-in for PictureSelector 2.x's RxPermissions (com.luck.picture.lib), which no registry
// serves: the same as the RxPermissions 2 stand-in, asking Android's permission state.
package com.luck.picture.lib.permissions;

import android.app.Activity;

public class RxPermissions extends com.tbruyelle.rxpermissions2.RxPermissions {
    public RxPermissions(Activity activity) {
        super(activity);
    }
}
