/*
 * Holds one side-menu row's label, icon source and red-dot flag. The adapter reads these in
 * getView, and the popup flips the flag through setShowRedPoint when a row is tapped or a badge is
 * raised.
 */
package com.belsano.main;

/**
 * 侧滑item
 */
public class PassportLeftPopupItemResp {

    private String name;
    private boolean isShowRedPoint;
    private String icon;

    public PassportLeftPopupItemResp(String name, boolean isShowRedPoint, String icon) {
        this.name = name;
        this.isShowRedPoint = isShowRedPoint;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShowRedPoint() {
        return isShowRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        isShowRedPoint = showRedPoint;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
