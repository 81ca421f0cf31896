/*
 * Converts between nested Java maps and lists and org.json values, and wraps single-field reads so
 * that a missing or mistyped field gives a default instead of an exception. The map-to-JSON side
 * recurses through mapToJson or toJson. Each finished nested object goes back to its caller
 * through the static mObj, and the outermost text is left in jsonRequest, which the public create
 * methods print and return. The JSON-to-map side reads one value with a JSONTokener, and parser
 * turns objects into HashMaps and arrays into ArrayLists. The getters return 0, "", false, null or
 * an empty JSONObject or JSONArray when a lookup or parse fails.
 */
package com.mirivex.ymt.util;

import android.text.TextUtils;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * json 工具类
 */
public class JSONUtil {

    /**
     * 所有的唯一json串
     */
    private static String jsonRequest;
    /**
     * Hand-off slot for recursion: after a nested mapToJson or toJson call returns, it holds the
     * JSONObject that call built. The caller must read it before anything else writes it. Like
     * jsonRequest, it is shared by every call.
     */
    private static Object mObj;

    /**
     * map对象生成json串
     * @param map
     * @return
     * @throws JSONException
     */
    public static String createJsonRequest(Map<String, Object> map) throws JSONException {
        mapToJson(map);
        System.out.println("jsonRequest = " + jsonRequest);
        return jsonRequest;
    }

