/*
 * Robolectric tests that pin the behaviour of the app's helpers against the Android application
 * context. They cover several areas: building and parsing JSON, and the JSONUtil getters that
 * return defaults instead of throwing; ToastUtil replacing one toast with the next;
 * PreferenceCenter's stored keys and picture-path host; whole-string pattern checks; and
 * FakeData's mapping of JSON into video and chat items. Each test builds its own input and checks
 * exact strings or values, so any change to formats, keys or prefixes shows up here.
 */
package com.mirivex.ymt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.mirivex.ymt.fake.FakeData;
import com.mirivex.ymt.info.ChatHistoryItem;
import com.mirivex.ymt.info.VideoItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void jsonUtilRules() throws Exception {
        Map<String, Object> inner = new HashMap<>();
        inner.put("c", 2);
        // The outer map is a LinkedHashMap so its keys come out in insertion order, which the
        // exact string comparison depends on; the inner map has one key, so its order cannot vary.
        Map<String, Object> outer = new LinkedHashMap<>();
        outer.put("a", 1);
        outer.put("b", inner);
        assertEquals("{\"a\":1,\"b\":{\"c\":2}}", JSONUtil.createJsonRequest(outer));
        // An empty map, a list holding an empty map and an empty list must serialize as {}, [{}]
        // and [], so nested collections are converted recursively and not written as their
        // toString text.
        outer.put("e", new HashMap<>());
        outer.put("l", Arrays.asList(new HashMap<>()));
        outer.put("n", Arrays.asList());
        assertEquals("{\"a\":1,\"b\":{\"c\":2},\"e\":{},\"l\":[{}],\"n\":[]}", JSONUtil.createJsonRequest(outer));
        Map<?, ?> parsed = (Map<?, ?>) JSONUtil.parseJsonResponse("{\"l\":[1,{\"c\":2}]}");
        // Parsing gives nested Map and List values rather than JSON objects, and comparing with
        // the boxed Integer 2 means a small whole number must come back as an Integer, not a Long.
        assertEquals(2, ((Map<?, ?>) ((List<?>) parsed.get("l")).get(1)).get("c"));

        JSONObject o = new JSONObject("{\"n\":null,\"s\":\"x\",\"i\":12}");
        // getInt yields 0 for an explicit JSON null, an absent key and the non-numeric string "x"
        // alike, so callers cannot tell these cases apart.
        assertEquals(0, JSONUtil.getInt(o, "n"));
        assertEquals(0, JSONUtil.getInt(o, "missing"));
        assertEquals(0, JSONUtil.getInt(o, "s"));
        // getString renders the number 12 as "12", and a null object gives an empty string rather
        // than an exception.
        assertEquals("12", JSONUtil.getString(o, "i"));
        assertEquals("", JSONUtil.getString((JSONObject) null, "i"));
        // Text that does not parse yields an empty object of length 0, not null.
        assertEquals(0, JSONUtil.getJsonObject("not json").length());
        assertTrue(JSONUtil.getIsJSONArray("[1]"));
        // The leading space makes this false, so the array check is expected not to trim its
        // input.
        assertFalse(JSONUtil.getIsJSONArray(" [1]"));
    }

    @Test
    public void aSecondShortToastShowsItsOwnText() {
        Context c = RuntimeEnvironment.getApplication();
        ToastUtil.showShortToast(c, "a");
        ToastUtil.showShortToast(c, "b");
        // Idling the main looper runs the work ToastUtil posted there, so both toasts have been
        // handled before the latest one is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Toast shown = ShadowToast.getLatestToast();
        // The cast expects ToastUtil to give each toast a TextView as its view; the latest toast
        // holds "b" and is not cancelled.
        assertEquals("b", ((TextView) shown.getView()).getText().toString());
        assertFalse(shadowOf(shown).isCancelled());
    }

    @Test
    public void preferencesKeepTheirKeysAndPicPathGetsTheHost() {
        Context c = RuntimeEnvironment.getApplication();
        PreferenceCenter.getInstance().saveJPushId(c, "reg");
        // Reading the raw "ETERNAL" file and "JPUSHID" key pins the storage names, so renaming
        // either one fails this test.
        assertEquals("reg", c.getSharedPreferences("ETERNAL", Context.MODE_PRIVATE).getString("JPUSHID", ""));
        PreferenceCenter.getInstance().savePicPath(c, "/a.png");
        assertEquals("http://app.example/a.png", PreferenceCenter.getInstance().loadPicPath(c));
        PreferenceCenter.getInstance().savePicPath(c, "https://x.org/a.png");
        assertEquals("https://x.org/a.png", PreferenceCenter.getInstance().loadPicPath(c));
    }

    @Test
    public void patternsMatchWholeStrings() {
        assertTrue(StringUtil.isPattern("02123456789", StringUtil.ENT_PHONE));
        // The leading "x" makes the check fail, so the pattern must match the whole string rather
        // than any part of it, and a null input gives false instead of throwing.
        assertFalse(StringUtil.isPattern("x02123456789", StringUtil.ENT_PHONE));
        assertFalse(StringUtil.isPattern(null, StringUtil.ENT_PHONE));
    }

    @Test
    public void fakeDataJoinsTheMemoPrefixAndSortsChatItems() throws Exception {
        VideoItem v = FakeData.getVideoItem(new JSONObject("{\"id\":3,\"memo\":\"http://h/\",\"url\":\"v.mp4\",\"thumbPic\":\"t.jpg\"}"));
        assertEquals("http://h/v.mp4", v.getUrl());
        assertEquals("http://h/t.jpg", v.getThumbPic());
        ChatHistoryItem mine = FakeData.getChatItem(new JSONObject("{\"msgType\":0,\"message\":\"hi\"}"));
        ChatHistoryItem reply = FakeData.getChatItem(new JSONObject("{\"msgType\":1}"));
        // msgType 0 maps to item type 1 and msgType 1 to item type 2; the reply has no message
        // field and still parses.
        assertEquals(1, mine.getItemType());
        assertEquals("hi", mine.getMessage());
        assertEquals(2, reply.getItemType());
    }
}
