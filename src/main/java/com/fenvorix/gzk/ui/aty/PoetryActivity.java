package com.fenvorix.gzk.ui.aty;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.base.BaseActivity;
import com.fenvorix.gzk.ui.frag.PoetryFragment;

/**
 * Hosts a single PoetryFragment inside frameLayout.
 */
public class PoetryActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_poetry;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Not added to the back stack, so Back leaves the activity itself. A recreated activity
        // gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.add(R.id.frameLayout, new PoetryFragment());
            trans.commit();
        }
    }

    @Override
    protected void initData() {
    }
}
