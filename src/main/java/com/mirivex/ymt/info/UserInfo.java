/*
 * Keeps the signed-in member's data in local preferences and mirrors part of it to the JMessage
 * chat profile. saveUserInfo takes a login response, stores its message as the authorization token
 * and passes the data object, with that token added, on to refreshUserInfo. refreshUserInfo writes
 * the JSON and key fields synchronously, then downloads the avatar on a background thread and
 * pushes nickname and avatar to JMessage. clearUserInfo blanks the stored fields and the launcher
 * badge.
 */
package com.mirivex.ymt.info;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.PreferenceCenter;
import com.socks.library.KLog;

import java.io.File;

import jiguang.chat.utils.SharePreferenceManager;
import jiguang.chat.utils.ThreadUtil;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

public class UserInfo {

    /**
     * ret.getMsg() is used twice: first it is saved as the authorization value, then it is written
     * into the data object under msgToken, so the stored user JSON carries the same token.
     */
    public static void saveUserInfo(Context mContext, ResponseBase ret) {
        PreferenceCenter.getInstance().saveAuthorization(mContext, ret.getMsg());
        JSONObject jsonObject = JSONUtil.getJsonObject(ret.getData());
        JSONUtil.putObject(jsonObject, "msgToken", ret.getMsg());
        refreshUserInfo(mContext, jsonObject);
    }

    /**
     * The preference writes finish before this returns. The profile sync runs later on its own
     * thread, so callers cannot wait for it or see its result.
     */
    public static void refreshUserInfo(final Context mContext, final JSONObject data) {

        PreferenceCenter.getInstance().saveUserData(mContext, data.toString());
        PreferenceCenter.getInstance().saveMemberId(mContext, JSONUtil.getString(data, "id"));
        PreferenceCenter.getInstance().saveMobile(mContext, JSONUtil.getString(data, "mobile"));
        PreferenceCenter.getInstance().savePicPath(mContext, JSONUtil.getString(data, "picPath"));
        // sync nickname and avatar to the JMessage profile in the background
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = "";
                    // Reads picPath from preferences when the thread runs, which is normally the
                    // value saved just above.
                    path = PreferenceCenter.getInstance().loadPicPath(mContext);
                    KLog.d("" + path);
                    File f = null;
                    try {
                        // get() blocks until Glide finishes the download, which is acceptable
                        // because this runs on the new thread. Any failure leaves f null, which
                        // skips only the avatar upload; the nickname update still goes ahead.
                        f = Glide.with(mContext).load(path).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cn.jpush.im.android.api.model.UserInfo userInfo = JMessageClient.getMyInfo();
                    if (userInfo != null) {
                        userInfo.setNickname(JSONUtil.getString(data, "nickname"));
                    }
                    JMessageClient.updateMyInfo(cn.jpush.im.android.api.model.UserInfo.Field.nickname, userInfo, new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                            // Clears the cached profile flag whatever the result code.
                            SharePreferenceManager.setCachedFixProfileFlag(false);
                        }
                    });

                    if (f != null) {
                        final File imageFile = f;
                        ThreadUtil.runInThread(new Runnable() {
                            @Override
                            public void run() {
                                JMessageClient.updateUserAvatar(imageFile, new BasicCallback() {
                                    @Override
                                    public void gotResult(int status, String desc) {
                                        // Only status 0 counts as success. The cached avatar path
                                        // is then set to the new local file, or to null when
                                        // JMessage reports no file.
                                        if (status == 0) {
                                            KLog.d("更新头像成功");
                                            File newAvatar = JMessageClient.getMyInfo().getAvatarFile();
                                            if (newAvatar != null) {
                                                SharePreferenceManager.setCachedAvatarPath(newAvatar.getAbsolutePath());
                                            } else {
                                                SharePreferenceManager.setCachedAvatarPath(null);
                                            }

                                        }
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Writes empty strings rather than removing keys, resets the stored badge count to 0 and
     * clears the count shown on the launcher icon.
     */
    public static void clearUserInfo(Context mContext) {
        PreferenceCenter.getInstance().saveAuthorization(mContext, "");
        PreferenceCenter.getInstance().saveUserData(mContext, "");
        PreferenceCenter.getInstance().saveMemberId(mContext, "");
        PreferenceCenter.getInstance().saveMobile(mContext, "");
        PreferenceCenter.getInstance().saveBadgeCount(mContext, 0);
        ShortcutBadger.removeCount(mContext);
    }
}
