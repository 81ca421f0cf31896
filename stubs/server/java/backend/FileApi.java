// Part of the backend stand-in: file uploads. Stored files are served at /files/NAME.
package backend;

import java.util.Map;

import org.json.JSONObject;

class FileApi {
    static void register(Backend b) {
        // business/file/batchUpload: stores each file; data.fileName lists the stored names, comma
        // separated (empty when no file came: a report without pictures still goes)
        b.route("business/file/batchUpload", call -> {
            StringBuilder names = new StringBuilder();
            for (Map.Entry<String, byte[]> f : call.files) {
                names.append(names.length() == 0 ? "" : ",").append(call.server.store(f.getKey(), f.getValue()));
            }
            return new JSONObject().put("fileName", names.toString()).put("memo", "/files/");
        });
    }
}
