package com.youth.weibang.def;

import android.content.ContentValues;

import org.json.JSONObject;

/**
 * Builds SQL texts and ContentValues from pushed JSON objects for the def entities; values are
 * quoted by {@link DefSql#quote(Object)}.
 */
final class DefJsonSql {

    private DefJsonSql() {}

    /**
     * "column = value, ..." for every pair {jsonKey, column} whose key is in object; "" when none is.
     */
    static String setFragment(JSONObject object, String[][] keyToColumn) {
        StringBuilder sb = new StringBuilder();
        if (object == null) {
            return "";
        }
        for (String[] pair : keyToColumn) {
            if (!object.has(pair[0])) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(pair[1]).append(" = ").append(DefSql.quote(object.opt(pair[0])));
        }
        return sb.toString();
    }

    /** The values of the pairs {jsonKey, column} present in object, keyed by column. */
    static ContentValues contentValues(JSONObject object, String[][] keyToColumn) {
        ContentValues values = new ContentValues();
        if (object == null) {
            return values;
        }
        for (String[] pair : keyToColumn) {
            if (!object.has(pair[0])) {
                continue;
            }
            Object value = object.opt(pair[0]);
            if (value == JSONObject.NULL) {
                values.putNull(pair[1]);
            } else if (value instanceof Integer) {
                values.put(pair[1], (Integer) value);
            } else if (value instanceof Long) {
                values.put(pair[1], (Long) value);
            } else if (value instanceof Double) {
                values.put(pair[1], (Double) value);
            } else if (value instanceof Boolean) {
                values.put(pair[1], (Boolean) value);
            } else {
                values.put(pair[1], String.valueOf(value));
            }
        }
        return values;
    }

    /** UPDATE statement for the values, or null when there are none. */
    static String updateSql(String table, ContentValues values, String where) {
        if (values == null || values.size() == 0) {
            return null;
        }
        return "UPDATE " + table + " SET " + DefSql.set(values) + " WHERE " + where;
    }
}
