// Part of the backend stand-in: task reminders (pushes sent to a member), the member's messages
// with customer service, and the service account to chat with.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

class MessageApi {
    static void register(Backend b) {
        // JpushMsg/getAppPushList: the pushes whose receiver is the member, newest first, paged
        b.route("JpushMsg/getAppPushList", call -> {
            String receiver = call.body.optString("receiver");
            JSONArray mine = new JSONArray();
            JSONArray all = b.list("pushes");
            for (int i = all.length() - 1; i >= 0; i--) {
                if (all.getJSONObject(i).optString("receiver").equals(receiver)) {
                    mine.put(all.getJSONObject(i));
                }
            }
            return Backend.page(mine, call.body.optInt("page", 1), call.body.optInt("pageSize", 10));
        });
        // business/message/myMessage: the member's messages with one service (all if none named), in order, paged
        b.route("business/message/myMessage", call -> {
            String memberId = call.body.optString("memberId");
            String service = call.body.optString("serviceID");
            JSONArray mine = new JSONArray();
            JSONArray all = b.list("messages");
            for (int i = 0; i < all.length(); i++) {
                JSONObject msg = all.getJSONObject(i);
                if (msg.optString("memberid").equals(memberId)
                        && (service.isEmpty() || msg.optString("serviceID").equals(service))) {
                    mine.put(msg);
                }
            }
            return Backend.page(mine, call.body.optInt("current", 1), call.body.optInt("pageSize", 10));
        });
        // business/message/getServiceInfo: the service account assigned to the caller, else the first one
        b.route("business/message/getServiceInfo", call -> {
            JSONArray services = b.list("services");
            if (services.length() == 0) {
                throw new Backend.Refused("暂无客服");
            }
            JSONObject m = call.member();
            String assigned = m == null ? "" : m.optString("serviceID");
            JSONObject found = AuthApi.find(services, "serMemberId", assigned);
            return found != null ? found : services.getJSONObject(0);
        });
    }

}
