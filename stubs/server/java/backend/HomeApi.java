// Part of the backend stand-in: the home screen (version check, banners, today's orders, news),
// the WeChat mini program's parameters, and the pound slips and confirmation letters that orders take.
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeApi {
    static void register(Backend b) throws Exception {
        // the pictures and the package the seed names, made here
        JSONArray banners = b.list("banners");
        for (int i = 0; i < banners.length(); i++) {
            picture(b, banners.getJSONObject(i).getString("picpath"), new Color(0x1E88E5 + i * 0x302010));
        }
        JSONArray news = b.list("news");
        for (int i = 0; i < news.length(); i++) {
            picture(b, news.getJSONObject(i).getString("picUrl").split(";")[0], new Color(0x43A047 + i * 0x0A0A14));
        }
        JSONArray versions = b.list("versions");
        for (int i = 0; i < versions.length(); i++) {
            String location = versions.getJSONObject(i).getString("updateLocation");
            b.files.put(location.substring(location.indexOf("/files/") + 7), ("package " + location).getBytes(StandardCharsets.UTF_8));
        }

        // system/versionUpdate: updateFlag 1 when the newest version of the os is above softVersion
        b.route("system/versionUpdate", call -> {
            JSONObject newest = null;
            for (int i = 0; i < versions.length(); i++) {
                JSONObject v = versions.getJSONObject(i);
                if (v.getString("os").equals(call.body.optString("os"))
                        && (newest == null || compare(v.getString("version"), newest.getString("version")) > 0)) {
                    newest = v;
                }
            }
            if (newest == null) {
                return new JSONObject().put("updateFlag", 0);
            }
            boolean newer = compare(newest.getString("version"), call.body.optString("softVersion")) > 0;
            return new JSONObject(newest.toString()).put("updateFlag", newer ? 1 : 0);
        });
        // article/banners: the first `number` banners of `type`
        b.route("article/banners", call -> {
            JSONArray out = new JSONArray();
            for (int i = 0; i < banners.length() && out.length() < call.body.optInt("number", 3); i++) {
                if (banners.getJSONObject(i).optInt("type") == call.body.optInt("type")) {
                    out.put(banners.getJSONObject(i));
                }
            }
            return out;
        });
        // order/newSuccessOrders: the ten newest orders that went through
        b.route("order/newSuccessOrders", call -> {
            JSONArray orders = b.list("orders");
            JSONArray out = new JSONArray();
            for (int i = orders.length() - 1; i >= 0 && out.length() < 10; i--) {
                if ("success".equals(orders.getJSONObject(i).optString("status"))) {
                    out.put(orders.getJSONObject(i));
                }
            }
            return out;
        });
        // article/news/list: one page (current from 1, pageSize) of the news of newsType
        b.route("article/news/list", call -> {
            JSONArray all = new JSONArray();
            for (int i = 0; i < news.length(); i++) {
                if (news.getJSONObject(i).optInt("newsType") == call.body.optInt("newsType")) {
                    all.put(news.getJSONObject(i));
                }
            }
            return Backend.page(all, call.body.optInt("current", 1), call.body.optInt("pageSize", 10));
        });
        // member/getPreWechatParams: the signed parameters the mini program checks
        b.route("member/getPreWechatParams", call -> {
            JSONObject m = call.member();
            if (m == null) {
                throw new Backend.Refused("请先登录");
            }
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String type = m.optString("type", "1");
            return new JSONObject().put("type", type).put("timestamp", timestamp)
                    .put("sign", sha256(m.getString("id") + "&" + type + "&" + timestamp + "&" + b.data.getString("wechatSecret")));
        });
        // OrderPound/insert and OrderConfrim/insert: the order's pound slips / confirmation letter
        b.route("OrderPound/insert", call -> attach(b, call, "pounds"));
        b.route("OrderConfrim/insert", call -> attach(b, call, "letters"));
    }

    /** Stores the posted record (it names an order and its uploaded files) under LIST. */
    private static Object attach(Backend b, Backend.Call call, String list) throws Exception {
        if (call.member() == null) {
            throw new Backend.Refused("请先登录");
        }
        String orderId = call.body.optString("orderId");
        String pics = call.body.optString("fileName");
        if (orderId.isEmpty() || pics.isEmpty()) {
            throw new Backend.Refused("缺少订单或图片");
        }
        for (String name : pics.split(",")) {
            if (!b.files.containsKey(name)) {
                throw new Backend.Refused("图片未上传");
            }
        }
        b.list(list).put(new JSONObject(call.body.toString()).put("id", b.ids.incrementAndGet()));
        return null;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static String sha256(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    /** A one-colour PNG stored at /files/NAME. */
    private static void picture(Backend b, String path, Color color) throws Exception {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 180; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        b.files.put(path.substring(path.lastIndexOf('/') + 1), out.toByteArray());
    }
}
