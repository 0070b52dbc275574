package com.youth.weibang.library.matisse;

import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the images chosen in the image picker from its result intent: one ContentValues per image,
 * with "path" (file path, or the uri when only a uri came back).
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
                values.put("path", uri.toString());
                list.add(values);
            }
        }
        return list;
    }
}
