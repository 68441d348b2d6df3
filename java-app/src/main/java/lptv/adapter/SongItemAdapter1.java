/*
 * Shows a list of SongInfo entries as rows in a BaseAdapter-backed list, each row giving a 1-based
 * number, the song name and the singer. Inflated row views are reused through a ViewHolder stored
 * in the view's tag. updateData swaps in a new list and asks the list to redraw.
 */
package lptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.zensaTra.model.SongInfo;

import java.util.List;

public class SongItemAdapter1 extends BaseAdapter {
    List<SongInfo> dataDto;
    Context mContext;

    public SongItemAdapter1(List<SongInfo> dataDto, Context mContext) {
        this.dataDto = dataDto;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {

        return dataDto.size();
    }

    @Override
    public Object getItem(int position) {
        return dataDto.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so after updateData the same id can refer to a
        // different song.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        LayoutInflater li = LayoutInflater.from(mContext);
        // Inflation and the findViewById lookups run only when there is no recycled view; a
        // recycled view brings its holder back through getTag.
        if (convertView == null) {
            convertView = li.inflate(R.layout.adapter_item_song1, null);
            viewHolder = new ViewHolder();
            viewHolder.song_text1 = (TextView) convertView.findViewById(R.id.song_text1);
            viewHolder.song_text2 = (TextView) convertView.findViewById(R.id.song_text2);
            viewHolder.song_text3 = (TextView) convertView.findViewById(R.id.song_text3);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String name=dataDto.get(position).getName();
        String singer=dataDto.get(position).getSinger();
        // The expression is read left to right, so position+1 is integer addition before string
        // joining: position 0 gives "1.", not "01.".
        viewHolder.song_text1.setText(position+1+".");
        viewHolder.song_text2.setText(name);
        viewHolder.song_text3.setText("一 "+singer);
        return convertView;
    }

    static class ViewHolder
    {
        TextView song_text1,song_text2,song_text3;


    }
    public  void updateData(List<SongInfo> dataDto){
        // The caller's list reference is kept as is, so later changes the caller makes to that
        // list show up in the rows.
        this.dataDto=dataDto;
        notifyDataSetChanged();
    }



}
