/*
 * Holds the app's working directory, a themex folder at the root of external storage, computed
 * once when the class loads.
 */
package com.rennolia.themex.util;

import android.os.Environment;

public final class Paths {
    public static final String themexPath = Environment.getExternalStorageDirectory().getPath() + "/themex/";
}
