package com.youth.weibang.library.print;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Loads icon fonts from the assets, once per path.
 */
public class FontLoader {

    /** The icon font the print views use when none is given. */
    public static final String DEFAULT_FONT_PATH = "fonts/wb_icons_font.ttf";

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    /**
     * Returns the typeface at fontPath under the assets, or null when it cannot be loaded.
     */
    public static synchronized Typeface loadTypeface(AssetManager assets, String fontPath) {
        if (fontPath == null) {
            return null;
        }
        if (CACHE.containsKey(fontPath)) {
            return CACHE.get(fontPath);
        }
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(assets, fontPath);
        } catch (Exception e) {
            Timber.w(e, "loadTypeface >>> font not found: %s", fontPath);
        }
        CACHE.put(fontPath, typeface);
        return typeface;
    }
}
