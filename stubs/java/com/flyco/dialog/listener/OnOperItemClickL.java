// Stands in for FlycoDialog's com.flyco.dialog.listener.OnOperItemClickL; a replacement written for this project.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
