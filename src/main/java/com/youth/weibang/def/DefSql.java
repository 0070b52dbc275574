package com.youth.weibang.def;

import android.content.ContentValues;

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
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    static String eq(String column, Object value) {
        return column + " = " + quote(value);
    }

    /** "a = 'x' AND b = 'y'" for the values' columns, "" for none. */
    static String where(ContentValues values) {
        return join(values, " AND ");
    }

    /** "a = 'x', b = 'y'" for an UPDATE's SET part. */
    static String set(ContentValues values) {
        return join(values, ", ");
    }

    private static String join(ContentValues values, String separator) {
        StringBuilder sb = new StringBuilder();
        if (values == null) {
            return "";
        }
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(eq(entry.getKey(), entry.getValue()));
        }
        return sb.toString();
    }
}
