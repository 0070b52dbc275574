/*
 * Describes one item of a home search result (avatar, title, description and two integer types),
 * with an enum that maps a stored child type number to GROUP, ORG or USER.
 */
package com.youth.weibang.def;

public class HomeSearchItemDef {

    public enum SearchChildType {
        GROUP, ORG, USER;

        public static SearchChildType getType(int index) {
            // An index outside the enum falls back to GROUP instead of throwing. getType(1) is
            // ORG, while getType(-1) and getType(3) both give GROUP.
            if (index < 0 || index >= values().length) {
                return GROUP;
            }
            return values()[index];
        }
    }

    private String avatarUrl = "";
    private int childType = 0;
    private String desc = "";
    private int groupType = 0;
    private String title = "";

    public HomeSearchItemDef() {
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getChildType() {
        return childType;
    }

    public String getDesc() {
        return desc;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getTitle() {
        return title;
    }

    /** An empty item, handed out where a position has no item. */
    public static HomeSearchItemDef itemDefFactory() {
        return new HomeSearchItemDef();
    }
}
