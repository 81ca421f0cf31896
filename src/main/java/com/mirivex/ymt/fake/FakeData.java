/*
 * Turns server JSON objects into the app's model objects: video entries, the same data as a
 * short-video feed bean, background-music entries and chat history lines. Each method reads fields
 * by name through JSONUtil and copies them into setters. The only derived values are media
 * addresses, built by putting the object's "memo" string in front of a relative file field, plus a
 * thumbs flag always set to 0 and a chat view type. The methods keep no state, so they can be
 * called in any order.
 */
package com.mirivex.ymt.fake;

import com.mirivex.ymt.info.BgmItem;
import com.mirivex.ymt.info.ChatHistoryItem;
import com.mirivex.ymt.info.VideoItem;
import com.mirivex.ymt.ui.tiktok.bean.TiktokBean;
import com.mirivex.ymt.util.JSONUtil;

import org.json.JSONObject;

public class FakeData {

    /**
     * url, thumbPic, mp3ThumbPic and mp3Url become the memo value followed by the stored field, so
     * memo "P/" with url "a.mp4" yields "P/a.mp4". picPath is copied without the prefix.
     */
    public static VideoItem getVideoItem(JSONObject object) {
        VideoItem result = new VideoItem();
        result.setId(JSONUtil.getInt(object, "id"));
        result.setComments(JSONUtil.getInt(object, "comments"));
        result.setThumbUps(JSONUtil.getInt(object, "thumbUps"));
        result.setShareing(JSONUtil.getInt(object, "shareing"));
        result.setTimeu(JSONUtil.getString(object, "timeu"));
        result.setSorter(JSONUtil.getString(object, "sorter"));
        result.setTitle(JSONUtil.getString(object, "title"));
        result.setUrl(JSONUtil.getString(object, "memo") + JSONUtil.getString(object, "url"));
        result.setThumbPic(JSONUtil.getString(object, "memo") + JSONUtil.getString(object, "thumbPic"));
        result.setPicPath(JSONUtil.getString(object, "picPath"));
        result.setNickname(JSONUtil.getString(object, "nickname"));
        result.setMp3Id(JSONUtil.getInt(object, "mp3Id"));
        result.setMp3Title(JSONUtil.getString(object, "mp3Title"));
        result.setMp3ThumbPic(JSONUtil.getString(object, "memo") + JSONUtil.getString(object, "mp3ThumbPic"));
        result.setMp3Url(JSONUtil.getString(object, "memo") + JSONUtil.getString(object, "mp3Url"));
        result.setMemberId(JSONUtil.getString(object, "memberId"));
        // isThumbs is not read from the JSON; every item built here starts at 0 whatever the
        // object holds.
        result.setIsThumbs(0);
        return result;
    }

    /**
     * Uses the same field mapping and memo prefixing as getVideoItem, but fills a TiktokBean; a
     * change to one mapping needs the same change in the other so the two outputs agree.
     */
    public static TiktokBean getTiktokBean(JSONObject object) {
        TiktokBean result = new TiktokBean();
        result.setId(JSONUtil.getInt(object, "id"));
        result.setComments(JSONUtil.getInt(object, "comments"));
        result.setThumbUps(JSONUtil.getInt(object, "thumbUps"));
        result.setShareing(JSONUtil.getInt(object, "shareing"));
        result.setTimeu(JSONUtil.getString(object, "timeu"));
        result.setSorter(JSONUtil.getString(object, "sorter"));
        result.setTitle(JSONUtil.getString(object, "title"));
        result.setUrl(JSONUtil.getString(object, "memo") + JSONUtil.getString(object, "url"));
        result.setThumbPic(JSONUtil.getString(object, "memo") + JSONUtil.getString(object, "thumbPic"));
        result.setPicPath(JSONUtil.getString(object, "picPath"));
        result.setNickname(JSONUtil.getString(object, "nickname"));
        result.setMp3Id(JSONUtil.getInt(object, "mp3Id"));
        result.setMp3Title(JSONUtil.getString(object, "mp3Title"));
        result.setMp3ThumbPic(JSONUtil.getString(object, "memo") + JSONUtil.getString(object, "mp3ThumbPic"));
        result.setMp3Url(JSONUtil.getString(object, "memo") + JSONUtil.getString(object, "mp3Url"));
        result.setMemberId(JSONUtil.getString(object, "memberId"));
        result.setIsThumbs(0);
        return result;
    }

    /**
     * memo is stored on the item unchanged and is also prefixed to thumbPic and url, so those two
     * already hold the combined value, and adding memo again would double it.
     */
    public static BgmItem getBgmItem(JSONObject object) {
        BgmItem result = new BgmItem();
        result.setId(JSONUtil.getInt(object, "id"));
        result.setDuration(JSONUtil.getString(object, "duration"));
        result.setFilesize(JSONUtil.getString(object, "filesize"));
        result.setIndex1(JSONUtil.getInt(object, "index1"));
        result.setMemberId(JSONUtil.getInt(object, "memberId"));
        result.setMemo(JSONUtil.getString(object, "memo"));
        result.setSinger(JSONUtil.getString(object, "singer"));
        result.setSorter(JSONUtil.getString(object, "sorter"));
        result.setState(JSONUtil.getInt(object, "state"));
        result.setThumbPic(JSONUtil.getString(object, "memo") + JSONUtil.getString(object, "thumbPic"));
        result.setTimei(JSONUtil.getString(object, "timei"));
        result.setTimeu(JSONUtil.getString(object, "timeu"));
        result.setTitle(JSONUtil.getString(object, "title"));
        result.setTxtsize(JSONUtil.getString(object, "txtsize"));
        result.setUrl(JSONUtil.getString(object, "memo") + JSONUtil.getString(object, "url"));
        result.setVideoType(JSONUtil.getInt(object, "videoType"));
        return result;
    }

    /**
     * The view type comes from msgType: 0 gives item type 1 and 1 gives item type 2. Any other
     * value skips setItemType, leaving whatever a new ChatHistoryItem starts with. msgType itself
     * is also copied unchanged.
     */
    public static ChatHistoryItem getChatItem(JSONObject object) {
        ChatHistoryItem result = new ChatHistoryItem();

        if (JSONUtil.getInt(object, "msgType") == 0) {
            result.setItemType(1);
        } else if (JSONUtil.getInt(object, "msgType") == 1) {
            result.setItemType(2);
        }
        result.setId(JSONUtil.getInt(object, "id"));
        result.setMemberid(JSONUtil.getInt(object, "memberid"));
        result.setMemo(JSONUtil.getString(object, "memo"));
        result.setMessage(JSONUtil.getString(object, "message"));
        result.setMsgType(JSONUtil.getInt(object, "msgType"));
        result.setServiceID(JSONUtil.getInt(object, "serviceID"));
        result.setServiceName(JSONUtil.getString(object, "serviceName"));
        result.setSrcId(JSONUtil.getInt(object, "srcId"));
        result.setSrcType(JSONUtil.getInt(object, "srcType"));
        result.setTime(JSONUtil.getString(object, "time"));
        return result;
    }

    /**
     * Returns a new empty JSONObject on each call.
     */
    private static JSONObject fake() {
        return new JSONObject();
    }
}
