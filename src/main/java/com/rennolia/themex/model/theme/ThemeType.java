/*
 * Describes one launcher type: its bit id, display label, and the intent action and optional
 * category used to find its themes.
 */
package com.rennolia.themex.model.theme;

public final class ThemeType {
    public int id;
    public String category, action;
    public int priority;
    public String label;
    
    public ThemeType(int id, String action, String category, String label) {
        this.id = id;
        this.action = action;
        this.category = category;
        this.priority = 7;
        this.label = label;
    }
}
