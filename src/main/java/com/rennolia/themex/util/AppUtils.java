/*
 * Static helpers for app metadata, view intents, string cleanup, media scanning and detecting an
 * installed companion package. The companion check scans installed packages once and caches the
 * outcome in donatedState. isDonated keeps its own cached negation of that result in a separate
 * field.
 */
package com.rennolia.themex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.util.List;

public final class AppUtils {
    /**
     * -1 means not yet checked, 0 means not found or signature mismatch, and 1 means found with a
     * matching signature.
     */
    private static int donatedState = -1;
    private static Boolean donatedCache;

    /**
     * Math.random is in [0,1), so the result lies in [2000, 6001); for example, 0.5 gives 4000.5.
     */
    public static double randomDelayMillis() {
        return Math.random() * 4001.0 + 2000.0;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returned when the package manager cannot find this app's own package.
        return "0.0";
    }

    public static Intent createViewIntent(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed when the intent is started from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(uri));
        return intent;
    }

    /**
     * Reads exactly the first 15 entries, so a shorter array throws. Each entry is used as a regex
     * with the (?i) flag. Example: "My HD  Theme" with an entry "hd" becomes "My   Theme", then
     * "My Theme" after the whitespace collapse and trim.
     */
    public static String replaceAllIgnoreCase(String str, String[] arrayOfString, String substituteStr) {
        for (int i = 0; i < 15; i++) {
            String currentStr = arrayOfString[i];
            str = str.replaceAll("(?i)" + currentStr, substituteStr);
        }
        str = str.replaceAll("\\s+", " ");
        str = str.trim();

        return str;
    }

    // Cached negation of checkDonated: true when the donate package is not present.
    public static boolean isDonated(Context context) {
        if (donatedCache == null) {
            donatedCache = !checkDonated(context);
        }
        return donatedCache;
    }

    public static boolean checkDonated(Context paramContext) {
        if (donatedState == -1) {
            // Set before scanning so that a scan with no match still leaves a cached answer and
            // never repeats.
            donatedState = 0;

            PackageManager packageManager = paramContext.getPackageManager();
            List packages = packageManager.getInstalledPackages(512);

            for (Object obj : packages) {
                PackageInfo pInfo = (PackageInfo) obj;
                if (!pInfo.packageName.equals("com.rennolia.themex.donate")) {
                    continue;
                }
                // Only a copy signed with this app's own certificate counts; a same-named package
                // with another signature keeps the state at 0.
                if (packageManager.checkSignatures(paramContext.getPackageName(), pInfo.packageName) ==
                        PackageManager.SIGNATURE_MATCH) {
                    donatedState = 1;
                    break;
                }
            }

            Log.i("IS_DONATED", String.valueOf(donatedState));
            return donatedState == 1;
        } else {
            return donatedState == 1;
        }
    }

    public static void scanMediaFile(Context context, String path) {
        try {
            // Passes no MIME type and no completion callback; any exception is printed and
            // swallowed.
            MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
