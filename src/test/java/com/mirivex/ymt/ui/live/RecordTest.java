/*
 * Drives the recording flow under Robolectric, from RecordActivity through the preview and the
 * edit screen (RecordPlayActivity) to UpLoadActivity, and also covers the cut screen, the full
 * music list and the progress ring. Each screen is built with the extras the one before it passes,
 * and each result code is fed back through receiveResult. The choreographer is paused so that the
 * recording ring moves only as passes() advances the main looper clock. The edit screen's mixes
 * and crops are caught by newest(), which counts the files under RECORD_TEMP_PATH before an action
 * and waits for a new one. clip(), probe() and meanVolume() run ffmpeg and ffprobe through run(),
 * so real media files are made and measured and both tools must be on the PATH.
 */
package com.mirivex.ymt.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import backend.Backend;

import com.mirivex.ymt.R;
import com.mirivex.ymt.Waits;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.ui.weight.RecordProgressView;
import com.mirivex.ymt.util.PreferenceCenter;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import me.lake.librestreaming.ws.StreamLiveCameraView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Recording, preview, cut, music, crop, the music list and the upload, as the web bridge opens them. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /**
     * Started fresh for every test; tests change its files map and lists directly to shape what
     * the screens download.
     */
    Backend server;

    @Before
    public void start() throws Exception {
        server = Waits.server();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stop() {
        // The choreographer's paused flag is static, so it is cleared here; otherwise a test that
        // paused frames would leave the next test's animations tied to the clock.
        ShadowChoreographer.setPaused(false);
        server.stop();
    }

    @Test
    public void recordsBetweenThreeAndThirtySecondsThenOpensThePreview() throws Exception {
        // The grants come before setup, so the recorder stays open;
        // refusedPermissionClosesTheRecorder shows what happens without them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<RecordActivity> c = Robolectric.buildActivity(RecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class)).setup();
        RecordActivity a = c.get();
        ShadowChoreographer.setPaused(true); // from here frames (the ring) move with the clock only
        StreamLiveCameraView camera = a.findViewById(R.id.stream_previewView);
        click(a.findViewById(R.id.iv_flashLight));
        click(a.findViewById(R.id.iv_swapCamera));
        // Two taps, two toggles: the flash is on and the camera has swapped to the front.
        assertTrue(camera.isFlashLightOn() && camera.isFrontCamera());

        View circle = a.findViewById(R.id.circle);
        // The first tap on the circle starts recording.
        click(circle);
        assertTrue(camera.isRecord());
        passes(1000);
        // At 1 s, under the 3 s minimum, the stop tap is refused with a toast and recording goes
        // on.
        click(circle);
        assertEquals("视频录制不得小于3秒", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isRecord());
        // Another 3 s brings the clip to about 4 s, so this stop tap is accepted and the preview
        // is started for a result.
        passes(3000);
        click(circle);
        Intent preview = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RecordPreviewResumeActivity.class.getName(), preview.getComponent().getClassName());
        // The tolerances (0.3 s on the probed file, 100 ms on vTime) absorb the 50 ms clock steps
        // and the encoder's rounding around the 4 s stop.
        assertEquals(4.0, duration(preview.getStringExtra("path")), 0.3);
        assertEquals(4000, preview.getFloatExtra("vTime", 0), 100);

        // a retake resets the ring, which then runs out by itself at 30 s
        shadowOf(a).receiveResult(preview, 101, null);
        // 101 is the retake code the preview returns from btn_restart, and it puts the timer text
        // back to zero.
        assertEquals("00:00", ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
        click(circle);
        // No stop tap this time: after 31 s the ring has ended recording by itself at the cap, so
        // vTime is exactly 30000 and the file is about 30 s long.
        passes(31000);
        preview = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(30000f, preview.getFloatExtra("vTime", 0), 0);
        assertEquals(30.0, duration(preview.getStringExtra("path")), 0.5);

        // the upload's 103 closes the screen with 103; cancel closes it too
        shadowOf(a).receiveResult(preview, 103, null);
        assertTrue(a.isFinishing());
        // The upload's 103 passes straight through as this screen's own result.
        assertEquals(103, shadowOf(a).getResultCode());
        // A second recorder built without an explicit intent checks that cancel alone finishes the
        // screen.
        RecordActivity b = Robolectric.buildActivity(RecordActivity.class).setup().get();
        click(b.findViewById(R.id.tv_cancel));
        assertTrue(b.isFinishing());
    }

    @Test
    public void refusedPermissionClosesTheRecorder() {
        // No permissions are granted here, and setup alone does not yet close the screen.
        ActivityController<RecordActivity> c = Robolectric.buildActivity(RecordActivity.class).setup();
        assertFalse(c.get().isFinishing());
        c.pause().resume(); // the system's permission dialog came and went, refused
        // Only the resume that follows the refusal makes the recorder finish.
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void previewLoopsAndOffersRetakeOrNext() throws Exception {
        File clip = clip(4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordPreviewResumeActivity.class)
                .putExtra("path", clip.getPath()).putExtra("vTime", 4000f);
        RecordPreviewResumeActivity a = Robolectric.buildActivity(RecordPreviewResumeActivity.class, intent).setup().get();
        // mVideoView is read directly; the clip is already playing once setup returns.
        assertTrue(a.mVideoView.isPlaying());
        click(a.findViewById(R.id.btn_next));
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RecordPlayActivity.class.getName(), next.getComponent().getClassName());
        // vTime travels to the edit screen unchanged, in milliseconds.
        assertEquals(4000f, next.getFloatExtra("vTime", 0), 0);
        // the edit screen takes the preview's file:// address
        RecordPlayActivity play = Robolectric.buildActivity(RecordPlayActivity.class, next).setup().get();
        // Staying open shows that the edit screen accepts the path exactly as the preview forwards
        // it.
        assertFalse(play.isFinishing());
        click(a.findViewById(R.id.btn_restart));
        assertTrue(a.isFinishing());
        // 101 is the retake code that RecordActivity answers by resetting its ring.
        assertEquals(101, shadowOf(a).getResultCode());
    }

    @Test
    public void chosenVideoIsCutToThirtySeconds() throws Exception {
        // A 35-second clip is longer than the 30 s limit.
        File clip = clip(35);
        RecordVideoCutActivity a = Robolectric.buildActivity(RecordVideoCutActivity.class,
                new Intent().putExtra("path", clip.getPath())).setup().get();
        // Tapping next without moving the cut bar keeps the original file path and only caps vTime
        // at 30000 ms, so the cut travels as a time, not as a new file.
        click(a.findViewById(R.id.tv_next));
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RecordPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(clip.getPath(), next.getStringExtra("path"));
        assertEquals(30000f, next.getFloatExtra("vTime", 0), 0);
    }

    @Test
    public void musicIsDownloadedOnceAndMixedAtTheBarsLevels() throws Exception {
        RecordPlayActivity a = play(clip(4), 4000f);
        RecyclerView list = a.findViewById(R.id.rv_bgm);
        // The adapter is set asynchronously, once the first music page has come back from the
        // server.
        Waits.until(() -> list.getAdapter() != null);
        assertEquals(12, list.getAdapter().getItemCount()); // 原声, a page of 10, 更多
        // tv_bgm opens the music panel before any item is tapped.
        click(a.findViewById(R.id.tv_bgm));

        // Item 1 is the first downloaded track; pick() returns the mix file the tap produces.
        File mixed = pick(a, list, 1);
        assertEquals("晨光", ((TextView) a.findViewById(R.id.tv_mp3Title)).getText().toString());
        // The downloaded track is kept under RECORD_BGM_PATH, named by its title.
        assertTrue(new File(AppConstants.RECORD_BGM_PATH, "晨光.mp3").exists());
        // The clip's sine tone is mono, so two audio channels in the mix show that the music went
        // in.
        assertEquals("2", probe(mixed, "stream=channels", "a"));
        // A mean volume above -40 dB shows that the mix is audible, not silent.
        assertTrue(meanVolume(mixed) > -40);

        // reused from RECORD_BGM_PATH: the server no longer has it
        server.files.remove("bgm_1.mp3");
        // The server file is gone, so a new mix appearing shows that the saved copy was used
        // instead of a download.
        pick(a, list, 1);

        // the bars' levels: the original sound off, the music at half
        SeekBar original = a.findViewById(R.id.tidal_pat_record_volume_original_sound_seek_bar);
        // Setting the progress does not remix by itself; the mix runs when onStopTrackingTouch
        // fires, which is called here through the listener the shadow holds.
        original.setProgress(0);
        File quiet = newest(a, () -> shadowOf(original).getOnSeekBarChangeListener().onStopTrackingTouch(original));
        // With the original sound at 0 the result is at least 3 dB quieter than the first mix, yet
        // stays above -50 dB.
        assertTrue(meanVolume(quiet) < meanVolume(mixed) - 3);
        assertTrue(meanVolume(quiet) > -50); // the music is still heard

        // original sound: the clip's own audio again, alone
        File own = pick(a, list, 0);
        assertEquals("原声", ((TextView) a.findViewById(R.id.tv_mp3Title)).getText().toString());
        // A single channel means the clip's own mono audio only, with no music mixed in.
        assertEquals("1", probe(own, "stream=channels", "a"));

        // 更多 opens the full list; its choice (106) is mixed in
        click(item(list, 11));
        // Position 11 is the last entry, which opens BGMListActivity for a result instead of
        // mixing.
        Intent more = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BGMListActivity.class.getName(), more.getComponent().getClassName());
        File track = new File(AppConstants.RECORD_BGM_PATH, "晨光.mp3");
        // The extras mirror what BGMListActivity returns with 106, and the edit screen mixes the
        // track from mBGMPath.
        File chosen = newest(a, () -> shadowOf(a).receiveResult(more, 106,
                new Intent().putExtra("title", "晨光").putExtra("mBGMPath", track.getPath()).putExtra("mp3Id", 1)));
        assertEquals("2", probe(chosen, "stream=channels", "a"));

        // cancelled: the clip's own sound, and no music goes on with it
        click(a.findViewById(R.id.iv_bgm_cancel));
        // Cancel puts the original-sound title back.
        assertEquals("原声", ((TextView) a.findViewById(R.id.tv_mp3Title)).getText().toString());
        click(a.findViewById(R.id.btn_next));
        // With the music cancelled, next hands on an mp3Id of 0, not the id of the track picked
        // earlier.
        assertEquals(0, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("mp3Id", -1));
    }

    @Test
    public void cropKeepsAtLeastThreeSeconds() throws Exception {
        // A 6-second clip gives the crop bar room to go both above and below the 3 s minimum.
        File clip = clip(6);
        File spaced = new File(clip.getParent(), "my " + clip.getName()); // a picked file's name may hold spaces
        // The rename must succeed, so that the crop really runs on a path containing a space.
        assertTrue(clip.renameTo(spaced));
        RecordPlayActivity a = play(spaced, 6000f);
        click(a.findViewById(R.id.tv_crop));
        // Idling lays the bar out, so getWidth() is no longer zero when the drags are computed.
        ShadowLooper.idleMainLooper();
        View bar = a.findViewById(R.id.tidal_pat_video_edit_crop_view);
        TextView selected = a.findViewById(R.id.tidal_pat_video_edit_selected_time_txt);
        // Before any drag, the selection covers the whole 6 s clip.
        assertEquals("已选取6秒", selected.getText().toString());
        drag(bar, bar.getWidth(), bar.getWidth() * 0.4f); // 2.4 s: too short, nothing is made
        click(a.findViewById(R.id.iv_crop_ok));
        // With too short a selection no ffmpeg run starts: the loading overlay stays hidden and
        // the function panel comes back.
        assertEquals(View.GONE, a.findViewById(R.id.layout_progress_loading).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_fun).getVisibility());

        click(a.findViewById(R.id.tv_crop));
        // This drag widens the selection until the label shows 3 s, the minimum that is accepted.
        drag(bar, bar.getWidth() * 0.4f, bar.getWidth() * 0.55f);
        assertEquals("已选取3秒", selected.getText().toString());
        File cut = newest(a, () -> click(a.findViewById(R.id.iv_crop_ok)));
        // The cropped file, made from the spaced path, is about 3 s long; the tolerance covers
        // keyframe rounding in the cut.
        assertEquals(3.0, duration(cut.getPath()), 0.6);
        assertFalse(a.isFinishing());
    }

    @Test
    public void fullListPagesRefreshesPlaysAndReturnsTheChoice() throws Exception {
        ActivityController<BGMListActivity> c = Robolectric.buildActivity(BGMListActivity.class).setup();
        BGMListActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.rv_news);
        // The first page holds 10 tracks.
        Waits.until(() -> list.getAdapter().getItemCount() == 10);
        NestedScrollView scroll = a.findViewById(R.id.scrollView);
        // Measuring first gives real heights, so the bottom offset below is not zero.
        ShadowLooper.idleMainLooper();
        // The bottom is the content height minus the viewport height, the largest offset the view
        // can scroll to.
        int bottom = scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight();
        scroll.scrollTo(0, bottom);
        // the bottom reached again before the page came: the page is added once
        scroll.scrollTo(0, bottom - 1);
        scroll.scrollTo(0, bottom);
        Waits.until(() -> list.getAdapter().getItemCount() >= 12);
        // The pause gives a duplicate second-page request time to land, so the exact count of 12
        // (10 plus a page of 2) proves the page was added once.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(12, list.getAdapter().getItemCount());

        File track = new File(AppConstants.RECORD_BGM_PATH, "海风.mp3");
        // Deleting the file forces the tap to download it before playing.
        track.delete();
        // The shadow player needs media info for this path (a 2000 ms length) to prepare it;
        // without it playback never starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Position 1 is the second track, the one titled 海风.
        click(item(list, 1));
        Waits.until(() -> a.mediaPlayer != null && a.mediaPlayer.isPlaying());
        // By the time the player is playing, the file has been written to disk.
        assertTrue(track.length() > 0);
        ShadowLooper.idleMainLooper();
        // Only the playing row shows the playing marker.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_bgm_playing).getVisibility());

        // pull to refresh: the first page again
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // A refresh empties the list at once, then reloads only the first page.
        assertEquals(0, list.getAdapter().getItemCount());
        Waits.until(() -> list.getAdapter().getItemCount() == 10);

        click(a.findViewById(R.id.actionBar_tvRight));
        assertTrue(a.isFinishing());
        // The right action-bar button returns 106 with the track played before the refresh: its
        // path, id 2 and title.
        assertEquals(106, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(track.getPath(), result.getStringExtra("mBGMPath"));
        assertEquals(2, result.getIntExtra("mp3Id", 0));
        assertEquals("海风", result.getStringExtra("title"));

        // closed: the player lets go of its decoder
        MediaPlayer player = a.mediaPlayer;
        c.destroy();
        // Destroying the screen releases the player, which leaves the shadow in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void aTrackDownloadedAfterTheListClosedIsNotPlayed() throws Exception {
        ActivityController<BGMListActivity> c = Robolectric.buildActivity(BGMListActivity.class).setup();
        BGMListActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.rv_news);
        Waits.until(() -> list.getAdapter().getItemCount() == 10);
        File track = new File(AppConstants.RECORD_BGM_PATH, "远山.mp3");
        track.delete();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Item 2 is tapped, then the screen is destroyed at once, while the download is still
        // running.
        item(list, 2).performClick();
        c.pause().stop().destroy();
        // Waiting for the full server byte count makes sure the download has finished after the
        // screen closed.
        Waits.until(() -> track.length() == server.files.get("bgm_3.mp3").length);
        Thread.sleep(500); // the download's last call is posted to the main thread
        ShadowLooper.idleMainLooper();
        // The late completion did not create a player on the destroyed screen.
        assertNull(a.mediaPlayer);
    }

    @Test
    public void theRingTakesTheSecondsItIsGiven() {
        // The ring is built on its own, without any activity, and set to 10 s.
        RecordProgressView ring = new RecordProgressView(RuntimeEnvironment.getApplication());
        ring.setDurationsecondscurrent(0);
        ring.setDurationSecondsMax(10);
        ring.setTotalSeconds(10);
        // Pausing frames makes the ring advance only as passes() moves the clock.
        ShadowChoreographer.setPaused(true);
        ring.start();
        passes(5000);
        // 5000 ms into a 10 s ring reads 5 s, within half a second.
        assertEquals(5, ring.getDurationsecondscurrent(), 0.5);
    }

    @Test
    public void nextUploadsTheClipWithItsMusicAndClosesWith103() throws Exception {
        // 3 s is the shortest clip the recorder accepts.
        File clip = clip(3);
        RecordPlayActivity a = play(clip, 3000f);
        RecyclerView list = a.findViewById(R.id.rv_bgm);
        Waits.until(() -> list.getAdapter() != null);
        click(a.findViewById(R.id.tv_bgm));
        // Item 2 is the track with mp3Id 2 and the title 海风, which the upload record is checked
        // against below.
        File mixed = pick(a, list, 2);
        click(a.findViewById(R.id.btn_next));
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(UpLoadActivity.class.getName(), next.getComponent().getClassName());
        // The upload gets the mixed file, not the original clip.
        assertEquals(mixed.getPath(), next.getStringExtra("path"));

        // not logged in: refused, the screen stays
        UpLoadActivity up = Robolectric.buildActivity(UpLoadActivity.class, next).setup().get();
        // No authorization has been saved yet, so the upload fails with a toast and the screen
        // stays open.
        click(up.findViewById(R.id.btn_upload));
        Waits.until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(up.isFinishing());

        // The token is registered on the server for member 1 and saved locally, so the retry is
        // authorized.
        server.tokens.put("tok", server.memberById("1"));
        PreferenceCenter.getInstance().saveAuthorization(RuntimeEnvironment.getApplication(), "tok");
        click(up.findViewById(R.id.btn_upload));
        Waits.until(up::isFinishing);
        assertEquals(103, shadowOf(up).getResultCode());
        // The last entry in the server's video list is the one this upload created.
        JSONObject video = server.list("videos").getJSONObject(server.list("videos").length() - 1);
        assertEquals(2, video.getInt("mp3Id"));
        assertEquals("海风", video.getString("mp3Title"));
        // The stored bytes, keyed by the returned url, match the mixed file exactly.
        assertTrue(Arrays.equals(Files.readAllBytes(mixed.toPath()), server.files.get(video.getString("url"))));

        shadowOf(a).receiveResult(next, 103, null);
        // The edit screen passes 103 on as well, which lets RecordActivity close too.
        assertTrue(a.isFinishing());
        assertEquals(103, shadowOf(a).getResultCode());
    }

    /** Time passes on the main thread, a frame every 50 ms. */
    static void passes(long ms) {
        // Time moves in whole 50 ms steps, so a length that is not a multiple of 50 rounds up:
        // passes(1010) runs 21 steps, 1050 ms, while passes(0) runs none.
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** A tap, and the main looper's turn after it (ButterKnife's click debounce is let go there). */
    static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the edit screen directly with a plain file path and vTime in milliseconds, skipping
     * the recorder and the preview.
     */
    static RecordPlayActivity play(File clip, float vTime) {
        return Robolectric.buildActivity(RecordPlayActivity.class, new Intent()
                .putExtra("path", clip.getPath()).putExtra("vTime", vTime)).setup().get();
    }

    /** Taps a music item and waits for the mix it makes. */
    static File pick(RecordPlayActivity a, RecyclerView list, int position) throws Exception {
        return newest(a, () -> item(list, position).performClick());
    }

    static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not bound, so the list
        // is scrolled there first and the bind is awaited.
        list.scrollToPosition(position);
        try {
            Waits.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        } catch (Exception e) {
            // The checked exception is wrapped so that item() can be called inside the Runnable
            // lambdas given to newest().
            throw new AssertionError(e);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the action and waits for the new file that the screen's ffmpeg run writes under RECORD_TEMP_PATH. */
    static File newest(Activity a, Runnable action) throws Exception {
        File dir = new File(AppConstants.RECORD_TEMP_PATH);
        // A missing directory counts as zero entries, so the first file ever written still counts
        // as new.
        int before = dir.exists() ? dir.list().length : 0;
        action.run();
        // Both a new entry and a hidden overlay are required, so a file still being written while
        // the overlay shows is not taken.
        Waits.until(() -> dir.exists() && dir.list().length > before
                && a.findViewById(R.id.layout_progress_loading).getVisibility() == View.GONE);
        File[] files = dir.listFiles();
        // Files sort by path name, so the last one is the new output as long as the screen's
        // output names grow over time.
        Arrays.sort(files);
        return files[files.length - 1];
    }

    static void drag(View bar, float from, float to) {
        // The three events share one timestamp and y = 5; a single MOVE jumps straight to the
        // target x.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, 5, 0));
    }

    /** A clip with a picture and a tone, made with ffmpeg. */
    static File clip(int seconds) throws Exception {
        // The temp file is reused as ffmpeg's output, and -y lets ffmpeg overwrite the empty file
        // it finds there.
        File f = File.createTempFile("clip", ".mp4");
        // A 64x64 test pattern at 10 fps with a mono 660 Hz sine, each `seconds` long; -shortest
        // ends the file with the shorter stream.
        run("ffmpeg", "-nostdin", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=64x64:rate=10:d=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=660:d=" + seconds, "-shortest", "-pix_fmt", "yuv420p", f.getPath());
        return f;
    }

    static double duration(String path) throws Exception {
        return Double.parseDouble(probe(new File(path.replaceFirst("^file://", "")), "format=duration", null));
    }

    static String probe(File f, String entry, String streams) throws Exception {
        // csv=p=0 prints only the value; with streams null the entry is read from the container,
        // otherwise only from the chosen streams, such as "a" for audio.
        return streams == null
                ? run("ffprobe", "-v", "error", "-show_entries", entry, "-of", "csv=p=0", f.getPath()).trim()
                : run("ffprobe", "-v", "error", "-select_streams", streams, "-show_entries", entry, "-of", "csv=p=0", f.getPath()).trim();
    }

    static double meanVolume(File f) throws Exception {
        String out = run("ffmpeg", "-nostdin", "-i", f.getPath(), "-af", "volumedetect", "-f", "null", "-");
        // 12 is the length of "mean_volume:"; the number is then read up to "dB" and trimmed.
        String v = out.substring(out.indexOf("mean_volume:") + 12);
        return Double.parseDouble(v.substring(0, v.indexOf("dB")).trim());
    }

    static String run(String... cmd) throws Exception {
        // stderr is merged into stdout because ffmpeg writes its volumedetect report to its log.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(readAll(p), "UTF-8");
        // A non-zero exit fails the test, with the tool's output as the message.
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    static byte[] readAll(Process p) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // The output is read to the end before waitFor, so a full pipe cannot stall the child
        // process.
        while ((n = p.getInputStream().read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
