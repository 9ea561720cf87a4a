/*
 * Wraps one installed theme package: its cleaned-up display label, its launcher type flags, a
 * context opened on the package, and the icon, wallpaper and dock lists read from it. loadItems
 * fills those lists once by running the loader for each launcher type whose bit is set in the
 * flags and merging their names, so it must run before the list getters return anything. The
 * drawable helpers and getBlurredBackground read resources through the theme context, and the
 * blurred result is kept in the shared bitmap cache. The static XML helpers open a named file from
 * a package's assets or compiled resources.
 */
package com.rennolia.themex.model.theme;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v8.renderscript.RenderScript;

import com.rennolia.themex.bitmap.BitmapCache;
import com.rennolia.themex.bitmap.BitmapDecoder;
import com.rennolia.themex.util.AppUtils;
import com.rennolia.themex.util.BitmapScaler;
import com.rennolia.themex.util.BlurHelper;
import com.rennolia.themex.util.ScaleType;
import com.rennolia.themex.model.DrawableLoader;
import com.rennolia.themex.model.ResourceIds;
import com.rennolia.themex.model.themepack.ThemeScanner;
import com.rennolia.themex.model.iconpack.AppFilterParser;
import com.rennolia.themex.model.atom.AtomThemeLoader;
import com.rennolia.themex.model.desk.DeskLoader;
import com.rennolia.themex.model.theme2.ThemeLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ThemeInfo {
    /**
     * Candidate preview drawables in priority order; getPreviewName takes the first one that
     * exists and is a plain bitmap.
     */
    private static final String[] previewNames = new String[] {
        "theme_preview", "themepreview", "preview1", "preview2", "golockerthemethumb",
        "theme_preview1", "theme_preview2", "theme_preview3", "theme_preview4", "theme_preview5",
        "theme_preview_1", "theme_preview_2", "theme_preview_3", "theme_preview_4", "theme_preview_5"
    };
    
    private String label, packageName, previewName;
    /**
     * Set once loadItems has run, making later calls no-ops.
     */
    private boolean loaded = false;
    /**
     * OR of LauncherThemes type bits; addFlag merges more in when the same theme is found under
     * another launcher type.
     */
    private int flags;
    private PackageManager packageManager;
    private Context hostContext, themeContext;
    
    private List icons, wallpapers, docks;
    
    private long installTime;
    
    /**
     * Shared singleton cache holding blurred backgrounds across all themes.
     */
    private BitmapCache imageCache;
    
    /**
     * Throws NameNotFoundException if the package is gone; the theme context is opened with
     * CONTEXT_IGNORE_SECURITY so the package's resources can be read from this app.
     */
    public ThemeInfo(Context context, String packageName, int type, long installTime)
            throws PackageManager.NameNotFoundException {
        this.flags = type;
        
        this.hostContext = context;
        this.packageManager = context.getPackageManager();
        
        // The label fetched here is cleaned below: each listed word becomes a space, then the
        // result is trimmed and runs of spaces are collapsed to one.
        ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
        
        // Remove launcher names
        this.label = AppUtils.replaceAllIgnoreCase(
                packageManager.getApplicationLabel(appInfo).toString(),
                new String[] {
                        "ADW Launcher EX", "ADW Launcher",
                        "Go Launcher EX", "Go Launcher",
                        "Go Locker",
                        "Apex Launcher",
                        "Nova Launcher",
                        "Launcher",
                        "Locker",
                        "ADW",
                        "Apex",
                        "Nova",
                        "GO",
                        "EX",
                        "Theme"
        }, " ").trim().replaceAll(" +", " ");
        this.packageName = appInfo.packageName;
        
        // Resources, drawables and XML of the theme are all read through this context rather than
        // the host's.
        this.themeContext = context.createPackageContext(this.packageName, Context.CONTEXT_IGNORE_SECURITY);
        
        this.icons = new ArrayList();
        this.wallpapers = new ArrayList();
        this.docks = new ArrayList();
        
        this.installTime = installTime;
        
        this.imageCache = BitmapCache.getInstance();
    }
    
    public final String getLabel() {
        return label;
    }
    
    public final String getPackageName() {
        return packageName;
    }
    
    public final int getFlags() {
        return flags;
    }
    
    /**
     * Used by the registry to merge a duplicate find; OR keeps the existing bits, so 0x02 | 0x20
     * gives 0x22.
     */
    public final void addFlag(int flag) {
        this.flags |= flag;
    }
    
    public final String getPreviewName() {
        // Computed once; an empty string records that no candidate qualified, so the search is not
        // repeated.
        if (this.previewName == null) {
            String name = "";
            
            int count = previewNames.length;
            for (int i = 0; i < count; i++) {
                // Checking the id first avoids loading drawables that do not exist.
                if (getResourceId(previewNames[i]) > 0) {
                    // Only a drawable whose runtime class is exactly BitmapDrawable is taken,
                    // since getSimpleName does not match subclasses; anything else moves on to the
                    // next name.
                    Drawable drawable = DrawableLoader.loadDrawable(themeContext, previewNames[i], 0, 0);
                    
                    // Must check image type here
                    if (drawable != null &&
                            drawable.getClass().getSimpleName().equals("BitmapDrawable")) {
                        name = previewNames[i];
                        break;
                    }
                }
            }
            
            this.previewName = name;
        }
        
        return this.previewName;
    }
    
    /**
     * Any exception yields null without logging; loadScaledDrawable below differs only in passing
     * the requested size and printing the trace.
     */
    public final Drawable loadDrawable(String name) {
        Drawable drawable = null;
        
        try {
            drawable = DrawableLoader.loadDrawable(this.themeContext, name, 0, 0);
        } catch (Exception e) {
        }
        
        return drawable;
    }
    
    public final Drawable loadScaledDrawable(String name, int reqWidth, int reqHeight) {
        Drawable drawable = null;
        
        try {
            drawable = DrawableLoader.loadDrawable(this.themeContext, name, reqWidth, reqHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return drawable;
    }
    
    public final boolean loadItems() {
        // Names go into TreeSets so a name reported by several loaders appears once, and each list
        // comes out sorted.
        if (!loaded) {
            Set icons = new TreeSet();
            Set wallpapers = new TreeSet();
            Set backgrounds = new TreeSet();
            
            // Runs in the insertion order of LauncherThemes.types, and each type whose bit is in
            // flags gets its own loader.
            Iterator it = LauncherThemes.types.keySet().iterator();
            while (it.hasNext()) {
                ThemeType themeType = (ThemeType) LauncherThemes.types.get(it.next());
                
                // Flags 0x22 run the ADW scanner and the Nova app-filter parser, while 0x01 runs
                // only the GO desk loader.
                if ((this.flags & themeType.id) == themeType.id) {
                    try {
                        com.rennolia.themex.model.ThemeInfo theme = null;
                        
                        // Apex and Nova share one parser; each loader returns the model's own
                        // ThemeInfo with icon, wallpaper and background name sets.
                        switch (themeType.id) {
                        case LauncherThemes.LAUNCHER_ADW:
                            theme = ThemeScanner.scanTheme(this.themeContext, this.packageName);
                            break;
                        case LauncherThemes.LAUNCHER_APEX:
                        case LauncherThemes.LAUNCHER_NOVA:
                            theme = AppFilterParser.scanTheme(this.themeContext, this.packageName);
                            break;
                        case LauncherThemes.LAUNCHER_GO:
                            theme = DeskLoader.loadDesk(this.themeContext, this.packageName);
                            break;
                        case LauncherThemes.LAUNCHER_DLTO_ATOM:
                            theme = AtomThemeLoader.loadTheme(this.themeContext, this.packageName);
                            break;
                        case LauncherThemes.LAUNCHER_DODOL:
                            theme = ThemeLoader.loadTheme(this.themeContext, this.packageName);
                            break;
                        case 8:
                            Context context = this.themeContext.createPackageContext(
                                    this.packageName, Context.CONTEXT_IGNORE_SECURITY);
                            Set wallpaperSet = new HashSet();
                            if (hasDrawable(context, "bg")) {
                                wallpaperSet.add("bg");
                            }
                            theme = new com.rennolia.themex.model.ThemeInfo(
                                new HashSet(), wallpaperSet, new HashSet());
                            break;
                        }
                        
                        // A loader may return null, and any exception drops only that loader's
                        // names, so the other types still contribute.
                        if (theme != null) {
                            icons.addAll(theme.getIcons());
                            wallpapers.addAll(theme.getWallpapers());
                            backgrounds.addAll(theme.getBackgrounds());
                        }
                    } catch (Exception e) {
                    }
                }
            }
            
            // Sorted names become items: backgrounds turn into DockItems, and wallpaper names may
            // carry a thumbnail after a bar.
            it = icons.iterator();
            while (it.hasNext()) {
                String name = (String) it.next();
                this.icons.add(new IconItem(name));
            }
            
            it = wallpapers.iterator();
            while (it.hasNext()) {
                String name = (String) it.next();
                this.wallpapers.add(new WallpaperItem(name));
            }
            
            it = backgrounds.iterator();
            while (it.hasNext()) {
                String name = (String) it.next();
                this.docks.add(new DockItem(name));
            }
            
            // Marked loaded even if every loader failed, so a failed load is not retried; the
            // method returns true either way.
            this.loaded = true;
        }
        
        return true;
    }
    
    public final Drawable getAppIcon() {
        // Loads the package's launcher icon through the host's package manager.
        return themeContext.getApplicationInfo().loadIcon(this.packageManager);
    }
    
    public static void noOp() {}
    
    public final List getWallpapers() {
        return this.wallpapers;
    }
    
    public final List getIcons() {
        return this.icons;
    }
    
    public final List getDocks() {
        return this.docks;
    }
    
    public final Context getThemeContext() {
        return this.themeContext;
    }
    
    /**
     * Callers treat an id above 0 as found.
     */
    public final int getResourceId(String name) {
        return ResourceIds.getResourceId(this.themeContext, name, "drawable");
    }
    
    public static boolean hasDrawable(Context context, String name) {
        return ResourceIds.getResourceId(context, name, "drawable") > 0;
    }

    public final Drawable getBlurredBackground(int orientation, int width, int height) {
        BitmapDrawable drawable = null;
        
        if (this.wallpapers == null || this.wallpapers.size() == 0) {
            return drawable;
        }
        
        // Cached per package under "<package>_bg", so later calls return the first blurred result
        // whatever orientation or size they pass.
        String backgroundKey = themeContext.getPackageName() + "_bg";
        drawable = this.imageCache.get(backgroundKey);
        if (drawable == null) {
            int resourceId = -1;
            Bitmap bitmap = null;
            // Only the first wallpaper is used, preferring its thumbnail resource and falling back
            // to the full image.
            WallpaperItem item = (WallpaperItem) this.wallpapers.get(0);
            resourceId = getResourceId(item.thumbName);
            if (resourceId <= 0) {
                resourceId = getResourceId(item.name);
            }
            
            if (resourceId > 0) {
                bitmap = BitmapDecoder.decodeSampledBitmap(
                        themeContext.getResources(), resourceId, width, height, this.imageCache);
            }
            
            if (resourceId > 0 && bitmap != null) {
                int srcHeight, dstHeight;
                // dstHeight scales the source side by width/height in integer arithmetic before
                // rounding: a portrait bitmap 1000 high with width 480 and height 800 gives
                // 1000*480/800 = 600. In landscape the bitmap's width stands in as the source
                // side.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    srcHeight = bitmap.getWidth();
                    dstHeight = Math.round(srcHeight * width / height);
                } else {
                    srcHeight = bitmap.getHeight();
                    dstHeight = Math.round(srcHeight * width / height);
                }
                
                Bitmap scaled = BitmapScaler.scaleBitmap(bitmap, dstHeight, srcHeight, ScaleType.CROP);
                
                // A RenderScript instance is created for this blur and destroyed right after, and
                // the decoded bitmap is recycled once the blurred copy exists.
                RenderScript rs = RenderScript.create(hostContext);
                BlurHelper blurHelper = new BlurHelper(rs);
                
                Bitmap blurred = blurHelper.blur(scaled);
                rs.destroy();
                bitmap.recycle();
                
                // Wrapped with the host's resources, since the drawable is shown in this app.
                drawable = new BitmapDrawable(hostContext.getResources(), blurred);
                
                this.imageCache.put(backgroundKey, drawable);
            } else {
                drawable = null;
            }
        }
        
        return drawable;
    }
    
    /**
     * Looks only at the top level of the assets folder; a listing failure counts as absent.
     */
    private static boolean hasAsset(Context context, String name) {
        try {
            String[] files = context.getAssets().list("");
            return Arrays.asList(files).contains(name);
        } catch (IOException e) {}
        
        return false;
    }
    
    public static XmlPullParser openXml(Context context, String xmlName) throws IOException, XmlPullParserException {
        XmlPullParser parser = null;
        
        // Assets win over compiled resources when both exist.
        if (hasAsset(context, xmlName)) {
            // Assets are not compiled, so parse as normal XML file
            InputStream stream = context.getAssets().open(xmlName);
            parser = createXmlParser(stream);
        } else {
            // Parse from compiled XMLs
            xmlName = xmlName.replace(".xml", "");
            // "appfilter.xml" is looked up as xml resource "appfilter", since every ".xml" is
            // removed; no match leaves the parser null.
            int id = ResourceIds.getResourceId(context, xmlName, "xml");
            if (id > 0) {
                parser = context.getResources().getXml(id);
            }
        }
        
        return parser;
    }
    
    public static XmlPullParser createXmlParser(InputStream stream) throws IOException, XmlPullParserException {
        XmlPullParser parser = null;
        
        // A null stream gives a null parser rather than an exception.
        if (stream == null) {
            return parser;
        }
        
        // Detect the encoding from a byte order mark and skip it
        byte[] buf = new byte[4];
        // Defaults to UTF-8 when no mark is found.
        String enc = "UTF-8";
        PushbackInputStream pbis = new PushbackInputStream(stream, buf.length);
        
        // Up to four bytes are peeked, and len counts those that follow any byte order mark and
        // must be pushed back.
        int read = pbis.read(buf, 0, buf.length);
        int len = read;
        if (buf[0] == (byte) 0xEF && buf[1] == (byte) 0xBB && buf[2] == (byte) 0xBF) {
            enc = "UTF-8";
            len -= 3;
        } else if (buf[0] == (byte) 0xFE && buf[1] == (byte) 0xFF) {
            enc = "UTF-16BE";
            len -= 2;
        } else if (buf[0] == (byte) 0xFF && buf[1] == (byte) 0xFE &&
                buf[2] == (byte) 0x00 && buf[3] == (byte) 0x00)	{
            // Tested before UTF-16LE, whose mark is this one's first two bytes.
            enc = "UTF-32LE";
            len -= 4;
        } else if (buf[0] == (byte) 0xFF && buf[1] == (byte) 0xFE) {
            enc = "UTF-16LE";
            len -= 2;
        } else if (buf[0] == (byte) 0x00 && buf[1] == (byte) 0x00 &&
                buf[2] == (byte) 0xFE && buf[3] == (byte) 0xFF)	{
            enc = "UTF-32BE";
            len -= 4;
        }
        // Pushes back the bytes after the mark so the parser starts on real content: with a UTF-8
        // mark and four bytes read, len is 1 and only the fourth byte returns, while with no mark
        // all four return. A two-byte stream holding just a UTF-16 mark gives len 0, so nothing is
        // pushed back.
        if (len > 0) {
            pbis.unread(buf, read - len, len);
        } else if (len < -1) {
            pbis.unread(buf, 0, 0);
        }
        
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        parser = factory.newPullParser();
        parser.setInput(pbis, enc);
        
        return parser;
    }
}
