// Part of the backend stand-in: enterprise and personal certification. Each member has one
// certification record ("auths": name, mobile, photo, enterprise); enterprises are kept in "enterprises".
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AuthApi {
    /** entType codes: the index the app sends is the position in this list */
    static final String[] ENT_TYPES = {"平台", "气源厂", "加气站", "贸易商"};

    static void register(Backend b) {
        // certificate/queryEntAuth: the member's record with its enterprise's fields (empty if none)
        b.route("certificate/queryEntAuth", call -> {
            JSONObject auth = find(b.list("auths"), "memberId", member(call, "memberId").getString("id"));
            JSONObject out = new JSONObject();
            if (auth == null) {
                return out;
            }
            out.put("name", auth.optString("name")).put("mobile", auth.optString("mobile"));
            JSONObject ent = find(b.list("enterprises"), "id", auth.optString("entId"));
            if (ent != null) {
                for (String k : new String[]{"entTitle", "entType", "entBh", "entAddress", "entPhone"}) {
                    out.put(k, ent.optString(k));
                }
            }
            return out;
        });
        // certificate/entAuth: when another owner has certified the licence number, status 0 and the
        // offer to join; else creates or updates the member's own enterprise, records the person and
        // answers status 1, the application submitted
        b.route("certificate/entAuth", call -> {
            JSONObject m = member(call, "memberId");
            int type = call.body.optInt("entType", -1);
            if (type < 0 || type >= ENT_TYPES.length) {
                throw new Backend.Refused("企业类型不正确");
            }
            String[] photos = (call.body.optString("entUrl") + "," + call.body.optString("memberUrl")).split(",");
            for (String f : photos) {
                if (!b.files.containsKey(f)) {
                    throw new Backend.Refused("图片未上传");
                }
            }
            JSONArray ents = b.list("enterprises");
            for (int i = 0; i < ents.length(); i++) {
                JSONObject other = ents.getJSONObject(i);
                if (!other.optString("owner").equals(m.getString("id")) && "已认证".equals(other.optString("state"))
                        && other.optString("entBh").equals(call.body.optString("entBh"))) {
                    call.msg = "该企业已由" + other.optString("entTitle") + "认证，可申请加入企业";
                    return other;
                }
            }
            JSONObject ent = find(ents, "owner", m.getString("id"));
            if (ent == null) {
                ent = new JSONObject().put("id", String.valueOf(b.ids.incrementAndGet())).put("owner", m.getString("id"));
                ents.put(ent);
            }
            for (String k : new String[]{"entTitle", "entBh", "entAddress", "entPhone", "entUrl", "positionX", "positionY"}) {
                ent.put(k, call.body.opt(k));
            }
            ent.put("entType", ENT_TYPES[type]).put("state", "审核中");
            person(b, m, call.body.optString("memberName"), call.body.optString("mobile"),
                    call.body.optString("memberUrl"), ent.getString("id"));
            call.msg = "认证申请已提交，审核中";
            call.status = 1;
            return ent;
        });
        // certificate/memberAuth: records the person, joined to the enterprise entId when it is given
        b.route("certificate/memberAuth", call -> {
            JSONObject m = member(call, "id");
            String entId = call.body.optString("entId", "0");
            if (!"0".equals(entId) && find(b.list("enterprises"), "id", entId) == null) {
                throw new Backend.Refused("企业不存在");
            }
            if (!b.files.containsKey(call.body.optString("memberUrl"))) {
                throw new Backend.Refused("图片未上传");
            }
            return person(b, m, call.body.optString("nickname"), call.body.optString("mobile"),
                    call.body.optString("memberUrl"), "0".equals(entId) ? null : entId);
        });
    }

    /** The member named by the body's KEY (or the token), refused if unknown. */
    static JSONObject member(Backend.Call call, String key) throws JSONException {
        JSONObject m = call.server.memberById(call.body.optString(key));
        if (m == null) {
            m = call.member();
        }
        if (m == null) {
            throw new Backend.Refused("用户不存在");
        }
        return m;
    }

    private static JSONObject person(Backend b, JSONObject m, String name, String mobile, String url, String entId)
            throws JSONException {
        JSONArray auths = b.list("auths");
        JSONObject auth = find(auths, "memberId", m.getString("id"));
        if (auth == null) {
            auth = new JSONObject().put("memberId", m.getString("id"));
            auths.put(auth);
        }
        auth.put("name", name).put("mobile", mobile).put("memberUrl", url).put("state", "审核中");
        if (entId != null) {
            auth.put("entId", entId);
        }
        return auth;
    }

    static JSONObject find(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}
