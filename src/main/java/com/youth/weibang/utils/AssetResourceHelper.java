/*
 * Reads a bundled asset file fully into a UTF-8 string, and looks up a drawable's resource id by
 * name in the app's own package. Neither method throws: the asset read returns null on an I/O
 * error, and the lookup returns 0.
 */
package com.youth.weibang.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class AssetResourceHelper {

    public static String readAssetText(Context context, String assetPath) {
        String result = null;
        try {
            InputStream is = context.getAssets().open(assetPath);
            // The buffer is sized from available() and filled with a single read call; any
            // IOException skips the decode and leaves result null.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            result = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取drawable指定图片
     * @param context 资源
     * @param resName 图片资源名
     * @return 图片id
     */
    public static int getDrawableResId(Context context, String resName){

        int resId = 0;

        if(context != null && !TextUtils.isEmpty(resName)){
            resId = context.getResources().getIdentifier(resName ,"drawable" , context.getPackageName());

            // getIdentifier gives 0 for an unknown name, so callers get 0 for a null context, an
            // empty name or a missing drawable.
            if(resId > 0)
                return resId;
        }
        return 0;
    }

}
