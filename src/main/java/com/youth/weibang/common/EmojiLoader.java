/*
 * Builds emoji definitions from the emoji_all_pair string-array resource. Each entry is split on
 * ":", and the part after the first colon and the part before it are passed to EmojiDef.newDef in
 * that order. The filtered variant then drops each name listed in emoji_input_filter.
 */
package com.youth.weibang.common;

import android.content.Context;
import android.text.TextUtils;

import com.youth.weibang.R;
import com.youth.weibang.def.EmojiDef;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>表情加载工具</p>
 */
public class EmojiLoader {
    /**
     * <p>获取所有表情的列表</p>
     */
    public static List<EmojiDef> getEmojis(Context context){
        List<EmojiDef> defList = new ArrayList<>();

        /*表情从资源数组emoji_all_pair中加载，每项以“:”分隔*/
        String[] array = context.getResources().getStringArray(R.array.emoji_all_pair);
        if (array != null && array.length > 0) {
            for (String emoji : array) {
                // Each entry needs text after a ":"; an entry such as "abc" or "abc:" has no ss[1]
                // and throws ArrayIndexOutOfBoundsException. Parts after a second colon are
                // ignored.
                String[] ss = emoji.split(":");
                EmojiDef def = EmojiDef.newDef(ss[1], ss[0]);
                defList.add(def);
            }
        }
        return defList;
    }

    /**
     * <p>获取过滤后的表情列表</p>
     */
    public static List<EmojiDef> getEmojisWithFilter(Context context){
        List<EmojiDef> defList = new ArrayList<>();

        /*表情从资源数组emoji_all_pair中加载，每项以“:”分隔*/
        String[] array = context.getResources().getStringArray(R.array.emoji_all_pair);
        if (array != null && array.length > 0) {
            for (String emoji : array) {
                String[] ss = emoji.split(":");
                EmojiDef def = EmojiDef.newDef(ss[1], ss[0]);
                defList.add(def);
            }
        }

        /*表情才用名称列表过滤的方式，过滤的名称从emoji_input_filter中获得*/
        String[] input_filter_emoji = context.getResources().getStringArray(R.array.emoji_input_filter);
        if(input_filter_emoji != null && input_filter_emoji.length > 0){
            for(String emojiName : input_filter_emoji){
                // Each listed name removes at most one emoji, so a name listed twice removes two
                // matching entries.
                removeByName(defList,emojiName);
            }
        }
        return defList;
    }

    public static void removeByName(List<EmojiDef> emojiDefList,String emojiName){
        if(emojiDefList != null && emojiDefList.size() > 0){
            // Scans from the end, so among duplicate names only the last match is removed;
            // removing by index is fine because the loop breaks right after.
            for(int i = emojiDefList.size() - 1; i >= 0; i--){
                EmojiDef emojiDef = emojiDefList.get(i);
                if(TextUtils.equals(emojiDef.getName(),emojiName)){
                    emojiDefList.remove(i);
                    break;
                }
            }
        }
    }
}
