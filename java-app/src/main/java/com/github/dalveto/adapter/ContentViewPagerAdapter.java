/*
 * Builds the pages of a tabbed pager from a list of title entries given through setData. getCount
 * reports the list size, and the pager then asks getItem for each position. getItem picks a
 * fragment class by position and passes it the position and that entry's tab code. No pages exist
 * until setData supplies a non-null list, because getCount is zero until then.
 */
package com.github.dalveto.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.github.dalveto.bean.Title;
import com.github.dalveto.fragment.ContentFragment;
import com.github.dalveto.fragment.ContentTvFragment;
import com.github.dalveto.newFragment.ContentChildrenFragment;
import com.github.dalveto.newFragment.ContentConcertFragment;
import com.github.dalveto.newFragment.ContentLanguagesFragment;
import com.github.dalveto.newFragment.ContentMallFragment;
import com.github.dalveto.newFragment.ContentOlderFragment;
import com.github.dalveto.newFragment.ContentRankFragment;
import com.github.dalveto.newFragment.ContentSubjectFragment;
import com.github.dalveto.newFragment.ContentVariety2Fragment;
import com.pc.chbase.BaseConfig;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Maps each title tab to its page fragment by position; tabs 0 to 7 always get fixed page types.
 */
public class ContentViewPagerAdapter extends SmartFragmentStatePagerAdapter {

	private static final String TAG = "ContentViewPagerAdapter";
	/**
	 * Null until setData; each entry's tab code goes to the page at the same index.
	 */
	private List<Title.DataBean> dataBeans;

	public ContentViewPagerAdapter(@NonNull FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		// Null data counts as zero pages, though getItem itself assumes data has been set.
		return dataBeans == null ? 0 : dataBeans.size();
	}

	@NonNull
	@Override
	public Fragment getItem(int position) {
		// The checks run in order, so positions 0 to 7 keep their fixed types even when one of
		// them is the last tab.
		if (position == 0) {
			return ContentTvFragment.newInstance(position, dataBeans.get(position).getTabCode());
		} else if (position == 1) {
			return ContentVariety2Fragment.newInstance(position, dataBeans.get(position).getTabCode());
		} else if (position == 2) {
			return ContentSubjectFragment.newInstance(position, dataBeans.get(position).getTabCode());
		} else if (position == 3) {
			return ContentChildrenFragment.newInstance(position, dataBeans.get(position).getTabCode());
		} else if (position == 4) {
			return ContentOlderFragment.newInstance(position, dataBeans.get(position).getTabCode());
		} else if (position == 5) {
			return ContentLanguagesFragment.newInstance(position, dataBeans.get(position).getTabCode());
		} else if (position == 6) {
			return ContentConcertFragment.newInstance(position, dataBeans.get(position).getTabCode());
		} else if (position == 7) {
			return ContentRankFragment.newInstance(position, dataBeans.get(position).getTabCode());
		} else if (((position + 1) == dataBeans.size()) && (BaseConfig.has_mall == 1)) {
			return ContentMallFragment.newInstance(position, dataBeans.get(position).getTabCode());
		} else {
			// Any other position above 7 gets the generic content page.
			return ContentFragment.newInstance(position, dataBeans.get(position).getTabCode());
		}
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list change getCount.
	 */
	public void setData(List<Title.DataBean> dataBeans) {
		this.dataBeans = dataBeans;
	}
}
