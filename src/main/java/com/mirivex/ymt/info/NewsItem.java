package com.mirivex.ymt.info;

/**
 * 首页资讯：标题、摘要、封面图地址
 */
public class NewsItem {
    private String id;
    private String title;
    private String url;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "NewsItem{id=" + id + ", title=" + title + ", url=" + url + "}";
    }
}
