package com.youth.weibang.def;

public class QRActionDef {

    private boolean confirmFix;

    private String menuItemDefs = "";

    private String currencyId = "";

    private String icon = "";

    private String texts = "";

    private String confirmTitle = "";

    private String confirmText = "";

    private String inputHintText = "";

    private int actionType;


    public boolean isConfirmFix() {
        return confirmFix;
    }

    public String getMenuItemDefs() {
        return menuItemDefs;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getIcon() {
        return icon;
    }

    public String getTexts() {
        return texts;
    }

    public String getConfirmTitle() {
        return confirmTitle;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getInputHintText() {
        return inputHintText;
    }

    public int getActionType() {
        return actionType;
    }
}
