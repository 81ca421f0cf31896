/*
 * Plain data holder for one video entry, covering its counts, text fields, media addresses,
 * attached music track and owner. The fields are set one by one through setters, as
 * FakeData.getVideoItem does from server JSON, and read through matching getters.
 */
package com.mirivex.ymt.info;

public class VideoItem {

    private int id;
    /**
     * The three counts comments, thumbUps and shareing are plain ints copied from the same-named
     * JSON keys.
     */
    private int comments;
    private int thumbUps;
    private int shareing;
    private String timeu;
    private String sorter;
    private String title;
    /**
     * When FakeData builds the item, url, thumbPic, mp3ThumbPic and mp3Url already include the
     * memo prefix.
     */
    private String url;
    private String thumbPic;
    /**
     * Copied from the JSON without the memo prefix that the other image fields receive.
     */
    private String picPath;
    private String nickname;
    private int mp3Id;
    private String mp3Title;
    private String mp3ThumbPic;
    private String mp3Url;
    /**
     * A String here, while BgmItem keeps memberId as an int.
     */
    private String memberId;
    /**
     * An int flag, not a boolean; FakeData always sets it to 0 rather than reading it from the
     * JSON.
     */
    private int isThumbs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getThumbUps() {
        return thumbUps;
    }

    public void setThumbUps(int thumbUps) {
        this.thumbUps = thumbUps;
    }

    public int getShareing() {
        return shareing;
    }

    public void setShareing(int shareing) {
        this.shareing = shareing;
    }

    public String getTimeu() {
        return timeu;
    }

    public void setTimeu(String timeu) {
        this.timeu = timeu;
    }

    public String getSorter() {
        return sorter;
    }

    public void setSorter(String sorter) {
        this.sorter = sorter;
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

    public String getThumbPic() {
        return thumbPic;
    }

    public void setThumbPic(String thumbPic) {
        this.thumbPic = thumbPic;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getMp3Id() {
        return mp3Id;
    }

    public void setMp3Id(int mp3Id) {
        this.mp3Id = mp3Id;
    }

    public String getMp3Title() {
        return mp3Title;
    }

    public void setMp3Title(String mp3Title) {
        this.mp3Title = mp3Title;
    }

    public String getMp3ThumbPic() {
        return mp3ThumbPic;
    }

    public void setMp3ThumbPic(String mp3ThumbPic) {
        this.mp3ThumbPic = mp3ThumbPic;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getIsThumbs() {
        return isThumbs;
    }

    public void setIsThumbs(int isThumbs) {
        this.isThumbs = isThumbs;
    }
}
