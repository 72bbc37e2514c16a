// Stands in for FlycoDialog's com.flyco.dialog.entity.DialogMenuItem; a replacement written for this project.
package com.flyco.dialog.entity;

public class DialogMenuItem {
    public String mOperName;
    /** 条目左侧的图标，0 为无 */
    public int mResId;

    public DialogMenuItem(String operName, int resId) {
        mOperName = operName;
        mResId = resId;
    }
}
