/*
 * Fills a ListView with songs, one row per DataDTO showing a 1-based number, the song name and the
 * singer. updateData swaps in a new list and redraws.
 */
package lptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalraren.ktv.R;

import java.util.List;

import lptv.bean.DataDTO;

public class SongItemAdapter extends BaseAdapter {

    Context mContext;
    List<DataDTO> dataDto;

    /**
     * The list is kept by reference and must not be null, since getCount calls size() on it.
     */
    public SongItemAdapter(List<DataDTO> dataDto,Context context) {
        this.dataDto = dataDto;
        mContext = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;


        // New rows are inflated once and tagged with a holder; reused rows read the holder back
        // instead of finding the three text views again.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.adapter_item_song1, null);//实例化对象

            holder = new ViewHolder();
            holder.song_text1 = view.findViewById(R.id.song_text1);
            holder.song_text2 = view.findViewById(R.id.song_text2);
            holder.song_text3 = view.findViewById(R.id.song_text3);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        String name1 = dataDto.get(position).getName();
        String name2 = dataDto.get(position).getSinger();

            // Numbering starts at 1, so position 0 shows "1". The number follows list order, not
            // any field of the song.
            holder.song_text1.setText(""+(position+1));
            holder.song_text2.setText(name1);
            holder.song_text3.setText(name2);



        return view;
    }

    /**
     * Replaces the reference without copying, so later changes to the passed list show up on the
     * next redraw.
     */
    public void updateData(List<DataDTO> dataDto) {
        this.dataDto = dataDto;
        notifyDataSetChanged();
    }


    static class ViewHolder {
        TextView song_text1, song_text2, song_text3;

    }
}
