/*
 * Checks that HeaderViewAdapter passes the wrapped adapter's change notices on, shifted past its
 * header rows. A two-item inner adapter is wrapped with one header and laid out. One item is then
 * changed, and the test confirms the redraw shows the new text at its shifted position.
 */
package com.github.dalveto.adapter;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeaderViewAdapterTest {
    /** An item that the wrapped adapter reports changed shows its new text under the header. */
    @Test
    public void changedItemShowsItsNewText() {
        String[] data = {"a", "b"};
        RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
            }

            // Reads from the data array each time it binds, so writing to data and notifying is
            // enough to change what a rebind shows.
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(data[position]);
            }

            public int getItemCount() {
                return data.length;
            }
        };
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        HeaderViewAdapter wrapper = new HeaderViewAdapter(inner);
        wrapper.addHeaderView(new TextView(rv.getContext()));
        rv.setAdapter(wrapper);
        // A 0 measure spec is UNSPECIFIED. The layout to 1920 by 1080 then gives the list room to
        // create views for all three rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 1920, 1080);
        data[1] = "c";
        // The change is reported only on the inner adapter, at inner position 1, and the wrapper
        // must pass it on.
        inner.notifyItemChanged(1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1920, 1080);
        // Position 2 in the wrapper is the header at 0, plus inner item 1, giving 1 + 1 = 2.
        assertEquals("c", ((TextView) rv.getLayoutManager().findViewByPosition(2)).getText().toString());
    }
}
