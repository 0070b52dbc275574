package com.youth.weibang.def;

public class QRActionDef {

    private String icon = "";

    private String texts = "";

    private String confirmTitle = "";

    private String menuItemDefs = "";

    private int actionType;

    private String confirmText = "";

    private boolean confirmFix;

    private String inputHintText = "";

    private String currencyId = "";


    public String getIcon() {
        return icon;
    }

    public String getTexts() {
        return texts;
    }

    public String getConfirmTitle() {
        return confirmTitle;
    }

    public String getMenuItemDefs() {
        return menuItemDefs;
    }

    public int getActionType() {
        return actionType;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public boolean isConfirmFix() {
        return confirmFix;
    }

    public String getInputHintText() {
        return inputHintText;
    }

    public String getCurrencyId() {
        return currencyId;
    }
}
