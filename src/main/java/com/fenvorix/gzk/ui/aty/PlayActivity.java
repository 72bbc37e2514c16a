/*
 * Supplies only the activity_play layout to BaseActivity; both setup hooks are empty, so the
 * screen has no behaviour of its own.
 */
package com.fenvorix.gzk.ui.aty;

import android.os.Bundle;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.base.BaseActivity;

public class PlayActivity extends BaseActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play;
    }
}
