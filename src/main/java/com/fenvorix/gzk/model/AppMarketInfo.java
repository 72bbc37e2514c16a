/*
 * Holds an installed app market's package name, label and icon Drawable. Unlike the response
 * models, every field has a setter, so callers build and fill it themselves.
 */
package com.fenvorix.gzk.model;

import android.graphics.drawable.Drawable;

/**
 * 已安装的应用市场（本地使用，不经 Gson）
 */
public class AppMarketInfo {

    private String packageName;
    private String name;
    private Drawable dlogo;

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public Drawable getDlogo() {
        return dlogo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDlogo(Drawable dlogo) {
        this.dlogo = dlogo;
    }
}
