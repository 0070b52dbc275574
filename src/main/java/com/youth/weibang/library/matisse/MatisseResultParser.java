package com.youth.weibang.library.matisse;

import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.youth.weibang.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Reads the images chosen in the image picker from its result intent: one ContentValues per image,
 * with "path" (a file path; a picked content uri is copied into the app's cache first, and stays a
 * uri only when its content can't be read).
 */
public class MatisseResultParser {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    public static List<ContentValues> parseResult(Intent data) {
        List<ContentValues> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (paths != null) {
            for (String path : paths) {
                ContentValues values = new ContentValues();
                values.put("path", path);
                list.add(values);
            }
            return list;
        }
        ArrayList<Uri> uris = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        if (uris == null && (data.getClipData() != null || data.getData() != null)) {
            // The system picker's answer: several images in the clip data, one in the data.
            uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (uris.isEmpty()) {
                uris.add(data.getData());
            }
        }
        if (uris != null) {
            for (Uri uri : uris) {
                ContentValues values = new ContentValues();
                values.put("path", readablePath(uri));
                list.add(values);
            }
        }
        return list;
    }

    private static String readablePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(AppContext.getContext().getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = AppContext.getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            Timber.w(e, "readablePath >>> can't copy %s", uri);
            copy.delete();
            return uri.toString();
        }
    }
}
