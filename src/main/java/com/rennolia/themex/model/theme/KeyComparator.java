/*
 * Orders theme map keys by String natural order, which is case-sensitive; a non-String key throws
 * ClassCastException.
 */
package com.rennolia.themex.model.theme;

import java.util.Comparator;

final class KeyComparator implements Comparator {
    
    final ThemeListAdapter adapter;
    
    KeyComparator(ThemeListAdapter adapter) {
    	this.adapter = adapter;
    }
    
    @Override
    public final int compare(Object o1, Object o2) {
        return ((String) o1).compareTo((String) o2);
    }
    
}
