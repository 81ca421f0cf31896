/*
 * Tests the short-video feed (TikTok2Activity) and the member screens against a Backend, signed in
 * as member 1 unless a test clears that. open() builds a screen and waits until its mVideoView
 * plays. page() finds the current page's ViewHolder through the pager children's tags. played()
 * reads the player's private mUrl, which tells a proxy cache file apart from a streamed URL;
 * cached() maps a server path to that cache file. rows() counts server records to check that
 * likes, comments, collections and shields really reached the server.
 */
package com.mirivex.ymt.ui.tiktok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.mirivex.ymt.R;
import com.mirivex.ymt.Waits;
import com.mirivex.ymt.adapter.Tiktok2Adapter;
import com.mirivex.ymt.ui.video.VideoComplainsActivity;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.cache.PreloadManager;
import com.mirivex.ymt.util.cache.ProxyVideoCacheManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    Backend server;

    @Before
    public void start() throws Exception {
        server = Waits.server();
        // A saved member id of 1 makes likes, comments and shares act as member 1;
        // pastTheFirstPage… overwrites it with an empty id.
        PreferenceCenter.getInstance().saveMemberId(RuntimeEnvironment.getApplication(), "1");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the feed as the web bridge does (extras id and position) and waits for playback. */
    private static <T extends BaseActivity> T open(Class<T> screen, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        // Returning only once playback has started lets tests read the played URL straight away.
        Waits.until(() -> a.mVideoView.isPlaying());
        return a;
    }

    /**
     * The id 7 comes back in the result extras when the feed closes with 94.
     */
    private static TikTok2Activity feed(int position) throws Exception {
        return open(TikTok2Activity.class, new Intent(RuntimeEnvironment.getApplication(), TikTok2Activity.class)
                .putExtra("id", 7).putExtra("position", position));
    }

    private static ViewPager pager(Activity a) {
        return a.findViewById(R.id.vvp);
    }

    /** The page showing now. */
    private static Tiktok2Adapter.ViewHolder page(Activity a) {
        ViewPager pager = pager(a);
        // Only laid-out children are searched; the loop compares each tag's mPosition with the
        // pager's current item.
        for (int i = 0; i < pager.getChildCount(); i++) {
            Tiktok2Adapter.ViewHolder h = (Tiktok2Adapter.ViewHolder) pager.getChildAt(i).getTag();
            if (h.mPosition == pager.getCurrentItem()) {
                return h;
            }
        }
        // No attached page matches the current item.
        throw new AssertionError("no page");
    }

    private static String played(BaseActivity a) {
        // The field is private on the player, so it is read by reflection.
        return ReflectionHelpers.getField(a.mVideoView, "mUrl");
    }

    private static String cached(String path) {
        // The host prefix plus the path gives the URL the cache manager keys on.
        return ProxyVideoCacheManager.getCacheFile(RuntimeEnvironment.getApplication(), "http://app.example" + path).getAbsolutePath();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private int rows(String list, String key, Object value) throws Exception {
        int n = 0;
        JSONArray a = server.list(list);
        for (int i = 0; i < a.length(); i++) {
            // Comparing string forms makes 2 and "2" match; a missing key gives an empty string,
            // which does not match.
            n += String.valueOf(value).equals(a.getJSONObject(i).optString(key)) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void feedPlaysPreloadsPagesAndAsksForMoreAtTheEnd() throws Exception {
        TikTok2Activity a = feed(9);
        // the 10th video (clip1) plays from the cache the preloader filled; its neighbours are cached too
        assertEquals(cached("/files/clip1.mp4"), played(a));
        assertEquals("@海边小鱼", text(page(a).mTikTokView, R.id.tv_uid));
        Waits.until(() -> new java.io.File(cached("/files/clip2.mp4")).exists() && new java.io.File(cached("/files/clip3.mp4")).exists());
        // position 9 is the last of the first page: the next page (2 more) is asked for
        Waits.until(() -> pager(a).getAdapter().getCount() == 12);

        // Position 11 is the last of the 12 pages now loaded.
        pager(a).setCurrentItem(11);
        // Both the page and the played URL must switch before the title is checked.
        Waits.until(() -> page(a).mPosition == 11 && cached("/files/clip3.mp4").equals(played(a)));
        assertEquals("视频12", text(page(a).mTikTokView, R.id.tv_context));

        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        // The back key closes with RESULT_CANCELED, unlike ll_back, which returns 94 with extras.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void heartFollowsTheServer() throws Exception {
        // The seeded like from member 1 on video 1 makes the heart start liked, with a count of 3.
        server.list("videoLikes").put(new JSONObject().put("memberId", "1").put("videoId", 1));
        TikTok2Activity a = feed(0);
        Tiktok2Adapter.ViewHolder p = page(a);
        assertEquals("3", p.tv_thumbUps.getText().toString());
        // The first tap removes the like (3 to 2, no server row); the second adds it back.
        p.iv_heart.performClick();
        Waits.until(() -> "2".equals(p.tv_thumbUps.getText().toString()));
        assertEquals(0, rows("videoLikes", "memberId", "1"));
        p.iv_heart.performClick();
        Waits.until(() -> "3".equals(p.tv_thumbUps.getText().toString()));
        assertEquals(1, rows("videoLikes", "memberId", "1"));
    }

    @Test
    public void commentsAreListedLikedAndPosted() throws Exception {
        TikTok2Activity a = feed(0);
        page(a).iv_commit.performClick();
        RecyclerView list = a.recyclerViewCommit;
        // The panel lists the video's two seeded comments.
        Waits.until(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals(View.VISIBLE, a.commit.getVisibility());
        assertEquals("2条评论", text(a.commit, R.id.tv_commitsNo));
        View first = list.getChildAt(0);
        assertEquals("好看", text(first, R.id.tv_context));
        first.findViewById(R.id.tv_comment_heart).performClick();
        Waits.until(() -> "1".equals(text(first, R.id.tv_thumbs)));
        // The first row listed is comment 2, whose like is stored on the server.
        assertEquals(1, rows("commentLikes", "commentId", 2));

        a.tv_send.performClick();
        // Sending with an empty box is given time to act, and the unchanged count of 2 shows
        // nothing was posted.
        Thread.sleep(300);
        Waits.until(() -> true);
        assertEquals(2, rows("videoComments", "videoId", 1));
        a.et_context.setText("拍得真好");
        a.tv_send.performClick();
        Waits.until(() -> list.getChildCount() == 3);
        // The new comment appears at the top, and the count rises to 3 both on the panel and on
        // the page.
        assertEquals("拍得真好", text(list.getChildAt(0), R.id.tv_context));
        assertEquals("3条评论", text(a.commit, R.id.tv_commitsNo));
        assertEquals("3", page(a).tv_comments.getText().toString());
    }

    @Test
    public void shareCollectsCountsShieldsAndComplains() throws Exception {
        TikTok2Activity a = feed(1);
        page(a).iv_share.performClick();
        assertEquals(View.VISIBLE, a.share.getVisibility());
        a.tv_collection.performClick();
        Waits.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collection is stored against video 2, the feed's position 1.
        assertEquals(1, rows("videoCollections", "videoId", 2));

        // WeChat friend and timeline: the real SDK hands the video message to WeChat (a host: here a
        // package signed as the SDK expects)
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The signature is read from the share SDK's own static field, so the SDK's check on the
        // installed package passes.
        weChat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(a.getPackageManager()).installPackage(weChat);
        page(a).iv_share.performClick();
        a.tv_shareing.performClick();
        Intent toWeChat = shadowOf(a).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("http://app.example/files/clip2.mp4", toWeChat.getStringExtra("_wxvideoobject_videoUrl"));
        // Scene 0 is the friend share; each share raises the page's count by one.
        assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        Waits.until(() -> "3".equals(page(a).tv_shareing.getText().toString()));
        a.tv_shareing1.performClick();
        // Scene 1 is the timeline share, which brings the count to 4 on the page and on the
        // server.
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        Waits.until(() -> "4".equals(page(a).tv_shareing.getText().toString()));
        assertEquals(4, server.list("videos").getJSONObject(1).getInt("shareing"));

        // shield: the video leaves the pager, the next one plays in its place, its index goes back
        page(a).iv_share.performClick();
        a.tv_shield.performClick();
        // Ten pages become 9, and 视频3 now plays at the position the shielded video held.
        Waits.until(() -> pager(a).getAdapter().getCount() == 9 && "视频3".equals(page(a).tv_context.getText().toString()));
        assertEquals(1, rows("videoShields", "videoId", 2));

        page(a).iv_share.performClick();
        a.tv_complain.performClick();
        ShadowActivity.IntentForResult complain = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(VideoComplainsActivity.class.getName(), complain.intent.getComponent().getClassName());
        // The complaint carries the id of the video now shown, 3.
        assertEquals("3", complain.intent.getStringExtra("videoId"));

        page(a).ll_back.performClick();
        assertEquals(94, shadowOf(a).getResultCode());
        // The result reports the removed index 1 and the feed id 7.
        assertEquals("1", shadowOf(a).getResultIntent().getStringExtra("removeVideoIndexList"));
        assertEquals(7, shadowOf(a).getResultIntent().getIntExtra("id", 0));
    }

    @Test
    public void shieldingTheLastVideoPlaysTheOneBefore() throws Exception {
        // Position 11 is the last page, so there is no next video to move on to.
        TikTok2Activity a = feed(11);
        page(a).iv_share.performClick();
        a.tv_shield.performClick();
        // After the shield, the video before it is shown and the player is re-attached to that
        // page's container.
        Waits.until(() -> pager(a).getAdapter().getCount() == 11 && "视频11".equals(page(a).tv_context.getText().toString())
                && a.mVideoView.getParent() == page(a).mPlayerContainer);
    }

    @Test
    public void avatarOpensTheMemberPageWhoseGridOpensTheirVideos() throws Exception {
        TikTok2Activity a = feed(0);
        page(a).iv_icon.performClick();
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        TikTokMemberDetailActivity m = Robolectric.buildActivity(TikTokMemberDetailActivity.class, intent).setup().get();
        RecyclerView grid = m.findViewById(R.id.rv_list);
        // The tab reports 11 works, but the grid shows only the first page of 10.
        Waits.until(() -> "11作品".equals(text(m.getWindow().getDecorView(), R.id.btn_videos)) && grid.getChildCount() == 10);
        assertEquals("行业：水产养殖", text(m.getWindow().getDecorView(), R.id.tv_company));
        // scrolled to the bottom, the next page comes, once however often the scroll lands there before it
        android.support.v4.widget.NestedScrollView scroll = m.findViewById(R.id.scrollView);
        int bottom = scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight();
        // Three scrolls land on the bottom twice before the page arrives, yet the exact count of
        // 11 after the pause shows it was added once.
        scroll.scrollTo(0, bottom);
        scroll.scrollTo(0, bottom - 1);
        scroll.scrollTo(0, bottom);
        Waits.until(() -> grid.getAdapter().getItemCount() >= 11);
        Thread.sleep(300);
        Waits.until(() -> true);
        assertEquals(11, grid.getAdapter().getItemCount());

        View cell = grid.getChildAt(4);
        float x = cell.getLeft() + 5;
        float y = cell.getTop() + 5;
        // A raw down/up pair inside cell 4 triggers the item tap as a finger would.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent videos = shadowOf(m).getNextStartedActivityForResult().intent;
        // The grid position travels as the position extra.
        assertEquals(4, videos.getIntExtra("position", -1));
        TikTok2MemberDetailActivity v = open(TikTok2MemberDetailActivity.class, videos);
        assertEquals("视频5", page(v).tv_context.getText().toString());
        assertEquals(cached("/files/clip2.mp4"), played(v));
        // The shield option is hidden on a member's own video list.
        assertEquals(View.GONE, v.tv_shield.getVisibility());

        // the start helper opens the same list
        TikTok2MemberDetailActivity.start(m, 4, intent.getStringExtra("memberId"));
        assertEquals("视频5", page(open(TikTok2MemberDetailActivity.class, shadowOf(m).getNextStartedActivity())).tv_context.getText().toString());
    }

    @Test
    public void swipingOnBeforeALikeStateAnswersKeepsTheNewPage() throws Exception {
        TikTok2MemberDetailActivity v = open(TikTok2MemberDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TikTok2MemberDetailActivity.class).putExtra("memberId", "2").putExtra("position", 4));
        // Records every page the pager selects, in order.
        List<Integer> selected = new ArrayList<>();
        pager(v).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        // Two quick moves in a row; the like-state answers for pages 5 and 6 may arrive after
        // both.
        pager(v).setCurrentItem(5);
        pager(v).setCurrentItem(6);
        Waits.until(() -> pager(v).getCurrentItem() == 6 && v.mVideoView.getParent() == page(v).mPlayerContainer);
        Thread.sleep(300);
        Waits.until(() -> true);
        // Exactly 5 and then 6 were selected, so no late answer pulled the pager back to an
        // earlier page.
        assertEquals(Arrays.asList(5, 6), selected);
    }

    @Test
    public void pastTheFirstPageWholePagesLoadBigVideosStreamAndGuestsCannotComment() throws Exception {
        // a 13th video too big to preload: position 12 loads pages 1-2 in one call and streams it
        server.files.put("big.mp4", new byte[PreloadManager.PRELOAD_LENGTH + 1]);
        // A copy of video 0 with a new id, title and url becomes the thirteenth video.
        server.list("videos").put(new JSONObject(server.list("videos").getJSONObject(0).toString())
                .put("id", 13).put("title", "视频13").put("url", "/files/big.mp4"));
        // An empty member id makes the viewer a guest.
        PreferenceCenter.getInstance().saveMemberId(RuntimeEnvironment.getApplication(), "");
        TikTok2Activity a = feed(12);
        // Position 12 lies past the first page, so all 13 videos are loaded in one call.
        assertEquals(13, pager(a).getAdapter().getCount());
        assertEquals("视频13", page(a).tv_context.getText().toString());
        // The plain server URL shows that the big file is streamed, not played from the cache.
        assertEquals("http://app.example/files/big.mp4", played(a));

        page(a).iv_commit.performClick();
        // The new video has no comments.
        Waits.until(() -> "0条评论".equals(text(a.commit, R.id.tv_commitsNo)));
        a.et_context.setText("游客");
        a.tv_send.performClick();
        Waits.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The guest's comment is refused: the server still holds its 3 comment rows and the typed
        // text stays in the box.
        assertEquals(3, server.list("videoComments").length());
        assertEquals("游客", a.et_context.getText().toString());
    }
}
