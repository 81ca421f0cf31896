package com.mirivex.ymt.net;

/**
 * 接口回调：在主线程收到服务端的应答
 */
public interface IHandleBase {
    void handleResponse(ResponseBase response);
}