    /**
     * Builds one JSONObject for map, recursing for Map values and for Map elements of Lists, and
     * stores every other value as is. Nested calls also overwrite jsonRequest, but the outermost
     * call writes it last, so it ends up holding the full text. Example: {a=1, b={c=2}} recurses
     * for b, which leaves {"c":2} in mObj, and the outer call puts that under "b".
     */
    @SuppressWarnings("unchecked")
    private static void mapToJson(Map<String, Object> map) throws JSONException {
        // Each call starts a fresh object and leaves it in mObj, so an empty map produces "{}".
        JSONObject json = new JSONObject();
        mObj = json;
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object obj = map.get(key);
            if (obj instanceof Map) {
                mapToJson((Map) obj);//如果此对象为Map则递归调用此方法
                // Reads the nested object from mObj right after the recursive call, then points
                // mObj back at this level's object.
                json.put(key, mObj);
                mObj = json;
            } else if (obj instanceof List) {
                JSONArray jsonArray = new JSONArray();
                // Only Map elements are converted; other elements, nested Lists included, go into
                // the array unchanged.
                for (int i = 0; i < ((List) obj).size(); i++) {
                    if (((List) obj).get(i) instanceof Map) {
                        mapToJson((Map) ((List) obj).get(i));//递归得出的JSONObject对象mObj放入到jsonArray中
                        jsonArray.put(mObj);
                        mObj = jsonArray;
                    } else {
                        jsonArray.put(((List) obj).get(i));
                        mObj = jsonArray;
                    }
                }
                json.put(key, jsonArray);//将list对象对应的jasnArray对象做为一个整体放入json对象中
                mObj = json;
            } else {
                // org.json removes the key when the value is null, so a null map value leaves no
                // entry.
                json.put(key, obj);
                mObj = json;
            }
        }
        jsonRequest = json.toString();
    }

    /**
     * Same walk as createJsonRequest, for a map declared with String values. Entries that keep to
     * that type all reach the plain put branch.
     */
    public static String createJson (Map<String, String> map) throws JSONException {
        toJson(map);
        System.out.println("jsonRequest = " + jsonRequest);
        return jsonRequest;
    }
    @SuppressWarnings("unchecked")
    private static void toJson(Map<String, String> map) throws JSONException{
        JSONObject json = new JSONObject();
        mObj = json;
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object obj = map.get(key);
            if (obj instanceof Map) {
                toJson((Map) obj);//如果此对象为Map则递归调用此方法
                json.put(key, mObj);
                mObj = json;
            } else if (obj instanceof List) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < ((List) obj).size(); i++) {
                    if (((List) obj).get(i) instanceof Map) {
                        toJson((Map) ((List) obj).get(i));//递归得出的JSONObject对象mObj放入到jsonArray中
                        jsonArray.put(mObj);
                        mObj = jsonArray;
                    } else {
                        jsonArray.put(((List) obj).get(i));
                        mObj = jsonArray;
                    }
                }
                json.put(key, jsonArray);//将list对象对应的jasnArray对象做为一个整体放入json对象中
                mObj = json;
            } else {
                json.put(key, obj);
                mObj = json;
            }
        }
        jsonRequest = json.toString();
    }

    /**
     * List<Map<String, Object>>对象生成json串
     * @param lists
     * @throws JSONException
     */
    private static void mapToJsonArray(
            List<Map<String, Object>> lists) throws JSONException {
        // Each element becomes its JSON text through createJsonRequest, so the array holds strings
        // rather than nested objects.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < lists.size(); i++) {
            String json = createJsonRequest(lists.get(i));
            jsonArray.put(json);
        }
    }

    /**
     * json字符串转为map对象
     * @param jsonResponse
     * @return
     * @throws JSONException
     */
    public static Object parseJsonResponse (String jsonResponse)
            throws JSONException {
        // nextValue reads only the first JSON value, so text after it is not read; malformed input
        // throws JSONException to the caller.
        JSONTokener jsonTokener = new JSONTokener(jsonResponse);
        Object objResult = jsonTokener.nextValue();
        return parser(objResult);
    }

    /** 反json
     * @param obj
     * @return
     */
    @SuppressWarnings("unchecked")
    private static Object parser (Object obj) throws JSONException {
        // Recurses depth-first and returns leaves unchanged, so an explicit JSON null comes back
        // as the JSONObject.NULL sentinel rather than Java null. Example: [1,{"a":[2]}] becomes
        // ArrayList[1, HashMap{a=[2]}]; HashMap keeps no key order.
        if (obj instanceof JSONObject) {
            Map<String, Object> mapResult = new HashMap<String, Object>();
            JSONObject jsonObject = (JSONObject) obj;
            for (Iterator<?> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                Object value = jsonObject.get(key);
                if (value instanceof JSONObject ){
                    Object o = parser(value);
                    mapResult.put(key, o);
                } else if (value instanceof JSONArray) {
                    mapResult.put(key, parser(value));
                } else {
                    mapResult.put(key, value);
                }
            }
            return mapResult;
        } else if (obj instanceof JSONArray) {
            List<Object> listResult = new ArrayList<Object>();
            JSONArray jsonArray = (JSONArray) obj;
            for (int i = 0; i < jsonArray.length(); ++i) {
                Object value = jsonArray.get(i);
                if (value instanceof JSONObject) {
                    Object o = parser(value);
                    listResult.add(o);
                } else if (value instanceof JSONArray) {
                    listResult.add(parser(value));
                }else {
                    listResult.add(value);
                }
            }
            return listResult;
        } else {
            return obj;
        }
    }

    /**
     * Only the first character is checked and whitespace is not skipped: "[1]" gives true, while
     * "{}", " [1]", null and "" give false.
     */
    public static Boolean getIsJSONArray(String str) {
        if (TextUtils.isEmpty(str))
            return false;
        char start = str.substring(0, 1).toCharArray()[0];
        // json字符以{开始已左侧花括号结束，以中括号开始以右中括号结束
        if (start == '{')
            return false;
        else if (start == '[')
            return true;
        return false;
    }

    // 从Json对象中取出int
    public static int getInt(JSONObject jsonObject, String name) {
        // A missing key, an explicit JSON null, an uncoercible value or a null jsonObject all give
        // 0. Numbers are truncated, so 3.7 yields 3.
        int result = 0;
        try {
            result = jsonObject.isNull(name) ? 0 : jsonObject.getInt(name);
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    public static String getString(JSONObject jsonObject, String name) {
        String result = "";
        try {
            // Non-string values are turned into text, so 12 yields "12".
            result = jsonObject.isNull(name) ? "" : jsonObject.getString(name);
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    // 从Json字符串中取出String
    public static String getString(String json, String name) {
        String result = "";
        try {
            // getJsonObject returns an empty object for unparsable text, so the result is "" just
            // as for a missing key.
            JSONObject jsonObject = getJsonObject(json);
            result = jsonObject.isNull(name) ? "" : jsonObject.getString(name);
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    // 从Json对象中取出double
    public static double getDouble(JSONObject jsonObject, String name) {
        double result = 0;
        try {
            result = jsonObject.isNull(name) ? 0 : jsonObject.getDouble(name);
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    // 从Json对象中取出JSONArray
    public static JSONArray getJsonArray(JSONObject jsonObject, String name) {
        // A missing key, a JSON null or a non-array value all give a new empty array, never null.
        JSONArray result = new JSONArray();
        try {
            result = jsonObject.getJSONArray(name);
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    // 从Json对象中取出Boolean类型
    public static boolean getBoolean(JSONObject jsonObject, String name) {
        boolean result = false;
        try {
            // Only the exact text "true" counts. A JSON true becomes "true" through getString,
            // while "TRUE", "1" or a missing key give false.
            if (getString(jsonObject, name).equals("true"))
                result = true;
            else
                result = false;
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    // 从String对象中取出Json对象
    public static JSONObject getJsonObject(String json) {
        // A parse failure is logged through KLog and gives an empty object, so callers cannot tell
        // invalid text from "{}".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            KLog.d(e.getMessage());
            return jsonObject;
        }
        return jsonObject;
    }

    // 从String对象中取出JSONArray对象
    public static JSONArray getJsonArray(String json) {
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray = new JSONArray(json);
        } catch (Exception e) {
            KLog.d(e.getMessage());
            return jsonArray;
        }
        return jsonArray;
    }

    // 根据名字从Json对象中取出JSONObject对象
    public static JSONObject getJsonObject(JSONObject source, String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = source.getJSONObject(name);
        } catch (Exception e) {
            return jsonObject;
        }
        return jsonObject;
    }

    // 根据下标从Json数组中取出JSONObject对象
    public static JSONObject getJsonObject(JSONArray source, int location) {
        // An index out of range or a non-object element gives an empty object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = source.getJSONObject(location);
        } catch (Exception e) {
            return jsonObject;
        }
        return jsonObject;
    }

    // 将对象放入JsonObj
    public static void putObject(JSONObject jsonObject, String name, Object value) {
        // A failed put is swallowed and leaves the object unchanged; a null value removes the key.
        try {
            jsonObject.put(name, value);
        } catch (JSONException e) {

        }

    }

    // 将对象从JsonObj取出
    public static Object getObject(JSONObject jsonObject, String name) {
        // A missing key returns null, while an explicit JSON null returns JSONObject.NULL, so the
        // two cases stay apart.
        try {
            return jsonObject.get(name);
        } catch (Exception e) {

        }
        return null;
    }

    public static boolean hasObject(JSONObject jsonObject, String name) {
        boolean result = false;
        try {
            // has is true even for a key mapped to JSON null.
            result = jsonObject.has(name);
        } catch (Exception e) {

        }
        return result;
    }

    // 从jsonarr中取出指定位置的对象
    public static String getString(JSONArray jsonArray, int location) {
        String result = "";
        try {
            Object object = jsonArray.get(location);
            // The element is cast, not converted, so a number gives "" here, unlike
            // getString(JSONObject, String); an out-of-range index also gives "".
            result = (String) object;
        } catch (Exception e) {
            return result;
        }
        return result;
    }
}
