/*
 * Robolectric tests for the full-screen video pages: a member's own videos, the main feed, and a
 * member's profile that opens their videos. Each test runs against a Backend from Waits.server()
 * that is stopped afterwards, with member id "1" saved first. Activities expose their current
 * player as mVideoView. page takes that player's parent as the page view that holds the captions
 * and buttons, and played reads the player's private mUrl field by reflection to see what it was
 * given. Loading, liking and playing go through the server and the main looper, so results are
 * polled with Waits.until. Swipes scroll the list by one view height and idle the looper so the
 * next page settles and its player starts.
 */
package com.mirivex.ymt.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.dueeeke.videoplayer.player.VideoView;
import com.mirivex.ymt.R;
import com.mirivex.ymt.Waits;
import com.mirivex.ymt.info.VideoItem;
import com.mirivex.ymt.util.PreferenceCenter;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    Backend server;

    @Before
    public void start() throws Exception {
        server = Waits.server();
        // Saved before each test so requests carry a viewer; the first test replaces it with "2".
        PreferenceCenter.getInstance().saveMemberId(RuntimeEnvironment.getApplication(), "1");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The full-screen page showing now and its player. */
    private static View page(VideoView<?> player) {
        // The player is expected to sit directly in the page's root view, so its parent holds
        // tv_context and the action buttons.
        return (View) player.getParent();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String played(VideoView<?> player) {
        // Reflection reads the player's private mUrl field, which holds the last URL it was given.
        return ReflectionHelpers.getField(player, "mUrl");
    }

    @Test
    public void myVideosOpenAtThePositionTheWebBridgeGives() throws Exception {
        // Member "2" is both the viewer and the member whose videos are opened.
        PreferenceCenter.getInstance().saveMemberId(RuntimeEnvironment.getApplication(), "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailVideoActivity.class)
                .putExtra("memberId", "2").putExtra("position", 3);
        MemberDetailVideoActivity a = Robolectric.buildActivity(MemberDetailVideoActivity.class, intent).setup().get();
        Waits.until(() -> a.mVideoView != null && a.mVideoView.isPlaying());
        assertEquals("http://app.example/files/clip1.mp4", played(a.mVideoView));
        assertEquals("视频4", text(page(a.mVideoView), R.id.tv_context));

        // a swipe to the next video stops the one left behind
        VideoView<?> left = a.mVideoView;
        // Scrolling by one full height moves exactly one page; idling two seconds lets the smooth
        // scroll and any snapping finish.
        a.recyclerView.smoothScrollBy(0, a.recyclerView.getHeight());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Waits.until(() -> "视频5".equals(text(page(a.mVideoView), R.id.tv_context)) && a.mVideoView.isPlaying());
        // left still refers to the old player instance, so this checks that the page left behind
        // stopped and was not simply replaced.
        assertFalse(left.isPlaying());
    }

    @Test
    public void olderFeedPlaysLikesCommentsAndShares() throws Exception {
        // A like by member 1 on video 2 is seeded before the feed opens, so the second page later
        // reports itself as liked.
        server.list("videoLikes").put(new JSONObject().put("memberId", "1").put("videoId", 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", 5).putExtra("position", 0);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Waits.until(() -> a.mVideoView != null && a.mVideoView.isPlaying());
        VideoView<?> first = a.mVideoView;
        View p = page(a.mVideoView);
        assertEquals("视频1", text(p, R.id.tv_context));

        p.findViewById(R.id.iv_heart).performClick();
        // The like goes to the server first, so the wait runs until the page's counter reads 3.
        Waits.until(() -> "3".equals(text(page(a.mVideoView), R.id.tv_thumbUps)));

        page(a.mVideoView).findViewById(R.id.iv_commit).performClick();
        // Opening comments loads two rows; sending one makes three, and the panel's header count
        // follows.
        Waits.until(() -> a.recyclerViewCommit.getChildCount() == 2);
        a.et_context.setText("好");
        a.tv_send.performClick();
        Waits.until(() -> a.recyclerViewCommit.getChildCount() == 3);
        assertEquals("3条评论", text(a.commit, R.id.tv_commitsNo));

        page(a.mVideoView).findViewById(R.id.iv_share).performClick();
        // Collecting, sharing and shielding are each checked by what the server stored: one
        // collection, a share count of 2, and one shield.
        a.tv_collection.performClick();
        Waits.until(() -> server.list("videoCollections").length() == 1);
        a.tv_shareing1.performClick();
        Waits.until(() -> server.list("videos").getJSONObject(0).getInt("shareing") == 2);
        a.tv_shield.performClick();
        Waits.until(() -> server.list("videoShields").length() == 1);
        // After the shield the feed moves to the next page, so the looper is idled until 视频2
        // shows.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Waits.until(() -> "视频2".equals(text(page(a.mVideoView), R.id.tv_context)));
        assertFalse(first.isPlaying()); // the page left behind stopped

        // the new page asks whether it is liked: a tap on its heart takes the like back
        List<VideoItem> items = ReflectionHelpers.getField(a, "myData");
        Waits.until(() -> items.get(1).getIsThumbs() == 1);
        page(a.mVideoView).findViewById(R.id.iv_heart).performClick();
        Waits.until(() -> "1".equals(text(page(a.mVideoView), R.id.tv_thumbUps)));
        assertEquals(4, server.list("videoLikes").length()); // three seeded and the like on 视频1

        // page by page to the last loaded one: the next page loads and the page shown plays
        for (int i = 2; i < 10; i++) {
            a.recyclerView.smoothScrollBy(0, a.recyclerView.getHeight());
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        }
        // Eleven items means another page was fetched, and the playing page must be the view at
        // position 9.
        Waits.until(() -> items.size() == 11 && a.mVideoView.isPlaying()
                && page(a.mVideoView) == a.recyclerView.getLayoutManager().findViewByPosition(9));
        assertEquals("视频10", text(page(a.mVideoView), R.id.tv_context));

        page(a.mVideoView).findViewById(R.id.ll_back).performClick();
        // Back sets result 94, and removeVideoIndexList carries "0", which matches the index of
        // the page shielded above.
        assertEquals(94, shadowOf(a).getResultCode());
        assertEquals("0", shadowOf(a).getResultIntent().getStringExtra("removeVideoIndexList"));
    }

    @Test
    public void memberPageOpensTheirVideosFullScreen() throws Exception {
        // Started with no extras, the feed opens its default list.
        MainActivity feed = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until(() -> feed.mVideoView != null && feed.mVideoView.isPlaying());
        // A tap on the avatar starts the member page for a result, which is then built by hand
        // from that intent.
        page(feed.mVideoView).findViewById(R.id.iv_icon).performClick();
        Intent intent = shadowOf(feed).getNextStartedActivityForResult().intent;
        MemberDetailActivity m = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
        // Ten cells are shown out of a total of 11, so one more page is left to load.
        Waits.until(() -> m.mRecyclerView.getChildCount() == 10 && "11".equals(m.tv_videoTotals.getText().toString()));
        assertEquals("简介：每天分享养鱼日常", m.tv_autograph.getText().toString());
        // at the bottom twice before the next page answers: that page comes once
        int bottom = m.scrollView.getChildAt(0).getMeasuredHeight() - m.scrollView.getMeasuredHeight();
        m.scrollView.scrollTo(0, bottom);
        m.scrollView.scrollTo(0, 0);
        m.scrollView.scrollTo(0, bottom);
        Waits.until(() -> m.mRecyclerView.getAdapter().getItemCount() >= 11);
        Thread.sleep(1000);
        Waits.until(() -> true);
        // After the wait and a pause, the count is still 11, so the extra page was added only
        // once.
        assertEquals(11, m.mRecyclerView.getAdapter().getItemCount());

        View cell = m.mRecyclerView.getChildAt(1);
        // A down and an up at the same point inside the second cell make a tap the list's touch
        // handling sees, without calling performClick.
        m.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell.getLeft() + 5, cell.getTop() + 5, 0));
        m.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, cell.getLeft() + 5, cell.getTop() + 5, 0));
        Intent videos = shadowOf(m).getNextStartedActivityForResult().intent;
        MemberDetailVideoActivity v = Robolectric.buildActivity(MemberDetailVideoActivity.class, videos).setup().get();
        Waits.until(() -> v.mVideoView != null && v.mVideoView.isPlaying());
        // The second cell opens the viewer on 视频2.
        assertEquals("视频2", text(page(v.mVideoView), R.id.tv_context));

        // a comment the viewer liked shows liked: a tap on its heart takes the like back
        server.list("commentLikes").put(new JSONObject().put("memberId", "1").put("commentId", 3));
        page(v.mVideoView).findViewById(R.id.iv_commit).performClick();
        Waits.until(() -> v.recyclerViewCommit.getChildCount() == 1);
        View row = v.recyclerViewCommit.getChildAt(0);
        row.findViewById(R.id.tv_comment_heart).performClick();
        // Waits until the count moves off 1, then checks that the like was taken back to 0.
        Waits.until(() -> !"1".equals(text(row, R.id.tv_thumbs)));
        assertEquals("0", text(row, R.id.tv_thumbs));
    }
}
