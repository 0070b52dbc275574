/*
 * Reads a bundled asset file through the context's AssetManager and returns its text decoded as
 * UTF-8, or an empty string when no name is given.
 */
package com.youth.weibang.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtil {

    /**
     * 将assets 文件读到字符串
     *
     * @param context
     * @param filename
     * @return
     */
    public
    static String readAssetToString(Context context, String filename) {

        // A null or empty name returns before any stream is opened.
        if (TextUtils.isEmpty(filename)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufReader = null;

        try {
            inputStream = context.getResources().getAssets().open(filename);

            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");

            bufReader = new BufferedReader(inputStreamReader);

            String line;

            // readLine strips line terminators, so lines are joined with nothing between them; a
            // file with the lines "a" and "b" yields "ab".
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
            }

        } catch (Exception e) {
            // A missing asset or read error is printed and whatever was read so far is returned,
            // so callers cannot tell a failure from an empty or partial file.
            e.printStackTrace();
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufReader != null) {
                    bufReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return sb.toString();
    }

}
