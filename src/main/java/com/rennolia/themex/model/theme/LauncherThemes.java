/*
 * Discovers installed launcher theme packages and exports their drawable resources. Each supported
 * launcher type is a single-bit id registered with the intent action and category that its themes
 * answer to. findThemes queries the package manager with that intent and wraps each match in a
 * ThemeInfo. The bitmap and export helpers look a resource up by name in the theme package's own
 * context and read its raw bytes, and exportResource picks a folder and extension by resource type
 * before copying.
 */
package com.rennolia.themex.model.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rennolia.themex.util.AppUtils;
import com.rennolia.themex.util.Paths;
import com.rennolia.themex.model.ResourceIds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LauncherThemes {
    /**
     * Each id is a distinct bit, so one theme can carry several types OR-ed into its flags; ADW
     * plus Nova gives 0x22.
     */
    public static final int LAUNCHER_ADW = 0x00000002;
    public static final int LAUNCHER_GO = 0x00000001;
    public static final int LAUNCHER_APEX = 0x00000004;
    public static final int LAUNCHER_NOVA = 0x00000020;
    public static final int LAUNCHER_DODOL = 0x00000040;
    public static final int LAUNCHER_DLTO_ATOM = 0x00000010;
    
    /**
     * Type codes returned by ResourceItem.getType and switched on in exportResource.
     */
    public static final int RESOURCE_TYPE_ICONS = 1;
    public static final int RESOURCE_TYPE_WALLPAPERS = 2;
    public static final int RESOURCE_TYPE_DOCKS = 3;
    
    /**
     * Insertion-ordered, so iteration visits ADW, Apex, GO, Nova, dodol, Atom in that order; keys
     * are autoboxed Integer ids.
     */
    public static Map types = new LinkedHashMap();
    
    static {
        types.put(LAUNCHER_ADW, new ThemeType(LAUNCHER_ADW,
                "org.adw.launcher.THEMES", "android.intent.category.DEFAULT", "ADW Launcher Theme"));
        types.put(LAUNCHER_APEX, new ThemeType(LAUNCHER_APEX,
                "android.intent.action.MAIN", "com.anddoes.launcher.THEME", "Apex Launcher Theme"));
        types.put(LAUNCHER_GO, new ThemeType(LAUNCHER_GO,
                "com.gau.go.launcherex.theme", "android.intent.category.DEFAULT", "GO Launcher Theme"));
        types.put(LAUNCHER_NOVA, new ThemeType(LAUNCHER_NOVA,
                "android.intent.action.MAIN", "com.teslacoilsw.launcher.THEME", "Nova Launcher Theme"));
        types.put(LAUNCHER_DODOL, new ThemeType(LAUNCHER_DODOL,
                "com.campmobile.launcher.theme", "android.intent.category.DEFAULT", "dodol Launcher Theme"));
        // Atom has no category, so findThemes matches it by action alone.
        types.put(LAUNCHER_DLTO_ATOM, new ThemeType(LAUNCHER_DLTO_ATOM,
                "com.dlto.atom.launcher.THEME", null, "Atom Launcher Theme"));
    }
    
    /**
     * Returns null for a key with no registered type.
     */
    public static ThemeType getThemeType(Integer key) {
        return (ThemeType) types.get(key);
    }
    
    public static List findThemes(Context context, ThemeType type) {
        Intent intent = new Intent(type.action);
        if (type.category != null) {
            intent.addCategory(type.category);
        }
        
        PackageManager pm = context.getPackageManager();
        // Each resolved activity yields its own ThemeInfo, so a package with two matching
        // activities is listed twice.
        List info = pm.queryIntentActivities(intent, 0);
        List themes = new ArrayList();
        
        int count = info.size();
        for (int i = 0; i < count; i++) {
            // Any failure for one match, such as the package vanishing between query and lookup,
            // is logged and skipped, so the rest are still returned.
            try {
                ResolveInfo appInfo = (ResolveInfo) info.get(i);
                String packageName = appInfo.activityInfo.packageName;
                
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                
                themes.add(new ThemeInfo(context, packageName, type.id, packageInfo.firstInstallTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return themes;
    }
    
    /**
     * True when the package manager knows the package; NameNotFoundException means false.
     */
    public static boolean isInstalled(Context context, String packageName) {
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        
        try {
            pm.getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        
        return installed;
    }
    
    public static Bitmap loadBitmap(ThemeInfo theme, ResourceItem resource) {
        Context context = theme.getThemeContext();
        // The drawable is found by name in the theme package, not this app, and the raw stream
        // gives the file's original bytes.
        int id = ResourceIds.getResourceId(context, resource.getName(), "drawable");
        InputStream in = context.getResources().openRawResource(id);
        
        // A decode failure gives a null bitmap, and close failures are ignored.
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        try {
            in.close();
        } catch (IOException e) {
        }
        return bitmap;
    }
    
    public static String exportResource(Context context, ThemeInfo theme, ResourceItem resource) {
        // For an icon "clock" of package "com.a.b" this builds Paths.themexPath + "com.a.b/icons/"
        // and the file name "clock.png".
        String output = Paths.themexPath + theme.getPackageName() + "/";
        
        String name = resource.getName();
        String extension = "png";
        
        // An unknown type adds no subfolder and keeps png.
        switch (resource.getType()) {
        case RESOURCE_TYPE_ICONS:
            output += "icons/";
            break;
        case RESOURCE_TYPE_WALLPAPERS:
            output += "wallpapers/";
            // Only wallpapers get a jpg name; the extension follows the type, not the image's real
            // format, since the bytes are copied unchanged.
            extension = "jpg";
            break;
        case RESOURCE_TYPE_DOCKS:
            output += "docks/";
            break;
        }
        name += "." + extension;
        
        return copyResourceTo(context, theme, resource, output, name);
    }
    
    public static String copyResourceTo(Context context, ThemeInfo theme, ResourceItem resource, String output, String filename) {
        Context themeContext = theme.getThemeContext();
        
        int id = ResourceIds.getResourceId(themeContext, resource.getName(), "drawable");
        InputStream in = themeContext.getResources().openRawResource(id);
        
        // Creates any missing parent folders; the result is not checked, so a failure shows up as
        // the open below failing.
        new File(output).mkdirs();
        
        File outFile = new File(output + "/" + filename);
        String path = outFile.getAbsolutePath();
        
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            
            // Copies in 1 KB chunks until read reports no more bytes.
            byte[] readBuf = new byte[1024];
            int read;
            while ((read = in.read(readBuf)) > 0) {
                out.write(readBuf, 0, read);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            path = null;
        } catch (IOException e) {
            e.printStackTrace();
            path = null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        
        // The output stream is only non-null if it opened; the media scan runs before it is
        // closed, and a close failure also nulls the path.
        if (out != null) {
            try {
                // Scan new file so Gallery apps can recognize it
                AppUtils.scanMediaFile(context, outFile.getAbsolutePath());
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                path = null;
            }
        }
        
        // Null when the file could not be written whole.
        return path;
    }
}
