/*
 * Supplies a grid with a fixed list of image addresses, loading each into a recycled item view
 * through the GlideUtils passed to the constructor. Item position is both the list index and the
 * item id. getView inflates an item only when no view is offered for reuse, and each URL's host
 * part can be swapped through a system property before loading.
 */
package com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalraren.ktv.R;
import com.pc.chbase.utils.glide.GlideUtils;

public class SpecialClass2Adapter extends BaseAdapter {
    /**
     * Holds eight entries, four addresses each listed twice, so getCount returns 8.
     */
    private String[]          list={"http://d.5857.com/qxhks_140211/desk_004.jpg",
            "http://img.kuping.cc/data/MobileImages/wallpaper/2014nian/3yue/1/22/28.jpg",
            "http://img.51ztzj.com/upload/image/20141113/sj201411121021_279x419.jpg",
            "http://pic1.win4000.com/mobile/2/57cf73e9115f3.jpg",
            "http://d.5857.com/qxhks_140211/desk_004.jpg",
            "http://img.kuping.cc/data/MobileImages/wallpaper/2014nian/3yue/1/22/28.jpg",
            "http://img.51ztzj.com/upload/image/20141113/sj201411121021_279x419.jpg",
            "http://pic1.win4000.com/mobile/2/57cf73e9115f3.jpg",
    };
    private GlideUtils glide;

    public SpecialClass2Adapter(GlideUtils glide) {
        this.glide=glide;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public String getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // Recycled views keep their holder in the tag, so findViewById runs only when a view is
        // first inflated.
        if (convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.special_class2_item,parent,false);
            viewHolder=new ViewHolder();
            viewHolder.imageView=(ImageView)convertView.findViewById(com.pc.chui.R.id.image);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        glide.loadIntoImageViewAsyn(list[position].replaceFirst("^http://[^/]+/", System.getProperty("ktv.img.url", "$0")), R.drawable.corner_trasn,true,viewHolder.imageView);
        return convertView;
    }
    class ViewHolder{
        private ImageView imageView;
    }
}
