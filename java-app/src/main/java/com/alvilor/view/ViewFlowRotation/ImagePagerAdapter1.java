/*
 * Builds banner pages from image address strings, wrapping positions over the list when infinite
 * loop is on, and subclasses reuse the counting and lookup and replace only getView.
 */
package com.alvilor.view.ViewFlowRotation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvilor.view.imageloader.core.ImageLoader;

import java.util.List;

/**
 * Banner pages of plain image addresses. In an infinite loop positions wrap around the list.
 */
public class ImagePagerAdapter1 extends BaseAdapter {
    final Context mContext;
    private final List<?> mList;
    private boolean mInfiniteLoop;

    public ImagePagerAdapter1(Context context, List<?> list) {
        mContext = context;
        mList = list;
    }

    public ImagePagerAdapter1 setInfiniteLoop(boolean infiniteLoop) {
        mInfiniteLoop = infiniteLoop;
        return this;
    }

    @Override
    public int getCount() {
        // With infinite loop, a non-empty list reports Integer.MAX_VALUE pages, while an empty
        // list still reports 0.
        return mInfiniteLoop && !mList.isEmpty() ? Integer.MAX_VALUE : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // With 3 items, position 7 wraps to 7 % 3, which is item 1.
        return mList.get(position % mList.size());
    }

    @Override
    public long getItemId(int position) {
        // The raw position is used, so wrapped pages showing the same item still get distinct ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // The cast needs String items, so subclasses with other item types override getView.
        ImageLoader.getInstance().displayImage((String) getItem(position), image);
        return image;
    }
}
