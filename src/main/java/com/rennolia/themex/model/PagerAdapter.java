/*
 * Serves a fixed list of fragments to a view pager, giving the fragment at each position and the
 * list's size as the page count.
 */
package com.rennolia.themex.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {
	private List fragments;

	public PagerAdapter(FragmentManager fm, List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

}
