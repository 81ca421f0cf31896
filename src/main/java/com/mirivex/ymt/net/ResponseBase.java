package com.mirivex.ymt.net;

import com.mirivex.ymt.util.JSONUtil;

import org.json.JSONObject;

/**
 * 服务端应答：{"status":0,"msg":"","data":...}
 */
public class ResponseBase {
    private final String json;
    private final JSONObject object;

    public ResponseBase(String json) {
        this.json = json;
        JSONObject parsed = JSONUtil.getJsonObject(json);
        this.object = parsed == null ? new JSONObject() : parsed;
    }

    public int getStatus() {
        return object.optInt("status", -1);
    }

    public String getMsg() {
        return object.optString("msg");
    }

    /**
     * data 的 JSON 文本
     */
    public String getData() {
        Object data = object.opt("data");
        return data == null || data == JSONObject.NULL ? "" : data.toString();
    }

    /**
     * 整个应答
     */
    public String getJson() {
        return json;
    }
}
