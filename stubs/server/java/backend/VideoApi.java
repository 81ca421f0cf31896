// Part of the backend stand-in: the short-video feed, likes, comments, collections, shares,
// shields and member pages. Counts (thumbUps, comments, thumbs) are worked out from the stored
// likes and comments on every call. The clips, thumbnails and avatars the seed names under
// /files/ are made with ffmpeg when the server starts.
package backend;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoApi {
    /** Made media by file name, shared by every server in this JVM. */
    private static final Map<String, byte[]> MEDIA = new ConcurrentHashMap<>();

    static void register(Backend b) throws Exception {
        JSONArray extra = b.list("videoMembers");
        for (int i = 0; i < extra.length(); i++) {
            b.list("members").put(extra.get(i));
        }
        makeMedia(b);

        // article/video/videos: the feed, without the videos the caller shielded
        b.route("article/video/videos", call -> {
            String viewer = call.body.optString("memberId");
            List<JSONObject> feed = new ArrayList<>();
            for (JSONObject v : all(b, "videos")) {
                if (find(b, "videoShields", "memberId", viewer, "videoId", v.getInt("id")) < 0) {
                    feed.add(v);
                }
            }
            return page(b, call.body, feed, viewer);
        });
        b.route("article/video/videosByMemberId", call -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject v : all(b, "videos")) {
                if (v.getString("memberId").equals(call.body.optString("memberId"))) {
                    mine.add(v);
                }
            }
            return page(b, call.body, mine, "");
        });
        b.route("article/video/memberInfo", call -> {
            JSONObject m = b.memberById(call.body.optString("id"));
            if (m == null) {
                throw new Backend.Refused("用户不存在");
            }
            int videos = 0;
            int thumbs = 0;
            for (JSONObject v : all(b, "videos")) {
                if (v.getString("memberId").equals(m.getString("id"))) {
                    videos++;
                    thumbs += count(b, "videoLikes", "videoId", v.getInt("id"));
                }
            }
            return new JSONObject().put("id", m.getString("id")).put("nickname", m.optString("nickname"))
                    .put("picPath", m.optString("picPath")).put("company", m.optString("company"))
                    .put("autograph", m.optString("autograph")).put("videoTotals", videos).put("thumbs", thumbs);
        });
        b.route("article/video/isThumbs", call -> new JSONObject().put("thumbs",
                find(b, "videoLikes", "memberId", call.body.optString("memberId"), "videoId", video(b, call).getInt("id")) < 0 ? 0 : 1));
        b.route("article/video/thumbs", call -> relate(b, call, "videoLikes", "videoId", video(b, call).getInt("id")));
        b.route("article/video/collection", call -> relate(b, call, "videoCollections", "videoId", video(b, call).getInt("id")));
        b.route("article/video/shareing", call -> {
            JSONObject v = video(b, call);
            viewer(call);
            v.put("shareing", v.optInt("shareing") + 1);
            return null;
        });
        b.route("VideoComplains/shield", call -> {
            call.body.put("isRelative", 1);
            return relate(b, call, "videoShields", "videoId", video(b, call).getInt("id"));
        });

        // article/video/comments: a video's comments, newest first, with the caller's like on each
        b.route("article/video/comments", call -> {
            int videoId = video(b, call).getInt("id");
            String viewer = call.body.optString("memberId");
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject c : all(b, "videoComments")) {
                if (c.getInt("videoId") != videoId) {
                    continue;
                }
                JSONObject m = b.memberById(c.getString("memberId"));
                records.add(0, new JSONObject(c.toString())
                        .put("nickname", m == null ? "" : m.optString("nickname"))
                        .put("picPath", m == null ? "" : m.optString("picPath"))
                        .put("thumbs", count(b, "commentLikes", "commentId", c.getInt("id")))
                        .put("isThumbs", find(b, "commentLikes", "memberId", viewer, "commentId", c.getInt("id")) < 0 ? 0 : 1));
            }
            return Backend.page(new JSONArray(records), call.body.optInt("current", 1), call.body.optInt("pageSize", 10));
        });
        b.route("article/video/addComments", call -> {
            int videoId = video(b, call).getInt("id");
            String content = call.body.optString("content").trim();
            if (content.isEmpty()) {
                throw new Backend.Refused("评论内容不能为空");
            }
            JSONObject c = new JSONObject().put("id", b.ids.incrementAndGet()).put("videoId", videoId)
                    .put("memberId", viewer(call).getString("id")).put("comments", content)
                    .put("timei", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            b.list("videoComments").put(c);
            return c;
        });
        b.route("article/video/commentThumbs", call -> {
            int commentId = call.body.optInt("commentId");
            if (count(b, "videoComments", "id", commentId) == 0) {
                throw new Backend.Refused("评论不存在");
            }
            return relate(b, call, "commentLikes", "commentId", commentId);
        });
    }

    /** The logged-in caller, or a refusal. */
    private static JSONObject viewer(Backend.Call call) throws Exception {
        JSONObject m = call.member();
        if (m == null) {
            throw new Backend.Refused("请先登录");
        }
        return m;
    }

    private static JSONObject video(Backend b, Backend.Call call) throws Exception {
        int id = call.body.optInt("videoId");
        for (JSONObject v : all(b, "videos")) {
            if (v.getInt("id") == id) {
                return v;
            }
        }
        throw new Backend.Refused("视频不存在");
    }

    /** isRelative 1 adds the caller's row {memberId, KEY: id} to LIST (once), 0 removes it. */
    private static Object relate(Backend b, Backend.Call call, String list, String key, int id) throws Exception {
        String member = viewer(call).getString("id");
        int at = find(b, list, "memberId", member, key, id);
        if (call.body.optInt("isRelative") == 1 && at < 0) {
            b.list(list).put(new JSONObject().put("memberId", member).put(key, id));
        } else if (call.body.optInt("isRelative") == 0 && at >= 0) {
            b.list(list).remove(at);
        }
        return null;
    }

    private static List<JSONObject> all(Backend b, String list) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = b.list(list);
        for (int i = 0; i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    private static int find(Backend b, String list, String memberKey, String member, String key, int id) throws Exception {
        JSONArray a = b.list(list);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            if (o.optString(memberKey).equals(member) && o.optInt(key) == id) {
                return i;
            }
        }
        return -1;
    }

    private static int count(Backend b, String list, String key, int id) throws Exception {
        int n = 0;
        for (JSONObject o : all(b, list)) {
            n += o.optInt(key) == id ? 1 : 0;
        }
        return n;
    }

    /** Video records as the app reads them: counts worked out, author's nickname and picture. */
    private static JSONObject page(Backend b, JSONObject body, List<JSONObject> videos, String viewer) throws Exception {
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject v : videos) {
            JSONObject m = b.memberById(v.getString("memberId"));
            records.add(new JSONObject(v.toString())
                    .put("thumbUps", count(b, "videoLikes", "videoId", v.getInt("id")))
                    .put("comments", count(b, "videoComments", "videoId", v.getInt("id")))
                    .put("nickname", m == null ? "" : m.optString("nickname"))
                    .put("picPath", m == null ? "" : m.optString("picPath")));
        }
        return Backend.page(new JSONArray(records), body.optInt("current", 1), body.optInt("pageSize", 10));
    }


    /** Makes the clips (.mp4) and pictures (.png) the seed names under /files/ (once per JVM). */
    private static synchronized void makeMedia(Backend b) throws Exception {
        List<String> names = new ArrayList<>();
        for (JSONObject v : all(b, "videos")) {
            names.add(v.getString("url"));
            names.add(v.getString("thumbPic"));
        }
        for (JSONObject m : all(b, "members")) {
            names.add(m.optString("picPath"));
        }
        for (String path : names) {
            if (!path.startsWith("/files/")) {
                continue;
            }
            String name = path.substring(7);
            if (!MEDIA.containsKey(name)) {
                // a colour from the name, so the pictures tell apart
                String colour = String.format("0x%06X", (name.hashCode() & 0x7F7F7F) + 0x404040);
                File out = File.createTempFile("media", name.substring(name.lastIndexOf('.')));
                ProcessBuilder pb = name.endsWith(".mp4")
                        ? new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                                "color=c=" + colour + ":s=96x160:d=1:r=10", "-c:v", "mpeg4", out.getPath())
                        : new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                                "color=c=" + colour + ":s=64x64", "-frames:v", "1", out.getPath());
                if (pb.inheritIO().start().waitFor() != 0) {
                    throw new IllegalStateException("ffmpeg could not make " + name);
                }
                MEDIA.put(name, Files.readAllBytes(out.toPath()));
                out.delete();
            }
            b.files.put(name, MEDIA.get(name));
        }
    }
}
