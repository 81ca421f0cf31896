/*
 * Robolectric tests for the video-report flow: the reason list, the confirm screen where text and
 * pictures are added, and the status screen that ends it. Each test runs against a Backend from
 * Waits.server(), which start creates and stop stops, with member id "1" saved so reports carry a
 * member. The helpers drive the confirm screen. confirm builds it with a title and video id "7",
 * pick taps the grid's add cell and returns JPEG files as the picker's result, and submit clicks
 * send and polls the server's "complains" list until a new entry appears. Assertions check both
 * the activities' views and intents and what the server stored.
 */
package com.mirivex.ymt.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import com.mirivex.ymt.R;
import com.mirivex.ymt.Waits;
import com.mirivex.ymt.util.PreferenceCenter;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * Assigned in start and stopped in stop after each test; submit and the assertions read its
     * "complains" list and stored files.
     */
    Backend server;
    Application app;

    @Before
    public void start() throws Exception {
        server = Waits.server();
        app = RuntimeEnvironment.getApplication();
        // Stored reports are checked to carry this member id; the last test overwrites it with an
        // empty string to act as a logged-out user.
        PreferenceCenter.getInstance().saveMemberId(app, "1");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The confirm screen as the reason list starts it. */
    private ActivityController<VideoComplainsConfirmActivity> confirm(String title) {
        // These are the two extras the reason list was seen to pass, so tests can start here
        // without going through the list screen.
        Intent intent = new Intent(app, VideoComplainsConfirmActivity.class)
                .putExtra("title", title).putExtra("videoId", "7");
        // setup() runs create, start and resume; tests that need another pause and resume chain
        // them on the returned controller.
        return Robolectric.buildActivity(VideoComplainsConfirmActivity.class, intent).setup();
    }

    private static RecyclerView.ViewHolder cell(Activity a, int id, int position) {
        // Idling the main looper first lets pending adapter and layout work run, so cells that
        // were just added can be found by position.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(id)).findViewHolderForAdapterPosition(position);
    }

    private static int cells(Activity a) {
        // The count includes the trailing add cell while the grid holds fewer than ten pictures:
        // two pictures give 3, ten give 10.
        return ((RecyclerView) a.findViewById(R.id.rv_pics)).getAdapter().getItemCount();
    }

    /** Taps the grid's add cell and answers the system picker with COUNT new JPEGs. */
    private void pick(Activity a, int count) throws Exception {
        // The add cell is taken to be the last position, cells(a) - 1, so pick only works while
        // the grid still shows one.
        cell(a, R.id.rv_pics, cells(a) - 1).itemView.findViewById(R.id.tv_grid_add).performClick();
        // Takes the request the tap recorded; the assertion checks that it is a content picker.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            // Files are named pic0.jpg, pic1.jpg and so on in the app's files directory; the
            // preview check relies on the second one being pic1.jpg.
            File f = new File(app.getFilesDir(), "pic" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            // Each picture gets its own green value, 20 * i: 0 for the first, 20 for the second,
            // up to 180 for the tenth, which stays within 0..255.
            bitmap.eraseColor(Color.rgb(200, 20 * i, 90));
            try (FileOutputStream out = new FileOutputStream(f)) {
                // The files hold real JPEG data, which is later confirmed from the first two bytes
                // the server stored.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(f));
            // The first item creates the ClipData with type image/jpeg and later items are
            // appended, so one result carries all count pictures; with count 0 the clip stays
            // null.
            if (clip == null) {
                clip = new ClipData("pics", new String[]{"image/jpeg"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent back = new Intent();
        back.setClipData(clip);
        // The result is matched to the recorded request, and the idle that follows lets the
        // activity handle it before the caller counts cells.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, back);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the report and waits for the server to store it. */
    private JSONObject submit(Activity a, int before) throws Exception {
        a.findViewById(R.id.btn_submit).performClick();
        // The click starts the upload asynchronously, so this polls until the list grows past
        // before, the count held before the click.
        Waits.until(() -> server.list("complains").length() > before);
        // Reads the entry at index before, the first one past the count seen before the click.
        return server.list("complains").getJSONObject(before);
    }

    @Test
    public void reasonListOpensTheConfirmScreenOnlyForAReason() {
        Intent intent = new Intent(app, VideoComplainsActivity.class).putExtra("videoId", "7");
        VideoComplainsActivity a = Robolectric.buildActivity(VideoComplainsActivity.class, intent).setup().get();
        // The twelve rows mix header rows with reason rows: position 0 is a header and position 2
        // is a reason.
        assertEquals(12, ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        RecyclerView.ViewHolder header = cell(a, R.id.rv_list, 0);
        assertEquals("内容违规", ((TextView) header.itemView.findViewById(R.id.tv_title)).getText().toString());
        header.itemView.performClick();
        // A header tap starts nothing, so only reason rows lead on.
        assertNull(shadowOf(a).getNextStartedActivity());

        RecyclerView.ViewHolder reason = cell(a, R.id.rv_list, 2);
        assertEquals("政治不实信息", ((TextView) reason.itemView.findViewById(R.id.tv_content)).getText().toString());
        reason.itemView.performClick();
        // The confirm screen is started for a result, with the reason's text as its title and the
        // same video id passed on.
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(VideoComplainsConfirmActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("政治不实信息", next.intent.getStringExtra("title"));
        assertEquals("7", next.intent.getStringExtra("videoId"));

        // the end of the flow closes the list too
        shadowOf(a).receiveResult(next.intent, 93, null);
        // The result code from the confirm screen is copied into the list's own result before it
        // finishes.
        assertEquals(93, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void reportWithPicturesIsStoredAndTheStatusScreenEndsTheFlow() throws Exception {
        // With storage granted up front, the confirm screen shows no permission toast when it
        // opens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoComplainsConfirmActivity a = confirm("色情低俗").get();
        assertNull(ShadowToast.getLatestToast());
        assertEquals("色情低俗", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) a.findViewById(R.id.et_message)).setText("封面不雅");
        // The counter shows the typed length over a limit of 200; the four characters set above
        // give "4/200".
        assertEquals("4/200", ((TextView) a.findViewById(R.id.tv_tit)).getText().toString());
        pick(a, 2);
        // Two pictures plus the add cell.
        assertEquals(3, cells(a));
        // Position 1 is the second picked file, and a tap opens it with ACTION_VIEW on that file's
        // path.
        cell(a, R.id.rv_pics, 1).itemView.performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        assertTrue(preview.getData().getPath().endsWith("pic1.jpg"));

        JSONObject report = submit(a, 0);
        assertEquals("7", report.getString("videoId"));
        assertEquals("色情低俗", report.getString("title"));
        assertEquals("封面不雅", report.getString("reason"));
        assertEquals("1", report.getString("memberId"));
        // pics holds the stored file names joined with commas, one per picture; the second name is
        // used to fetch the uploaded bytes.
        String[] pics = report.getString("pics").split(",");
        assertEquals(2, pics.length);
        byte[] stored = server.files.get(pics[1]);
        // Masking with 0xFF turns the signed bytes into 0..255 before they are combined, so 0xFF
        // and 0xD8 give 0xFFD8 and not a negative value.
        assertEquals(0xFFD8, (stored[0] & 0xFF) << 8 | (stored[1] & 0xFF)); // a JPEG

        Waits.until(() -> { // past any permission dialog
            ShadowActivity.IntentForResult started = shadowOf(a).peekNextStartedActivityForResult();
            // Intents with no component are consumed so the loop can reach the explicit start of
            // the next screen, while peek leaves that one in place for the read that follows.
            if (started != null && started.intent.getComponent() == null) {
                shadowOf(a).getNextStartedActivityForResult();
            }
            return started != null && started.intent.getComponent() != null;
        });
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(VideoComplainsStatusActivity.class.getName(), next.getComponent().getClassName());
        // The status screen is built by hand from the recorded intent, since Robolectric starts no
        // activity by itself.
        VideoComplainsStatusActivity status = Robolectric.buildActivity(VideoComplainsStatusActivity.class, next).setup().get();
        TextView done = status.findViewById(R.id.actionBar_tvRight);
        assertEquals("完成", done.getText().toString());
        done.performClick();
        // The right action-bar button sets result 93 and finishes; passing that result back to the
        // confirm screen makes it set the same code and finish as well.
        assertEquals(93, shadowOf(status).getResultCode());
        assertTrue(status.isFinishing());
        shadowOf(a).receiveResult(next, 93, null);
        assertEquals(93, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void gridHoldsTenPicturesAndADeletedOneIsNotSent() throws Exception {
        VideoComplainsConfirmActivity a = confirm("违法犯罪").get();
        pick(a, 10);
        // Once ten pictures are held, the add cell is gone.
        assertEquals(10, cells(a)); // no add cell past ten
        cell(a, R.id.rv_pics, 0).itemView.findViewById(R.id.iv_grid_del).performClick();
        // Deleting one leaves nine, and the add cell comes back, so the count is again 10.
        assertEquals(10, cells(a)); // nine and the add cell again
        // Only the nine remaining pictures are sent, so the stored names split into nine.
        assertEquals(9, submit(a, 0).getString("pics").split(",").length);
    }

    @Test
    public void reportWithoutPicturesGoesAndARefusalKeepsTheScreen() throws Exception {
        // storage refused in the system's dialog: told, and the screen still works
        VideoComplainsConfirmActivity a = confirm("其它").pause().resume().get();
        assertEquals(app.getString(R.string.picture_jurisdiction), ShadowToast.getTextOfLatestToast());
        // With no pictures, pics is stored as an empty string and not left out.
        assertEquals("", submit(a, 0).getString("pics"));
        Waits.until(() -> { // the system's dialog, then the status screen
            Intent started = shadowOf(a).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(VideoComplainsStatusActivity.class.getName());
        });
        while (shadowOf(a).getNextStartedActivity() != null) { // whatever else it started
        }

        // An empty member id stands for a logged-out user.
        PreferenceCenter.getInstance().saveMemberId(app, "");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoComplainsConfirmActivity out = confirm("其它").get();
        out.findViewById(R.id.btn_submit).performClick();
        // The report is refused on the client: the server still holds only the earlier report, and
        // the screen neither starts another nor finishes.
        Waits.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.list("complains").length());
        assertNull(shadowOf(out).getNextStartedActivity());
        assertFalse(out.isFinishing());
    }
}
