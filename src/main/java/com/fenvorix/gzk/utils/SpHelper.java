/*
 * Reads and writes app settings in SharedPreferences. FormulaNjBean (under a caller-given key) and
 * NjInfo (under "njInfoJson") are stored as Gson JSON in "NJ_ENTITY"; UserEntity is stored under
 * "userEntityJson" in "LOGIN_ENTITY". The single-value helpers use the same string as file name
 * and key. Each object getter returns a freshly built default object when the context is null or
 * no JSON is stored.
 */
package com.fenvorix.gzk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.fenvorix.gzk.model.FormulaNjBean;
import com.fenvorix.gzk.model.NjInfo;
import com.fenvorix.gzk.model.UserEntity;

import java.lang.reflect.Type;

public final class SpHelper {
    public static FormulaNjBean getFormulaNjBean(Context context, String name) {
        // With a null context or nothing stored under name, this empty bean is returned unchanged.
        FormulaNjBean njBean = new FormulaNjBean();
        if (context != null) {
            SharedPreferences shared = context.getSharedPreferences("NJ_ENTITY", Context.MODE_PRIVATE);
            if (shared != null) {
                String json = shared.getString(name, "");
                if (!TextUtils.isEmpty(json)) {
                    Type type = new TypeToken<FormulaNjBean>() {
                    }.getType();
                    njBean = new Gson().fromJson(json, type);
                }
            }
        }
        return njBean;
    }

    public static void saveFormulaNjBean(Context context, FormulaNjBean njBean, String name) {
        SharedPreferences.Editor edit = context.getSharedPreferences("NJ_ENTITY", Context.MODE_PRIVATE).edit();
        // Saving again under the same name overwrites the earlier bean; apply writes to disk in
        // the background.
        edit.putString(name, new Gson().toJson(njBean, new TypeToken<FormulaNjBean>() {
        }.getType()));
        edit.apply();
    }

    public static void removeKey(Context context, String name, String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        // A null or blank key clears every entry in the file named by name; otherwise only that
        // key is removed.
        if (key != null && key.trim().length() > 0) {
            edit.remove(key);
        } else {
            edit.clear();
        }
        edit.apply();
    }

    public static void setFirstLaunch(Context context, boolean isFirst) {
        // commit writes synchronously, unlike the apply calls elsewhere, so the flag is stored
        // before this returns.
        context.getSharedPreferences("SFT_CONFIG",

                Context.MODE_PRIVATE).edit().putBoolean("isFirst", isFirst).commit();
    }

    public static NjInfo getNjInfo(Context context) {
        NjInfo njInfo = new NjInfo();
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("NJ_ENTITY", Context.MODE_PRIVATE);
            if (sp != null) {
                // NjInfo shares "NJ_ENTITY" with FormulaNjBean entries, so a FormulaNjBean saved
                // under the name "njInfoJson" replaces it. Clearing "NJ_ENTITY" through removeKey
                // drops both kinds.
                String json = sp.getString("njInfoJson", "");
                if (!TextUtils.isEmpty(json)) {
                    Type type = new TypeToken<NjInfo>() {
                    }.getType();
                    njInfo = new Gson().fromJson(json, type);
                }
            }
        }
        return njInfo;
    }

    public static void saveNjInfo(Context context, NjInfo njInfo) {
        SharedPreferences.Editor edit = context.getSharedPreferences("NJ_ENTITY", Context.MODE_PRIVATE).edit();
        edit.putString("njInfoJson", new Gson().toJson(njInfo, new TypeToken<NjInfo>() {
        }.getType()));
        edit.apply();
    }

    public static UserEntity getUserEntity(Context context) {
        UserEntity userInfo = new UserEntity();
        if (context != null) {
            // Same fallback as above: an empty UserEntity when the context is null or no JSON is
            // stored.
            SharedPreferences sp = context.getSharedPreferences("LOGIN_ENTITY", Context.MODE_PRIVATE);
            if (sp != null) {
                String userJson = sp.getString("userEntityJson", "");
                if (!TextUtils.isEmpty(userJson)) {
                    Type type = new TypeToken<UserEntity>() {
                    }.getType();
                    userInfo = new Gson().fromJson(userJson, type);
                }
            }
        }
        return userInfo;
    }

    public static void saveUserEntity(Context context, UserEntity userInfo) {
        SharedPreferences.Editor edit = context.getSharedPreferences("LOGIN_ENTITY", Context.MODE_PRIVATE).edit();
        edit.putString("userEntityJson", new Gson().toJson(userInfo, new TypeToken<UserEntity>() {
        }.getType()));
        edit.apply();
    }

    //保存一项String类型数据，文件名与键都使用key
    public static void putString2(Context mContext, String key, String value) {
        // Each key gets its own preferences file: putString2(ctx, "token", v) writes key "token"
        // into file "token". getString2 returns "" when that key was never written.
        SharedPreferences sp = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    //取出一项String类型数据，key必须要和保存的时候取名一样，否则会取不出来数据
    public static String getString2(Context mContext, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    //保存一项boolean类型数据，文件名与键都使用key
    public static void putBoolean(Context mContext, String key, boolean value) {
        // Same one-file-per-key layout as putString2; getBoolean returns false when the key was
        // never written.
        SharedPreferences sp = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    //取出一项boolean类型数据，key必须要和保存的时候取名一样，否则会取不出来数据
    public static boolean getBoolean(Context mContext, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

}
