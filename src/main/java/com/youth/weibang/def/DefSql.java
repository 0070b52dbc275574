package com.youth.weibang.def;

import android.content.ContentValues;

import java.util.Map;

import org.json.JSONObject;

/**
 * SQL text helpers shared by the def entities. The FinalDb calls they feed take plain SQL text, so
 * values are written as literals: text is quoted with its single quotes doubled, numbers and
 * booleans (as 1/0) are written as they are.
 */
final class DefSql {

    private DefSql() {}

    static String literal(Object value) {
        if (value == null) {
            return "NULL";
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        return "'" + value.toString().replace("'", "''") + "'";
    }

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
            sb.append(pair[1]).append(" = ").append(literal(object.opt(pair[0])));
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
            if (value instanceof Integer) {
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
        StringBuilder sb = new StringBuilder("UPDATE ").append(table).append(" SET ");
        boolean first = true;
        for (Map.Entry<String, Object> e : values.valueSet()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(e.getKey()).append(" = ").append(literal(e.getValue()));
        }
        return sb.append(" WHERE ").append(where).toString();
    }
}
