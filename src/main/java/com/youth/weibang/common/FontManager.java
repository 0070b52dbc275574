/*
 * Holds one Typeface in a process-wide singleton. initialize loads the font from assets and
 * replaces the instance, while getInstance lazily makes an instance with no typeface if initialize
 * has not yet run. isFontSet reads a static flag, not the instance.
 */
package com.youth.weibang.common;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.youth.weibang.library.print.FontLoader;

import timber.log.Timber;

/**
 * <p>字体管理类(单例)</p>
 */
public class FontManager {

    private final Typeface typeface;
    private static FontManager instance;
    /**
     * Static and never reset, so once a load succeeds it stays true, even if a later initialize
     * yields a null typeface.
     */
    private static boolean fontSet;


    private FontManager() {
        this(null);
    }

    /**
     * 查找并设置字体
     * <p> </p>
     *
     * @param assets   资源管理器
     * @param fontPath 字体文件路径
     */
    public static void initialize(AssetManager assets, String fontPath) {

        Typeface typeface = FontLoader.loadTypeface(assets, fontPath);

        /*获取实例*/
        instance = new FontManager(typeface);
    }

    public static FontManager getInstance() {
        if (instance == null) {
            // Called before initialize, this caches an instance whose typeface is null; code that
            // keeps that reference still sees null after initialize replaces the instance.
            instance = new FontManager();
        }

        return instance;
    }

    /**
     * 是否设置了字体
     * <p> </p>
     *
     * @return true：设置了;false:未设置
     */
    public boolean isFontSet() {
        Timber.i("isFontSet >>> %s", fontSet);
        return fontSet;
    }

    private FontManager(Typeface t) {
        typeface = t;

        if (t != null) {
            fontSet = true;
        }
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
