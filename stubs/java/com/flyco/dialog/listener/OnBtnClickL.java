// Stands in for FlycoDialog's com.flyco.dialog.listener.OnBtnClickL; a replacement written for this project.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
