/*
 * Describes one menu entry: its text, an action held as JSON text, and whether it uses the theme
 * colour.
 */
package com.youth.weibang.def;

public class MenuItemDef {

    private String actionJson = "";
    private String text = "";
    private boolean useThemeColor = false;

    public MenuItemDef() {
    }

    public String getActionJson() {
        return actionJson;
    }

    public String getText() {
        return text;
    }

    public boolean isUseThemeColor() {
        return useThemeColor;
    }
}
