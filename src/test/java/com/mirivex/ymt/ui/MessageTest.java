/*
 * Runs the message screens under Robolectric against the per-test backend: task reminders, the
 * push notice dialog, chat history, and the customer-service chat opened from the web screen.
 * Robolectric draws nothing, so lists and the scroll view are measured and laid out by hand.
 * Scrolling to the bottom is what asks for the next page, and each tap's routing is checked
 * through the intent the screen starts. start() reuses AuthTest.clicksOn so ButterKnife's shared
 * click debounce is open, then logs in member "1".
 */
package com.mirivex.ymt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.mirivex.ymt.R;
import com.mirivex.ymt.Waits;
import com.mirivex.ymt.util.PreferenceCenter;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.mirivex.ymt.ui.webkit.WebViewControl;
import com.mirivex.ymt.ui.webkit.WebViewKit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * Class names are compared as strings so the routing table can hold them next to URL paths.
     */
    static final String WEB = "com.mirivex.ymt.ui.webkit.WebViewKit";
    static final String IM_LIST = "jiguang.chat.activity.MainActivity";
    Backend server;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = Waits.server();
        AuthTest.clicksOn();
        PreferenceCenter.getInstance().saveMemberId(app, "1");
        PreferenceCenter.getInstance().saveUserData(app, "{\"id\":1}");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * requestLayout marks the list dirty, so measure and layout really run again after new items
     * arrived. Width is fixed at 1000px with unbounded height, so every item gets a view holder.
     */
    static void layout(RecyclerView list) {
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
    }

    /** Scrolls the page to its very bottom, as a finger would. */
    static void scrollToBottom(android.support.v4.widget.NestedScrollView scroll) {
        // The content is measured at full height and the scroll view is fixed at 1000x400.
        // Scrolling to the content height minus 400 lands exactly on the bottom edge; for example,
        // content 2400 high scrolls to 2000.
        View content = scroll.getChildAt(0);
        content.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        content.layout(0, 0, 1000, content.getMeasuredHeight());
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1000, 400);
        scroll.scrollTo(0, content.getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    @Test
    public void taskRemindersClearTheBadgePageRefreshAndRouteEachType() throws Exception {
        // A badge count of 4 is saved first, so opening the screen visibly resets it to 0.
        PreferenceCenter.getInstance().saveBadgeCount(app, 4);
        Intent start = new Intent(app, TaskReminderActivity.class).putExtra("id", 7);
        TaskReminderActivity a = Robolectric.buildActivity(TaskReminderActivity.class, start).setup().get();
        assertEquals(0, PreferenceCenter.getInstance().loadBadgeCount(app));
        // The first page holds 10 reminders. Reaching the bottom brings 4 more, a short page, so
        // loading more is switched off.
        Waits.until(() -> a.mAdapter.getData().size() == 10);
        assertFalse(a.mSwipeRefreshLayout.isRefreshing());
        scrollToBottom(a.scrollView);
        Waits.until(() -> a.mAdapter.getData().size() == 14);
        assertFalse(a.canLoadMore);

        // newest first: type, then the screen, url path, tabIndex and switchIndex each tap opens
        String[][] routes = {
                {"99", "com.mirivex.ymt.ui.MainActivity"}, {"300", null}, {"0", WEB, "/M020104/02"},
                {"1", WEB, "/M010102/02"}, {"5", IM_LIST}, {"6", WEB, "/M010201/03"}, {"7", WEB, "/M010201/05"},
                {"8", WEB, "/M020104/02"}, {"10", WEB, "/M020101/01", "4", "4"}, {"22", WEB, "/M020101/01", "3", "2"},
                {"24", WEB, "/M020101/01", "3", "0"}, {"31", WEB, "/M020101/01", "3", "1"},
                {"32", WEB, "/M020101/01", "3", "1"}, {"34", WEB, "/M020101/01"}};
        // Laid out after both pages arrived, so all 14 rows have holders to click.
        layout(a.mRecyclerView);
        ShadowActivity shadow = shadowOf(a);
        for (int i = 0; i < routes.length; i++) {
            String[] r = routes[i];
            assertEquals(r[0], "" + a.mAdapter.getItem(i).getType());
            a.mRecyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
            // getNextStartedActivity removes the intent it returns, so each row sees only what its
            // own click started.
            Intent next = shadow.getNextStartedActivity();
            if (r[1] == null) {
                assertNull(next);
                continue;
            }
            // The type is passed as the assertion message, so a failure names the row.
            assertEquals(r[0], r[1], next.getComponent().getClassName());
            if (r.length > 2) {
                assertEquals(IntentControl.WEB_URL + r[2], next.getStringExtra("url"));
                // Rows with just three entries expect neither extra at all.
                assertEquals(r.length > 3 ? r[3] : null, next.getStringExtra("tabIndex"));
                assertEquals(r.length > 3 ? r[4] : null, next.getStringExtra("switchIndex"));
            }
            if (r[0].equals("1")) { // the news item the reminder names
                assertEquals("3", next.getStringExtra("newsID"));
            }
        }

        // pull to refresh: page 1 again, in place of the list
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(a.mSwipeRefreshLayout)).onRefresh();
        // Page 1 replaces the list, back to 10 items, and loading more is switched on again.
        Waits.until(() -> a.mAdapter.getData().size() == 10);
        assertTrue(a.canLoadMore);
    }

    @Test
    public void pushNoticeShowsItselfAndOkRoutesOnItsType() throws Exception {
        // The EXTRA JSON's _j_type picks the route; type 1 also carries the news id that the
        // opened page receives.
        Intent push = new Intent(app, NoticeDialogActivity.class).putExtra("title", "行业资讯")
                .putExtra("content", "今日燃气价格行情").putExtra("EXTRA", "{\"_j_type\":\"1\",\"newsId\":\"77\"}");
        NoticeDialogActivity a = Robolectric.buildActivity(NoticeDialogActivity.class, push).setup().get();
        assertEquals("行业资讯", a.tv_title.getText().toString());
        assertEquals("今日燃气价格行情", a.tv_content.getText().toString());
        AuthTest.tap(a.btn_ok);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WEB, web.getComponent().getClassName());
        assertEquals(IntentControl.WEB_URL + "/M010102/02", web.getStringExtra("url"));
        assertEquals("77", web.getStringExtra("newsID"));
        assertTrue(a.isFinishing());

        // The same intent is reused with a new EXTRA, and each one gets a fresh dialog screen.
        push.putExtra("EXTRA", "{\"_j_type\":\"5\"}");
        a = Robolectric.buildActivity(NoticeDialogActivity.class, push).setup().get();
        AuthTest.tap(a.btn_ok);
        assertEquals(IM_LIST, shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // logged out: the login screen comes first and is told where to go after
        PreferenceCenter.getInstance().saveUserData(app, "");
        push.putExtra("EXTRA", "{\"_j_type\":\"34\"}");
        a = Robolectric.buildActivity(NoticeDialogActivity.class, push).setup().get();
        AuthTest.tap(a.btn_ok);
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("/M020101/01", login.getStringExtra("jsonControl"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void chatHistoryListsThisServicesMessagesOneLayoutPerSideAndPages() throws Exception {
        // The service id selects which service's messages the history loads.
        Intent start = new Intent(app, ChatHistoryActivity.class).putExtra("serviceID", "9001");
        ChatHistoryActivity a = Robolectric.buildActivity(ChatHistoryActivity.class, start).setup().get();
        Waits.until(() -> a.mAdapter.getData().size() == 10);
        layout(a.mRecyclerView);
        RecyclerView.ViewHolder mine = a.mRecyclerView.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder reply = a.mRecyclerView.findViewHolderForAdapterPosition(1);
        // View type 1 is the member's own message, with no name view; type 2 is a reply, which
        // shows the service's name.
        assertEquals(1, mine.getItemViewType());
        assertEquals(2, reply.getItemViewType());
        assertEquals("第1条留言", ((TextView) mine.itemView.findViewById(R.id.tv_message)).getText().toString());
        assertNull(mine.itemView.findViewById(R.id.tv_name));
        assertEquals("第1条回复", ((TextView) reply.itemView.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("客服小云", ((TextView) reply.itemView.findViewById(R.id.tv_name)).getText().toString());
        // Scrolling down, up and down again before the page arrives asks for the next page twice.
        scrollToBottom(a.scrollView);
        a.scrollView.scrollTo(0, 0);
        scrollToBottom(a.scrollView); // the bottom again before the page came
        // The first answer brings the list to 12. The wait, sleep and idle let the second answer
        // land too, and the size must still be 12, so the repeat request adds nothing twice.
        Waits.until(() -> a.mAdapter.getData().size() >= 12);
        Thread.sleep(500); // both answers in
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, a.mAdapter.getData().size());
        assertFalse(a.canLoadMore);
        assertEquals("第6条回复", a.mAdapter.getItem(11).getMessage());
    }

    /**
     * An EventBus subscriber that keeps every Event posted while it is registered, in order.
     */
    public static class Heard {
        final List<Event> events = new ArrayList<>();

        @Subscribe
        public void on(Event e) {
            events.add(e);
        }
    }

    @Test
    public void customerServiceOpensTheChatWithTheServiceAccount() throws Exception {
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        Intent start = new Intent(app, WebViewKit.class).putExtra("url", IntentControl.WEB_URL + "/M020104/02");
        WebViewKit web = Robolectric.buildActivity(WebViewKit.class, start).setup().get();
        View service = web.findViewById(R.id.actionBar_ivRight);
        // The right action-bar icon shows a loading dialog while it looks up the service account;
        // the wait is for that dialog to close.
        service.performClick();
        // no such account in the IM cloud yet: nothing opens
        Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(web).getNextStartedActivity());

        // Registers the service account with JMessageClient; the callback's outcome is ignored,
        // and idling the main looper lets the registration finish.
        JMessageClient.register("ymt_service_01", "pw", new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        service.performClick();
        // The chat starts asynchronously, so the test peeks without consuming until an intent is
        // there.
        Waits.until(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent chat = shadowOf(web).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("ymt_service_01", chat.getStringExtra("targetId"));
        assertEquals("客服小云", chat.getStringExtra("conv_title"));
        assertEquals("9001", chat.getStringExtra("serMemberId"));
        // The extras carry the service's display name, its member id "9001" and srcId 3, and
        // exactly one createConversation event is posted for the account.
        assertEquals(3, chat.getIntExtra("srcId", 0));
        assertEquals(EventType.createConversation, heard.events.get(0).getType());
        assertEquals("ymt_service_01", heard.events.get(0).getConversation().getTargetId());

        // the bridge: ymt_im goes the same way (the conversation now exists: no new event), ymt_imList opens the list
        WebViewControl.dispatch(web, "{\"id\":1,\"type\":\"ymt_im\"}", "");
        Waits.until(() -> shadowOf(web).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, heard.events.size());
        // The list request starts its screen at once, so it is read with no wait.
        WebViewControl.dispatch(web, "{\"id\":2,\"type\":\"ymt_imList\"}", "");
        assertEquals(IM_LIST, shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // Unregistered so the default bus, shared by the whole run, no longer holds this
        // subscriber.
        EventBus.getDefault().unregister(heard);
    }
}
