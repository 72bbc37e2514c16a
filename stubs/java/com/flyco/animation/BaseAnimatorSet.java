// Stands in for FlycoAnimation's com.flyco.animation.BaseAnimatorSet (bundled with FlycoDialog);
// a replacement written for this project: an AnimatorSet that subclasses fill for one view.
package com.flyco.animation;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();

    /** 子类在此为 view 加入动画 */
    public abstract void setAnimation(View view);

    public void playOn(View view) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
