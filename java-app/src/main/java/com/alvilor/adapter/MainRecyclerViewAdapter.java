/*
 * An abstract RecyclerView adapter for purchasable package items, with price, days and name.
 * Subclasses supply the onItemFocus and onItemGetNormal hooks. onBindViewHolder fills each row,
 * attaches click and focus listeners, then redraws the row chosen by currentPosition and isClick
 * in the focused look. Focus gain, a first click, a highlighted rebind and swap each post an
 * OrderGenerationBean for the item on the default EventBus. focusStatus and normalStatus animate
 * the row's scale and then call the matching hook.
 */
package com.alvilor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import com.alibaba.fastjson.JSON;
import com.zalraren.ktv.R;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.bean.OrderGenerationBean;
import com.alvilor.bean.PackageInformationBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class MainRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //点击监听
    private OnItemClickListener mOnItemClickListener;
    //焦点监听
    private OnItemFocusChangeListener mOnItemFocusChangeListener;
    //默认获得焦点的位置
    private int defaultFocus = 0;
    //默认是否获取焦点
    private boolean needFocus = true;
    //上下文
    private Context context;
    //数据源
    private List<PackageInformationBean.PackagesBean.DataBean> data;
    //layout 加载器
    private final LayoutInflater layoutInflater;
    /**
     * Chooses between dollar and yuan labels in onBindViewHolder. It is set by the first
     * constructor and by swap, and the second constructor leaves it false.
     */
    public boolean this_Is_guoji;

    /**
     * Together with currentPosition, this marks which row a rebind draws as focused.
     * setCurrentPosition sets it and resetClick clears it.
     */
    private boolean isClick;

    /**
     * 构造函数
     */
    public MainRecyclerViewAdapter(Context context, List<PackageInformationBean.PackagesBean.DataBean> data, @Nullable OnItemClickListener listener, boolean this_Is_guoji) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = listener;
        this.this_Is_guoji = this_Is_guoji;
    }

    public MainRecyclerViewAdapter(Context context, List<PackageInformationBean.PackagesBean.DataBean> data, @Nullable OnItemClickListener listener, @Nullable OnItemFocusChangeListener mOnItemFocusChangeListener) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = listener;
        // This constructor leaves this_Is_guoji false, and the other one leaves the focus listener
        // null.
        this.mOnItemFocusChangeListener = mOnItemFocusChangeListener;
    }

    /**
     * Defaults to 0, but it has no effect until isClick becomes true.
     */
    private int currentPosition;

    private int getCurrentPosition() {
        return currentPosition;
    }

    private boolean isClick() {
        return isClick;
    }

    /**
     * 返回需要适配的 数据长度
     */
    @Override
    public int getItemCount() {
        // A null list is shown as zero rows rather than failing.
        return data == null ? 0 : data.size();//需要适配的 数据长度
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView price,days,original_price,name;
        public ImageView img1;
        public RelativeLayout relativel1;
        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            price = itemView.findViewById(R.id.price);
            days = itemView.findViewById(R.id.days);
            original_price = itemView.findViewById(R.id.original_price);
            img1 = itemView.findViewById(R.id.img1);
            relativel1 = itemView.findViewById(R.id.relativel1);
            name = itemView.findViewById(R.id.name);


        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        if (data == null) {
            return;
        }
        // Prices are held in hundredths and divided by 100f. For example, 1990 becomes 19.9f,
        // which prints as "19.9".
        String price = Float.valueOf(data.get(position).getPrice()/100f)+"";
        String originalPrice = Float.valueOf(data.get(position).getOriginal_price()/100f)+"";

        if(this_Is_guoji){//国际板
            viewHolder.price.setText("$"+price+"美元");
            viewHolder.original_price.setText("$"+originalPrice+"美元");
        }else{
            viewHolder.price.setText("¥"+price+"元");
            viewHolder.original_price.setText("¥"+originalPrice+"元");
        }
        // The original price is still formatted and struck through, but it is hidden for every
        // row.
        viewHolder.original_price.setVisibility(View.GONE);
        viewHolder.original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.name.setText(data.get(position).getName());


        viewHolder.days.setText("("+data.get(position).getDays()+"天)");


        if (mOnItemClickListener != null) {
            //设置点击监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time for the callback and the EventBus
                    // item, while the highlight uses getAdapterPosition.
                    mOnItemClickListener.onItemClick(v, position);
                    // In click mode, clicking the highlighted row again passes false and clears
                    // the highlight, while clicking another row moves it. For example, with
                    // currentPosition 3 and isClick true, clicking row 3 sets isClick to false,
                    // and clicking row 5 highlights row 5. Outside click mode, a click always
                    // highlights the row and posts the item with the last flag true.
                    if(isClick){
                        setCurrentPosition(viewHolder.getAdapterPosition(), getCurrentPosition() != viewHolder.getAdapterPosition() ? true : false);
                    }else{
                        setCurrentPosition(viewHolder.getAdapterPosition(), true);
                        //发送eventbus
                        EventBus.getDefault().post(new OrderGenerationBean(data.get(position).getId() + "", false, data.get(position),true));
                    }

                }
            });
        }

        //设置焦点监听
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On focus gain the row shows img1, switches to the shape4 background and scales
                // up. It then posts the item, with the last flag true only for row 0.
                if (hasFocus) {
                    KtvLg.i("adapter:","onFocusChange");
                    viewHolder.img1.setVisibility(View.VISIBLE);
                    viewHolder.relativel1.setBackground(context.getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
                    //获取焦点
                    focusStatus(view, viewHolder.getAdapterPosition());
                    boolean isb = false;
                    if(position==0){
                        isb = true;
                    }
                    //发送eventbus
                    EventBus.getDefault().post(new OrderGenerationBean(data.get(position).getId() + "", false, data.get(position),isb));

                } else {
                    //失去焦点
                    viewHolder.img1.setVisibility(View.GONE);
                    viewHolder.relativel1.setBackground(context.getResources().getDrawable(R.drawable.activity_buttom_post_shape3));

                    normalStatus(view);

                }
                KtvLg.i("adapter:","onFocusChange");
            }
        });
        //设置上次焦点状态，需刷新

        if (getCurrentPosition() == position && isClick()) {
            viewHolder.img1.setVisibility(View.VISIBLE);
            viewHolder.relativel1.setBackground(context.getResources().getDrawable(R.drawable.activity_buttom_post_shape4));
            focusStatus(holder.itemView, viewHolder.getAdapterPosition());
            boolean isb = false;
            if(position==0){
                isb = true;
            }
            //发送eventbus
            EventBus.getDefault().post(new OrderGenerationBean(data.get(position).getId() + "", false, data.get(position),isb));
        } else {
            viewHolder.img1.setVisibility(View.GONE);
            viewHolder.relativel1.setBackground(context.getResources().getDrawable(R.drawable.activity_buttom_post_shape3));
            normalStatus(holder.itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //将某一个view转换成ViewHolder,返回 给 onBind
       View view = layoutInflater.inflate(R.layout.payment_item, viewGroup, false);

        return new RecyclerViewHolder(view);
    }

    /**
     * 设置焦点状态
     */
    private void focusStatus(final View view, final int position) {
        if (view == null) {
            return;
        }

        // On API 21 and later, translationZ also raises the row. Older versions have no Z, so the
        // parent is laid out and invalidated again to redraw the scaled child.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.animate(view).scaleX(1.03f).scaleY(1.03f).translationZ(1.03f).start();
        } else {
            ViewCompat.animate(view).scaleX(1.03f).scaleY(1.03f).start();
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.requestLayout();
                parent.invalidate();
            }
        }
        // The hook runs right after the animation starts, not when it ends.
        onItemFocus(view, position);
    }

    /**
     * 设置焦点状态
     */
    public abstract void onItemFocus(View view, int position);

    /**
     * 设置正常状态
     */
    private void normalStatus(View view) {

        if (view == null) {
            return;
        }
        // Reverses focusStatus: scale goes back to 1 and Z back to 0, with the same fallback for
        // pre-21 versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.animate(view).scaleX(1.0f).scaleY(1.0f).translationZ(0.0f).start();
        } else {
            ViewCompat.animate(view).scaleX(1.0f).scaleY(1.0f).start();
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.requestLayout();
                parent.invalidate();
            }
        }
        onItemGetNormal(view);
    }

    /**
     * 设置失去焦点状态
     */
    public abstract void onItemGetNormal(View view);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置监听事件
     */
    public final void setmOnItemClickListener(@Nullable MainRecyclerViewAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void resetClick(){
        // Redraws nothing: any highlight stays visible until the next rebind.
        isClick = false;
    }


    public void setCurrentPosition(int position, boolean isc) {
        this.currentPosition = position;
        this.isClick = isc;
        // Rebinds every row so that the old and new highlighted rows both update.
        notifyDataSetChanged();
    }


    /**
     * 删除当前数据源 添加新的数据源
     */
    public void swap(List<PackageInformationBean.PackagesBean.DataBean> data,boolean this_Is_guoji) {
        // Logs the entire new list serialized as JSON.
        KtvLg.i("this_Is_guoji",""+JSON.toJSONString(data));
        this.data = data;
        this.this_Is_guoji = this_Is_guoji;
        // A non-empty list posts its first item with the last flag true, so listeners get a
        // default choice before any row is focused. A null or empty list posts nothing.
        if(data!=null&&data.size()>0){
            //发送eventbus
            EventBus.getDefault().post(new OrderGenerationBean(this.data.get(0).getId() + "", false, this.data.get(0),true));
        }

        notifyDataSetChanged();
    }


    /**
     * 设置焦点改变事件的监听
     */
    private void setmOnItemFocusChangeListener(@Nullable OnItemFocusChangeListener mOnItemFocusChangeListener) {
        this.mOnItemFocusChangeListener = mOnItemFocusChangeListener;
    }

    /**
     * 焦点改变时的回调监听
     */
    public interface OnItemFocusChangeListener {
        void onItemFocusChange(View view, int position, boolean hasFocus);
    }
}
