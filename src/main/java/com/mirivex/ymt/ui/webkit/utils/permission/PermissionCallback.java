package com.mirivex.ymt.ui.webkit.utils.permission;

/**
 * 权限检查的结果
 */
public interface PermissionCallback {
    /** 用户关闭了权限申请 */
    void onClose();

    /** 检查前权限已全部允许 */
    void onFinish(boolean granted);

    /** 申请后被拒绝 */
    void onDeny(String permission, int position);

    /** 申请后被允许；isLastOne 表示这是最后一项 */
    void onGuarantee(String permission, int position, boolean isLastOne);
}
