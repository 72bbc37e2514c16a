/*
 * Names a group of FormulaGnBean items; the constructor copies the given elements into a list of
 * its own.
 */
package com.fenvorix.gzk.model;

import java.util.ArrayList;
import java.util.List;

public class FormulaGnInfo {
    private String name;
    private List<FormulaGnBean> mFn = new ArrayList<>();

    public FormulaGnInfo(String name, List<FormulaGnBean> lists) {
        this.name = name;
        // Throws NullPointerException if lists is null.
        this.mFn.addAll(lists);
    }

    public String getName() {
        return name;
    }

    public List<FormulaGnBean> getmFn() {
        return mFn;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the given list itself, replacing the copy.
     */
    public void setmFn(List<FormulaGnBean> mFn) {
        this.mFn = mFn;
    }
}
