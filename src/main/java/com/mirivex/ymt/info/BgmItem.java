/*
 * Plain data holder for one background-music entry, filled field by field through its setters, as
 * FakeData.getBgmItem does from server JSON, and read back through matching getters. Sizes,
 * durations and times are kept as strings, and toString prints every field for logging.
 */
package com.mirivex.ymt.info;

public class BgmItem {

    private String duration;
    private String filesize;
    private int id;
    private int index1;
    /**
     * An int here, while VideoItem keeps its memberId as a String.
     */
    private int memberId;
    /**
     * When FakeData builds the item, this is the prefix already joined onto thumbPic and url, and
     * it is also kept here on its own.
     */
    private String memo;
    private String singer;
    private String sorter;
    private int state;
    /**
     * Typed Object rather than String, so getThumbPic hands back an Object that callers must cast
     * or convert; FakeData stores a String here.
     */
    private Object thumbPic;
    private String timei;
    private String timeu;
    private String title;
    private String txtsize;
    /**
     * When FakeData builds the item, this is the full media address: memo plus the relative url.
     */
    private String url;
    private int videoType;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex1() {
        return index1;
    }

    public void setIndex1(int index1) {
        this.index1 = index1;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getSorter() {
        return sorter;
    }

    public void setSorter(String sorter) {
        this.sorter = sorter;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Object getThumbPic() {
        return thumbPic;
    }

    public void setThumbPic(Object thumbPic) {
        this.thumbPic = thumbPic;
    }

    public String getTimei() {
        return timei;
    }

    public void setTimei(String timei) {
        this.timei = timei;
    }

    public String getTimeu() {
        return timeu;
    }

    public void setTimeu(String timeu) {
        this.timeu = timeu;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTxtsize() {
        return txtsize;
    }

    public void setTxtsize(String txtsize) {
        this.txtsize = txtsize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    /**
     * Every field is printed, and the text fields and thumbPic are wrapped in single quotes, so a
     * null shows as duration='null'.
     */
    @Override
    public String toString() {
        return "BgmItem{" +
                "duration='" + duration + '\'' +
                ", filesize='" + filesize + '\'' +
                ", id=" + id +
                ", index1=" + index1 +
                ", memberId=" + memberId +
                ", memo='" + memo + '\'' +
                ", singer='" + singer + '\'' +
                ", sorter='" + sorter + '\'' +
                ", state=" + state +
                ", thumbPic='" + thumbPic + '\'' +
                ", timei='" + timei + '\'' +
                ", timeu='" + timeu + '\'' +
                ", title='" + title + '\'' +
                ", txtsize='" + txtsize + '\'' +
                ", url='" + url + '\'' +
                ", videoType=" + videoType +
                '}';
    }
}
