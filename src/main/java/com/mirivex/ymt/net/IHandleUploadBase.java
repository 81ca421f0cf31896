package com.mirivex.ymt.net;

/**
 * 文件上传的回调，在主线程调用
 */
public interface IHandleUploadBase {
    void onResponse(ResponseBase response);

    void onFailure();
}
