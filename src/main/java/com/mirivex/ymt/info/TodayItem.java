package com.mirivex.ymt.info;

/**
 * 今日成交订单：标题（供货厂家）、内容（采购量）、底部（供货企业）
 */
public class TodayItem {
    private String title;
    private String content;
    private String bottom;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }
}
