/*
 * A RecyclerView subclass that adds nothing of its own and offers only a context-only constructor.
 */
package lptv.view.amplification;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class AmplificationRecyclerView extends RecyclerView {
    public AmplificationRecyclerView(Context context) {
        super(context);
    }
}
