/*
 * Looks up resource ids by name and type and keeps every answer, misses included as 0, in a static
 * map keyed by package, type and name, such as "pkg.drawable.icon".
 */
package com.rennolia.themex.model;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ResourceIds
{
	private static final Map cache = new HashMap();

	public static int getResourceId(Context context, String name, String type) {
		String key = context.getPackageName() + "." + type + "." + name;
		Integer cached = (Integer) cache.get(key);
		if (cached != null) {
			return cached.intValue();
		} else {
			int id = 0;
			try {
				id = context.getResources().getIdentifier(name, type,
						context.getPackageName());
			} catch (Exception e) {
				id = 0;
			}
			cache.put(key, id);
			return id;
		}
	}

	public static String[] getStringArray(Context context, String name) {
		int id = getResourceId(context, name, "array");
		if (id > 0) {
			try {
				return context.getResources().getStringArray(id);
			} catch (Exception e) {
			}
		}
		// A missing or unreadable array gives an empty array, never null.
		return new String[0];
	}

}
