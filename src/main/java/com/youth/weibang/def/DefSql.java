package com.youth.weibang.def;

import android.content.ContentValues;

import org.json.JSONObject;

import java.util.Map;

/**
 * Builds the where and set texts that the def entities hand to DbUtils, whose find, delete and
 * update helpers take SQL text. Every value is quoted with its single quotes doubled; booleans are
 * written as 1 and 0, as FinalDb stores them.
 */
final class DefSql {

    private DefSql() {
    }

    static String quote(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return "NULL";
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    static String eq(String column, Object value) {
        return column + " = " + quote(value);
    }

    /**
     * The where text of the callers' ContentValues: every column, a "w_" prefix dropped, joined by
     * the value of "keyword" or "w_keyword" (AND when absent). Entries with an empty column name are
     * skipped.
     */
    static String where(ContentValues values) {
        return joinWhere(values, false);
    }

    /** "a = 'x', b = 'y'" for an UPDATE's SET part: the entries without a "w_" prefix. */
    static String set(ContentValues values) {
        return join(values, ", ");
    }

    /**
     * "UPDATE table SET a = 'x' WHERE b = 'y'": columns without a "w_" prefix are set, those with
     * it select the rows (joined by the "keyword" value, AND when absent). Null for nothing to set.
     */
    static String update(String table, ContentValues values) {
        String set = set(values);
        if (set.isEmpty()) {
            return null;
        }
        String where = joinWhere(values, true);
        return "UPDATE " + table + " SET " + set + (where.isEmpty() ? "" : " WHERE " + where);
    }

    private static boolean isKeyword(String key) {
        return "keyword".equals(key) || "w_keyword".equals(key);
    }

    private static String joinWhere(ContentValues values, boolean prefixedOnly) {
        StringBuilder sb = new StringBuilder();
        if (values == null) {
            return "";
        }
        String keyword = values.getAsString("keyword");
        if (keyword == null) {
            keyword = values.getAsString("w_keyword");
        }
        String separator = " " + (keyword == null || keyword.isEmpty() ? "AND" : keyword) + " ";
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            String key = entry.getKey();
            if (key == null || isKeyword(key)) {
                continue;
            }
            boolean prefixed = key.startsWith("w_");
            if (prefixedOnly && !prefixed) {
                continue;
            }
            String column = prefixed ? key.substring(2) : key;
            if (column.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(entry.getValue() == null ? column + " IS NULL" : eq(column, entry.getValue()));
        }
        return sb.toString();
    }

    private static String join(ContentValues values, String separator) {
        StringBuilder sb = new StringBuilder();
        if (values == null) {
            return "";
        }
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            String key = entry.getKey();
            if (key == null || key.isEmpty() || key.startsWith("w_") || isKeyword(key)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(eq(key, entry.getValue()));
        }
        return sb.toString();
    }
}
