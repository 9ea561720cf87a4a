/*
 * Holds the sets of names a theme scan found for icons, wallpapers and backgrounds; the getters
 * return the stored sets themselves.
 */
package com.rennolia.themex.model;

import java.util.Set;

public final class ThemeInfo
{
	private Set icons;
	private Set wallpapers;
	private Set backgrounds;
	
	public ThemeInfo(Set icons, Set wallpapers, Set backgrounds) {
		this.icons = icons;
		this.wallpapers = wallpapers;
		this.backgrounds = backgrounds;
	}

	public final Set getIcons() {
		return icons;
	}
	
	public final Set getWallpapers() {
		return wallpapers;
	}
	
	public final Set getBackgrounds() {
		return backgrounds;
	}

}
