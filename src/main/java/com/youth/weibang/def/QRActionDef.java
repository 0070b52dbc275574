package com.youth.weibang.def;

public class QRActionDef {

    private String confirmText = "";

    private String menuItemDefs = "";

    private String inputHintText = "";

    private boolean confirmFix;

    private String icon = "";

    private String confirmTitle = "";

    private String texts = "";

    private String currencyId = "";

    private int actionType;


    public String getConfirmText() {
        return confirmText;
    }

    public String getMenuItemDefs() {
        return menuItemDefs;
    }

    public String getInputHintText() {
        return inputHintText;
    }

    public boolean isConfirmFix() {
        return confirmFix;
    }

    public String getIcon() {
        return icon;
    }

    public String getConfirmTitle() {
        return confirmTitle;
    }

    public String getTexts() {
        return texts;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public int getActionType() {
        return actionType;
    }
}
