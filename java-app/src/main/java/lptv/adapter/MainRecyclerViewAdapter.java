/*
 * Binds a list of purchase packages to RecyclerView cards that show price, struck-through original
 * price, name and day count, and reacts to focus and clicks. Focusing a card enlarges it, swaps
 * its background and posts an OrderGenerationBean carrying that package on the default EventBus,
 * so subscribers learn which package is current. swap posts the same kind of event for the first
 * item whenever a non-empty list arrives. Subclasses implement onItemFocus and onItemGetNormal,
 * which run after the scale animation starts when a card gains or loses focus.
 */
package lptv.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.ktv.R;

import java.util.List;

import lptv.bean.OrderGenerationBean;
import lptv.bean.PackageInformationBean;

import org.greenrobot.eventbus.EventBus;

public abstract class MainRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PackageInformationBean.PackagesBean.DataBean> data;
    private final LayoutInflater layoutInflater;
    private Context context;
    //点击
    private OnItemClickListener mOnItemClickListener;
    //焦点改变
    private OnItemFocusChangeListener mOnItemFocusChangeListener;
    //默认第几个获取焦点
    private int defaultFocus = 0;
    //是否需要焦点
    private boolean needFocus = true;

    public static interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public static interface OnItemFocusChangeListener {
        public void onItemFocusChange(View v, int position, boolean hasFocus);
    }

    public final void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private void setmOnItemFocusChangeListener(OnItemFocusChangeListener listener) {
        this.mOnItemFocusChangeListener = listener;
    }

    /**
     * When true, prices are labelled with "$" and 美元; when false, with "¥" and 元. It is set by the
     * second constructor and by swap.
     */
    public boolean this_Is_guoji;

    /**
     * Takes both listeners and leaves this_Is_guoji false, so prices show in the ¥/元 form.
     */
    public MainRecyclerViewAdapter(Context context, List<PackageInformationBean.PackagesBean.DataBean> data, OnItemClickListener mOnItemClickListener
            , OnItemFocusChangeListener mOnItemFocusChangeListener) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = mOnItemClickListener;
        this.mOnItemFocusChangeListener = mOnItemFocusChangeListener;
    }

    /**
     * Takes the currency flag and a click listener but no focus-change listener.
     */
    public MainRecyclerViewAdapter(Context context, List<PackageInformationBean.PackagesBean.DataBean> data, OnItemClickListener mOnItemClickListener, boolean this_is_guoji) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = mOnItemClickListener;
        this.this_Is_guoji = this_is_guoji;
    }

    /**
     * Replaces the list and the currency flag, then posts an OrderGenerationBean for item 0 with
     * its last argument true before redrawing, so subscribers get a package even before any card
     * has focus. An empty list posts nothing, and a null list throws at the size check.
     */
    public void swap(List<PackageInformationBean.PackagesBean.DataBean> datas, boolean this_Is_guoji) {
        this.data = datas;
        this.this_Is_guoji = this_Is_guoji;
        if (data.size() > 0) {
            OrderGenerationBean orderGenerationBean = new OrderGenerationBean("" + data.get(0).getId(), false, data.get(0),true);
            EventBus.getDefault().post(orderGenerationBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.payment_item, parent, false);
        RecyclerViewHolder v = new RecyclerViewHolder(view);
        return v;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;

        // Stored values are divided by 100 as floats and printed with default float formatting,
        // not fixed to two decimals. So 1990 shows as "19.9" and 2000 as "20.0".
        String price = "" + data.get(position).getPrice() / 100f;
        String original_price = "" + data.get(position).getOriginal_price() / 100f;
        if (this_Is_guoji) {
            viewHolder.price.setText("$" + price + "美元");
            viewHolder.original_price.setText("$" + original_price + "美元");
        } else {
            viewHolder.price.setText("¥" + price + "元");
            viewHolder.original_price.setText("¥" + original_price + "元");
        }
        // setFlags makes the original price draw struck through.
        viewHolder.original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.name.setText(data.get(position).getName());
        viewHolder.days.setText("(" + data.get(position).getDays() + "天" + ")");
        // The click listener is attached only when one was supplied, and it reports the position
        // captured at bind time.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus shows img1, switches to the focused background, scales the card
                // through focusStatus (which passes getAdapterPosition to the subclass), then
                // posts the bound package. The event's last argument is true only for position 0.
                if (hasFocus) {
                    Log.i("adapter:", "onFocusChange");
                    viewHolder.img1.setVisibility(View.VISIBLE);
                    viewHolder.relativel1.setBackground(context.getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
                    focusStatus(view, viewHolder.getAdapterPosition());

                    boolean first = position == 0;
                    OrderGenerationBean orderGenerationBean = new OrderGenerationBean("" + data.get(position).getId(), false, data.get(position),first);
                    EventBus.getDefault().post(orderGenerationBean);

                } else {
                    // Losing focus reverses each visual change: it hides img1, restores the normal
                    // background and scale, and calls onItemGetNormal. No event is posted.
                    viewHolder.img1.setVisibility(View.GONE);

                    viewHolder.relativel1.setBackground(context.getResources().getDrawable(R.drawable.activity_buttom_post_shape3));
                    normalStatus(view);
                }
                Log.i("adapter:", "onFocusChange");
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private void focusStatus(View view, int position) {
        if (view == null) {
            return;
        }
        // The card grows by 3%. From API 21 it is also raised with translationZ so it draws above
        // its neighbours. Older versions have no elevation, so the parent is laid out and redrawn
        // instead to show the enlarged child.
        if (Build.VERSION.SDK_INT >= 21) {
            ViewCompat.animate(view).scaleX(1.03f).scaleY(1.03f).translationZ(1.03f).start();
        } else {
            ViewCompat.animate(view).scaleX(1.03f).scaleY(1.03f).start();
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.requestLayout();
            parent.invalidate();
        }
        onItemFocus(view, position);
    }

    private void normalStatus(View view) {
        if (view == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Returns scale to 1 and translationZ to 0, undoing what focusStatus set.
            ViewCompat.animate(view).scaleX(1.0f).scaleY(1.0f).translationZ(0.0f).start();
        } else {
            ViewCompat.animate(view).scaleX(1.0f).scaleY(1.0f).start();
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.requestLayout();
            parent.invalidate();
        }
        onItemGetNormal(view);
    }

    /**
     * 获取焦点回调
     *
     * @param view item的获取焦点的view
     */
    protected abstract void onItemFocus(View view, int position);


    /**
     * 取消焦点回调
     *
     * @param view item的获取焦点的view
     */
    protected abstract void onItemGetNormal(View view);


    /**
     * Looks up every child view once, at creation. The cast in onBindViewHolder holds because
     * onCreateViewHolder only creates this type.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView price, days, original_price, name;
        public ImageView img1;
        public RelativeLayout relativel1;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            price = (TextView) itemView.findViewById(R.id.price);
            days = (TextView) itemView.findViewById(R.id.days);
            original_price = (TextView) itemView.findViewById(R.id.original_price);
            img1 = (ImageView) itemView.findViewById(R.id.img1);
            relativel1 = (RelativeLayout) itemView.findViewById(R.id.relativel1);
            name = (TextView) itemView.findViewById(R.id.name);


        }
    }


}
