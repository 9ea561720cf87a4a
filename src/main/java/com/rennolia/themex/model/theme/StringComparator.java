/*
 * Orders String keys naturally; the registry lowercases its keys, so case never splits them.
 */
package com.rennolia.themex.model.theme;

import java.util.Comparator;

final class StringComparator implements Comparator {
    
    @Override
    public final int compare(Object o1, Object o2) {
            return ((String) o1).compareTo((String) o2);
    }
    
}
