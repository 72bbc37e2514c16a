/*
 * Fluent wrapper around one Bundle: each put writes into the same Bundle and returns the builder
 * for chaining. getBundle hands out that live Bundle, so later puts still change it.
 */
package com.fenvorix.gzk.utils;

import android.os.Bundle;
import android.os.Parcelable;

public class BundleBuilder {
    private Bundle bundle = new Bundle();
    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }
    public BundleBuilder putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }
    public Bundle getBundle() {
        return bundle;
    }
}
