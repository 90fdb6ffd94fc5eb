package com.ironsource.adqualitysdk.sdk.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package and app facts of the host app.
 */
final class AppInfoFiller {

    // The package name, version name and version code of the app that ContextHelper holds
    static JSONObject getAppInfo() throws JSONException {
        Context context = ContextHelper.getContext();
        JSONObject info = new JSONObject();
        info.put(JsonKeys.PACKAGE_NAME, context.getPackageName());
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put(JsonKeys.VERSION_NAME, packageInfo.versionName);
            info.put(JsonKeys.VERSION_CODE, packageInfo.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            // an unknown package has no version
        }
        return info;
    }

    static void fillAppInfo(Context context, JSONObject json) throws JSONException {
        ApplicationInfo appInfo = context.getApplicationInfo();
        json.put(JsonKeys.APP_NAME, String.valueOf(context.getPackageManager().getApplicationLabel(appInfo)));
        json.put(JsonKeys.TARGET_SDK, appInfo.targetSdkVersion);
    }
}
