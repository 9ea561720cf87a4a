/*
 * A named theme resource with a type code, made Serializable.
 */
package com.rennolia.themex.model.theme;

import java.io.Serializable;

public interface ResourceItem extends Serializable {
	public int getType();
	public String getName();
}
