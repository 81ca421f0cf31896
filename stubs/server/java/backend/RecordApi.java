// Part of the backend stand-in: background music for recording (mp3List, with mp3 files made by
// Debian's ffmpeg once per run) and the upload of a finished clip (uploadVideo).
package backend;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class RecordApi {
    static final String MEMO = "http://upload.example/files/";
    /** name -> bytes of the media the seed's tracks name, made once per run */
    private static final Map<String, byte[]> MEDIA = new ConcurrentHashMap<>();

    static void register(Backend b) throws Exception {
        JSONArray mp3s = b.list("mp3s");
        synchronized (MEDIA) {
            if (MEDIA.isEmpty()) {
                make(mp3s);
            }
        }
        b.files.putAll(MEDIA);

        // article/video/mp3List: the tracks a page at a time (current from 1, pageSize)
        b.route("article/video/mp3List", call -> {
            JSONArray tracks = new JSONArray();
            for (int i = 0; i < mp3s.length(); i++) {
                tracks.put(new JSONObject(mp3s.getJSONObject(i).toString()).put("memo", MEMO));
            }
            return Backend.page(tracks, call.body.optInt("current", 1), call.body.optInt("pageSize", 10));
        });

        // article/video/uploadVideo: stores the clip as the member's video, with its music (mp3Id, 0 = original sound)
        b.route("article/video/uploadVideo", call -> {
            JSONObject member = call.member();
            if (member == null) {
                throw new Backend.Refused("请先登录");
            }
            if (call.files.isEmpty() || call.files.get(0).getValue().length == 0) {
                throw new Backend.Refused("没有文件");
            }
            int mp3Id = call.body.optInt("mp3Id", 0);
            JSONObject mp3 = find(mp3s, mp3Id);
            if (mp3Id != 0 && mp3 == null) {
                throw new Backend.Refused("音乐不存在");
            }
            Map.Entry<String, byte[]> file = call.files.get(0);
            JSONObject video = new JSONObject().put("id", call.server.ids.incrementAndGet())
                    .put("memberId", member.optString("id")).put("nickname", member.optString("nickname"))
                    .put("picPath", member.optString("picPath")).put("title", "").put("memo", MEMO)
                    .put("url", call.server.store(file.getKey(), file.getValue())).put("thumbPic", "")
                    .put("mp3Id", mp3Id).put("mp3Title", mp3 == null ? "原声" : mp3.optString("title"))
                    .put("mp3Url", mp3 == null ? "" : mp3.optString("url"))
                    .put("mp3ThumbPic", mp3 == null ? "" : mp3.optString("thumbPic"))
                    .put("comments", 0).put("thumbUps", 0).put("shareing", 0)
                    .put("timeu", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            call.server.list("videos").put(video);
            return video;
        });
    }

    private static JSONObject find(JSONArray list, int id) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optInt("id") == id) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** One ffmpeg run: a short tone per track (its own pitch) and the covers they name. */
    private static void make(JSONArray mp3s) throws Exception {
        File dir = Files.createTempDirectory("mp3s").toFile();
        List<String> cmd = new ArrayList<>();
        List<String> outs = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-nostdin");
        cmd.add("-y");
        cmd.add("-loglevel");
        cmd.add("error");
        for (int i = 0; i < mp3s.length(); i++) {
            JSONObject t = mp3s.getJSONObject(i);
            cmd.add("-f");
            cmd.add("lavfi");
            cmd.add("-i");
            cmd.add("sine=frequency=" + (220 + 40 * i) + ":duration=" + t.optInt("duration", 2));
        }
        cmd.add("-f");
        cmd.add("lavfi");
        cmd.add("-i");
        cmd.add("color=c=orange:s=64x64:d=1");
        for (int i = 0; i < mp3s.length(); i++) {
            String url = mp3s.getJSONObject(i).getString("url");
            cmd.add("-map");
            cmd.add(i + ":a");
            cmd.add("-b:a");
            cmd.add("32k");
            cmd.add(new File(dir, url).getPath());
            outs.add(url);
        }
        cmd.add("-map");
        cmd.add(mp3s.length() + ":v");
        cmd.add("-frames:v");
        cmd.add("1");
        cmd.add(new File(dir, "bgm.png").getPath());
        outs.add("bgm.png");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = Backend.read(p.getInputStream());
        if (p.waitFor() != 0) {
            throw new IllegalStateException("ffmpeg: " + log);
        }
        for (String name : outs) {
            File f = new File(dir, name);
            MEDIA.put(name, Files.readAllBytes(f.toPath()));
            f.delete();
        }
        dir.delete();
    }
}
