/*
 * Wraps org.json so that lookups return a caller-supplied default instead of throwing. The default
 * is used when the object is null, the key is absent, or the value cannot be read as the requested
 * type. The String overloads parse the text with parseJsonObject first and then delegate to the
 * JSONObject versions, so malformed text also ends in the default. A shared static flag decides
 * whether the JSONException paths print stack traces, except in parseJsonArray and putValue, which
 * always print. The get* methods at the end are aliases of the opt* lookups with their built-in
 * defaults.
 */
package com.youth.weibang.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Static and shared by every method in the class, and false unless set elsewhere, so most
     * parse and type failures pass silently.
     */
    public static boolean logErrors = false;// 输出错误log

    /**
     * 解析json为JSONObject对象
     * @param json
     * @return JSONObject对象
     */
    public static JSONObject parseJsonObject(String json) {
        // Null for empty text and null for malformed text alike, so a caller cannot tell the two
        // apart.
        JSONObject object;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            if (JsonUtils.logErrors){
                e.printStackTrace();
            }
            object = null;
        }
        return object;
    }


    /**
     * 从json中取出对象名为name的字符串，若不存在，设置其值为defaultValue
     * @param jsonObject
     * @param name
     * @param defaultValue
     * @return 字符串
     */
    public static String optString(JSONObject jsonObject, String name, String defaultValue) {
        // getString converts numbers and booleans to their text, so a value of 12 yields "12"
        // rather than the default. Only a missing key, a null object or a failed read gives
        // defaultValue.
        String string;
        if ((jsonObject != null) && jsonObject.has(name)) {
            try {
                string = jsonObject.getString(name);
            } catch (JSONException e) {
                if (JsonUtils.logErrors){
                    e.printStackTrace();
                }
                string = defaultValue;
            }
        } else {
            string = defaultValue;
        }
        return string;
    }

    public static String optString(JSONObject jsonObject, String name) {
        return optString(jsonObject, name, "");
    }

    public static String optString(String json, String name, String defaultValue) {
        if (StringUtils.isBlank(json)) {
            return defaultValue;
        }
        // Malformed text makes parseJsonObject return null, which the JSONObject overload turns
        // into defaultValue.
        return optString(parseJsonObject(json), name, defaultValue);
    }

    public static String optString(String json, String name) {
        return optString(json, name, "");
    }


    /**
     * 从json中取出对象名为name的布尔值，若不存在，设置其值为defaultValue
     * @param jsonObject
     * @param name
     * @param defaultValue
     * @return 布尔值
     */
    public static boolean optBoolean(JSONObject jsonObject, String name, Boolean defaultValue) {
        boolean bool;
        if ((jsonObject != null) && jsonObject.has(name)) {
            try {
                // getBoolean accepts JSON booleans and the strings "true" and "false" in any case.
                // A number such as 1 throws and falls back to defaultValue, which is the case
                // optBoolean2 covers.
                bool = jsonObject.getBoolean(name);
            } catch (JSONException e) {
                if (JsonUtils.logErrors){
                    e.printStackTrace();
                }
                bool = defaultValue;
            }
        } else {
            bool = defaultValue;
        }
        return bool;
    }

    public static boolean optBoolean(JSONObject jsonObject, String name) {
        return optBoolean(jsonObject, name, false);
    }

    /**
     * 支持接收 "true" 、"1" 为true
     * 其它字符串为false
     * @param jsonObject
     * @param name
     * @return
     */
    public static boolean optBoolean2(JSONObject jsonObject, String name){
        boolean bool = false;
        if ((jsonObject != null) && jsonObject.has(name)) {
            try {
                // getString converts first, so boolean true becomes "true" and the number 1
                // becomes "1", both true. The comparison is case-sensitive, so "TRUE" is false,
                // and 1.0 becomes "1.0", also false.
                String str = jsonObject.getString(name);
                bool = TextUtils.equals("true", str) || TextUtils.equals("1", str);
            } catch (JSONException e) {
                if (JsonUtils.logErrors){
                    e.printStackTrace();
                }
                bool = false;
            }
        }
        return bool;
    }

    /**
     * 从json中取出对象名为name的整型数，如果不存在，设置其值为defaultValue
     * @param jsonObject
     * @param name
     * @param defaultValue
     * @return 整型数
     */
    public static int optInt(JSONObject jsonObject, String name, int defaultValue) {
        // Boxing the default selects the Integer-typed optInteger, and the result is unboxed on
        // return.
        return optInteger(jsonObject, name, Integer.valueOf(defaultValue));
    }

    public static int optInt(JSONObject jsonObject, String name) {
        return optInt(jsonObject, name, 0);
    }

    public static int optInt(String json, String name, int defaultValue) {
        return optInteger(json, name, Integer.valueOf(defaultValue));
    }

    public static int optInt(String json, String name) {
        return optInt(json, name, 0);
    }


    /**
     * 从json中取出对象名为name的整型对象，若不存在，设置其值为defaultValue
     * @param jsonObject
     * @param name
     * @param defaultValue
     * @return Integer对象
     */
    public static Integer optInteger(JSONObject jsonObject, String name, Integer defaultValue) {
        Integer integer;
        if ((jsonObject != null) && jsonObject.has(name)) {
            try {
                // getInt truncates fractional numbers and parses numeric strings, so 3.9 gives 3
                // and "12" gives 12. A non-numeric value falls back to defaultValue.
                integer = jsonObject.getInt(name);
            } catch (JSONException e) {
                if (JsonUtils.logErrors){
                    e.printStackTrace();
                }
                integer = defaultValue;
            }
        } else {
            integer = defaultValue;
        }
        return integer;
    }

    public static Integer optInteger(String json, String name, Integer defaultValue) {
        if (StringUtils.isBlank(json)){
            return defaultValue;
        }
        return optInteger(parseJsonObject(json), name, defaultValue);
    }


    /**
     * 从json中取出对象名为name的double类型数据，若不存在，设置其值为NaN
     * @param jsonObject
     * @param name
     * @return double类型数据
     */
    public static double optDouble(JSONObject jsonObject, String name) {
        // NaN never equals itself, so callers must test the result with Double.isNaN, not ==.
        return optDouble(jsonObject, name, Double.NaN);
    }

    /**
     * 从json中取出对象名为name的double类型数据，若不存在，设置其值为defaultValue
     * @param jsonObject
     * @param name
     * @param defaultValue
     * @return double类型数据
     */
    public static double optDouble(JSONObject jsonObject, String name, double defaultValue) {
        // Boxing is needed here: passing the primitive double would pick this same overload and
        // recurse forever. The Double overload does the actual lookup.
        return optDouble(jsonObject, name, Double.valueOf(defaultValue));
    }

    /**
     * 从json中取出对象名为name的Double对象，若不存在，设置其值为defaultValue
     * @param jsonObject
     * @param name
     * @param defaultValue
     * @return double类型数据
     */
    public static Double optDouble(JSONObject jsonObject, String name, Double defaultValue) {
        Double result = null;
        // This overload alone also returns the default for a blank name, before has is called.
        if (jsonObject != null && !StringUtils.isBlank(name) && jsonObject.has(name)) {
            try {
                result = jsonObject.getDouble(name);
            } catch (JSONException e) {
                if (JsonUtils.logErrors){
                    e.printStackTrace();
                }
                result = defaultValue;
            }
        } else {
            result = defaultValue;
        }
        return result;
    }

    /**
     * @param json json格式数据如["a","b","c"]
     * @param defaultValue
     * @return 字符串数组
     */
    public static String[] parseStringArray(String json,String[] defaultValue){
        JSONArray array;
        try {
            // Malformed text, or text whose top level is not an array, ends in the catch and
            // returns defaultValue. Elements that are not strings are converted to their text by
            // getString.
            array = new JSONArray(json);
            String[] arr = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                arr[i] = array.getString(i);
            }
            return arr;
        } catch (JSONException e) {
            if (JsonUtils.logErrors){
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * 从json中取出对象名为name的字符串数组，若不存在，设置其值为defaultValue
     * @param jsonObject
     * @param name
     * @param defaultValue
     * @return 字符串数组
     */
    public static String[] optStringArray(JSONObject jsonObject, String name,String[] defaultValue){
        // A value under name that is not an array makes getJSONArray throw, which returns
        // defaultValue. When the lookup succeeds the result is a new array.
        if (jsonObject == null || !jsonObject.has(name)) {
            return defaultValue;
        }
        try {
            JSONArray array = jsonObject.getJSONArray(name);
            if (array != null) {
                String[] arr = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    arr[i] = array.getString(i);
                }
                return arr;
            }
        } catch (JSONException e) {
            if (JsonUtils.logErrors){
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static String[] optStringArray(JSONObject jsonObject, String name){
        return optStringArray(jsonObject,name,null);
    }

    /**
     * 从json中取出对象名为name的JSONObject对象，若不存在，设置其值为defaultValue
     * @param jsonObject
     * @param name
     * @param value
     * @return JSONObject对象
     */
    public static JSONObject optJsonObject(JSONObject jsonObject, String name, JSONObject value) {
        JSONObject json;
        if ((jsonObject != null) && jsonObject.has(name)) {
            try {
                json = jsonObject.getJSONObject(name);
            } catch (JSONException e) {
                if (JsonUtils.logErrors){
                    e.printStackTrace();
                }
                json = value;
            }
        } else {
            json = value;
        }
        return json;
    }

    public static JSONObject optJsonObject(JSONObject jsonObject, String name) {
        return optJsonObject(jsonObject, name, null);
    }

    /**
     * 从json中取出特定位置的JSONObject数据
     * @param arr
     * @param pos
     * @param defaultValue
     * @return
     */
    public static JSONObject optJsonObject(JSONArray arr, int pos,JSONObject defaultValue){
        JSONObject obj = defaultValue;
        try {
            if (arr != null && arr.length() > 0){
                // A null or empty array keeps the default. An index outside the array, or an
                // element that is not an object, throws JSONException and also leaves the default.
                obj = arr.getJSONObject(pos);
            }
        } catch (JSONException e) {
            if (JsonUtils.logErrors){
                e.printStackTrace();
            }
        }
        return obj;
    }

    public static JSONObject optJsonObject(JSONArray arr, int pos){
        return optJsonObject(arr,pos,null);
    }

    public static JSONObject optJsonObject(String json, String name, JSONObject defaultValue) {
        // This overload checks with TextUtils.isEmpty rather than isBlank. Whitespace-only text
        // still ends in the default, because parseJsonObject returns null for it.
        if (TextUtils.isEmpty(json)) {
            return defaultValue;
        }
        return optJsonObject(parseJsonObject(json), name, defaultValue);
    }
    public static JSONObject optJsonObject(String json, String name) {
        return optJsonObject(json, name, null);
    }


    /**
     * 从json中取出对象名为name的long型对象，若不存在，设置其值为defaultValue
     * @param jsonObject
     * @param name
     * @param defaultValue
     * @return long型对象
     */
    public static long optLong(JSONObject jsonObject, String name, long defaultValue) {
        // As with optDouble, boxing the default is what selects the Long overload instead of this
        // one calling itself.
        return optLong(jsonObject, name, Long.valueOf(defaultValue));
    }

    public static long optLong(JSONObject jsonObject, String name) {
        return optLong(jsonObject, name, 0);
    }

    public static Long optLong(JSONObject jsonObject, String name, Long value) {
        Long l;
        if ((jsonObject != null) && jsonObject.has(name)) {
            try {
                // getLong converts like getInt, truncating fractions and parsing numeric strings.
                l = jsonObject.getLong(name);
            } catch (JSONException e) {
                if (JsonUtils.logErrors){
                    e.printStackTrace();
                }
                l = value;
            }
        } else {
            l = value;
        }
        return l;
    }

    /**
     * 从json中取出对象名为name的JSONArray对象，若不存在，设置其值为defaultValue
     * @param jsonObject
     * @param name
     * @param value
     * @return
     */
    public static JSONArray optJsonArray(JSONObject jsonObject, String name, JSONArray value) {
        JSONArray json;
        if ((jsonObject != null) && jsonObject.has(name)) {
            try {
                json = jsonObject.getJSONArray(name);
            } catch (JSONException e) {
                if (JsonUtils.logErrors){
                    e.printStackTrace();
                }
                json = value;
            }
        } else {
            json = value;
        }
        return json;
    }

    public static JSONArray optJsonArray(JSONObject jsonObject, String name) {
        return optJsonArray(jsonObject, name, null);
    }

    public static JSONArray optJsonArray(String json, String name, JSONArray defaultValue) {
        if (StringUtils.isBlank(json)) {
            return defaultValue;
        }
        return optJsonArray(parseJsonObject(json), name, defaultValue);
    }

    public static JSONArray optJsonArray(String json, String name) {
        return optJsonArray(json, name, null);
    }


    public static JSONArray parseJsonArray(String json) {

        JSONArray object;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            object = new JSONArray(json);
        } catch (JSONException e) {
            // Unlike parseJsonObject, this prints the failure whatever logErrors is set to.
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Returns the same object it was given, so calls can be chained. A null object or an empty key
     * leaves it unchanged. In org.json a null value removes the key, and a non-finite double
     * throws, which is printed with the object left as it was.
     */
    public static JSONObject putValue(JSONObject object, String key, Object value) {
        if (object == null || TextUtils.isEmpty(key)) {
            return object;
        }
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    // get* names used by callers: the same lookups as the opt* methods, with their defaults.

    public static String getString(JSONObject jsonObject, String name) {
        return optString(jsonObject, name);
    }

    public static int getInt(JSONObject jsonObject, String name) {
        return optInt(jsonObject, name);
    }

    public static long getLong(JSONObject jsonObject, String name) {
        return optLong(jsonObject, name);
    }

    public static boolean getBoolean(JSONObject jsonObject, String name) {
        return optBoolean(jsonObject, name);
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String name) {
        return optJsonObject(jsonObject, name);
    }

    public static JSONObject getJSONObject(String json, String name) {
        return optJsonObject(json, name);
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String name) {
        return optJsonArray(jsonObject, name);
    }

    public static String[] getStringArray(JSONObject jsonObject, String name) {
        return optStringArray(jsonObject, name);
    }

    /**
     * All three positional getters are the same lookup and return null when the index or element
     * is unusable.
     */
    public static JSONObject getArrayItem(JSONArray arr, int pos) {
        return optJsonObject(arr, pos);
    }

    public static JSONObject getJSONObjectAt(JSONArray arr, int pos) {
        return optJsonObject(arr, pos);
    }

    public static JSONObject getJsonObjectAt(JSONArray arr, int pos) {
        return optJsonObject(arr, pos);
    }

}
