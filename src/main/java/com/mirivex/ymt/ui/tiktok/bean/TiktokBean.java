/*
 * Holds one video record as public fields with matching getters and setters, and builds a list of
 * such records from a JSON array text with Gson. Gson fills the fields by reflection, so each JSON
 * key must equal a field name exactly, including the spellings shareing, timeu and isThumbs.
 * Unmatched keys are ignored, and absent ones leave int fields at 0 and String fields null.
 */
package com.mirivex.ymt.ui.tiktok.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TiktokBean {

    public int id;
    public int comments;
    public int thumbUps;
    public int shareing;
    public String timeu;
    public String sorter;
    public String title;
    public String url;
    public String thumbPic;
    public String picPath;
    public String nickname;
    public int mp3Id;
    public String mp3Title;
    public String mp3ThumbPic;
    public String mp3Url;
    /**
     * Typed as String, unlike the int ids above, so Gson stores whatever the JSON gives here as
     * text.
     */
    public String memberId;
    public int isThumbs;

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

    /**
     * Expects str to be a JSON array of objects; for example [{"id":3,"title":"a"}] gives one
     * TiktokBean with id 3 and title a, while a JSON object at top level makes Gson throw.
     */
    public static List<TiktokBean> arrayTiktokBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type ArrayList<TiktokBean>, which a
        // plain class literal would lose to erasure, so Gson builds beans rather than maps.
        Type listType = new TypeToken<ArrayList<TiktokBean>>(){}.getType();

        // A new Gson is created per call; a null or empty str yields null instead of a list.
        return new Gson().fromJson(str, listType);
    }

}
