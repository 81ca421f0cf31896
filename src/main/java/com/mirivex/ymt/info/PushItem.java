package com.mirivex.ymt.info;

/**
 * 任务提醒（推送记录）
 */
public class PushItem {
    private int id;
    private String msgTitle;
    private String msgContent;
    private String timei;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getTimei() {
        return timei;
    }

    public void setTimei(String timei) {
        this.timei = timei;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
