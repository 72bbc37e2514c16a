package com.fenvorix.gzk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvorix.gzk.ui.aty.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;

/** Base of the tests of MainActivity's tabs: the tab opened by a tap on the bottom bar, and taps on shown texts. */
public abstract class MainTab extends AppTest {
    protected ActivityController<MainActivity> main;

    /** MainActivity started clean (a grade chosen, consent given), then the tab at index tapped; returns its fragment. */
    protected <F extends Fragment> F openTab(int index, Class<F> type) {
        chooseGrade(0);
        agree();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        ((ViewGroup) ((ViewGroup) main.get().findViewById(R.id.main_bottom_tab)).getChildAt(0)).getChildAt(index).performClick();
        settle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("tab " + index + " has no " + type.getSimpleName());
    }

    /** The first shown TextView under root with exactly this text, or null. */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text (or the row holding it), as a finger would, and lets the requests answer. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("shown: " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        settle();
    }
}
