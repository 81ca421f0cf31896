// Part of the backend stand-in: reports of videos, kept in the "complains" list.
package backend;

import org.json.JSONObject;

class ReportApi {
    static void register(Backend b) {
        // VideoComplains/complains: stores the member's report; pics are stored file names, comma separated
        b.route("VideoComplains/complains", call -> {
            JSONObject member = call.member();
            if (member == null) {
                throw new Backend.Refused("请先登录");
            }
            String videoId = call.body.optString("videoId");
            String title = call.body.optString("title");
            if (videoId.isEmpty() || title.isEmpty()) {
                throw new Backend.Refused("请选择举报理由");
            }
            String pics = call.body.optString("pics");
            for (String name : pics.split(",")) {
                if (!name.isEmpty() && !call.server.files.containsKey(name)) {
                    throw new Backend.Refused("图片不存在");
                }
            }
            call.server.list("complains").put(new JSONObject()
                    .put("id", call.server.ids.incrementAndGet())
                    .put("videoId", videoId)
                    .put("memberId", member.optString("id"))
                    .put("title", title)
                    .put("reason", call.body.optString("reason"))
                    .put("pics", pics));
            return null;
        });
    }
}
