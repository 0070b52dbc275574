package com.youth.weibang.def;

public class QRActionDef {

    private String confirmText = "";

    private boolean confirmFix;

    private String texts = "";

    private String confirmTitle = "";

    private String currencyId = "";

    private int actionType;

    private String icon = "";

    private String inputHintText = "";

    private String menuItemDefs = "";


    public String getConfirmText() {
        return confirmText;
    }

    public boolean isConfirmFix() {
        return confirmFix;
    }

    public String getTexts() {
        return texts;
    }

    public String getConfirmTitle() {
        return confirmTitle;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public int getActionType() {
        return actionType;
    }

    public String getIcon() {
        return icon;
    }

    public String getInputHintText() {
        return inputHintText;
    }

    public String getMenuItemDefs() {
        return menuItemDefs;
    }
}
