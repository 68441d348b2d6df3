/*
 * Fills a RecyclerView with the purchasable packages held in one PackageInformationBean, showing
 * each package's name, length in days, a struck-through original price and the current price, in
 * dollars or yuan depending on the constructor flag. Focus drives the flow: when a row gains focus
 * it is highlighted, an order request for that package goes to the server, and an IsBotBean with
 * the row index and list size is published on EventBus. A reply with status 200 and payway 0 to
 * the newest request is published as a MycenterNewOwnBuyBean carrying the package, the reply and
 * the user's phone. Row 0 requests focus when bound, so it normally starts this chain.
 */
package com.jaldavio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import okhttp3.Call;

import com.zalraren.ktv.R;
import com.control.Contants;
import com.fouse.HomeItemContainerIndex;
import com.google.gson.Gson;
import com.alvilor.bean.IsBotBean;
import com.alvilor.bean.MycenterNewOwnBuyBean;
import com.alvilor.bean.PackageInformationBean;
import com.model.OkhttpCallBack.PayQrcodeCallBack;
import com.model.OkhttpInfo.PayQrcodeInfo;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.NumberUtils;
import com.pc.chbase.utils.ToastUtils;
import com.utils.MyUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

public class SetMealadapter extends RecyclerView.Adapter<SetMealadapter.ViewHolder> {
    public PackageInformationBean datas;
    public Context context;
    /**
     * Chooses the currency shown: true gives a dollar sign with 美元, false a yuan sign with 元.
     */
    public boolean this_Is_guoji;
    /**
     * Counts the payment requests sent; each request keeps its own number so that replies to
     * requests overtaken by a later focus change can be dropped.
     */
    private int payRequestSeq;

    public SetMealadapter(PackageInformationBean datas, Context context, boolean this_is_guoji) {
        this.datas = datas;
        this.context = context;
        this.this_Is_guoji = this_is_guoji;
    }

    /**
     * Posts the order request for one package with the stored bearer token and handles the reply
     * asynchronously; position indexes the same package list so the reply can be tied back to its
     * package.
     */
    private void GetPaycodeByid(String packageid, int position) {
        // Example: focusing rows 2 then 3 quickly sends requests 1 and 2; when the reply to
        // request 1 arrives the counter already reads 2, so that reply is discarded.
        final int requestSeq = ++payRequestSeq;
        OkHttpUtils.post()
                .url(Contants.URL_PAY_INDENTINFO)
                .addHeader("Authorization", "Bearer " + BaseConfig.TOKEN)
                .addParams("packageid", packageid + "")
                .addParams("umengchannel", MyUtil.getChannel())
                .build()
                .execute(new PayQrcodeCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Every failure, whatever its cause, shows the same fixed message about
                        // the 13-month cap on remaining plus purchased time, and this path does
                        // not check the request counter.
                        ToastUtils.show("您剩余套餐时长加上购买的套餐时长不能超过13个月");
                    }

                    @Override
                    public void onResponse(PayQrcodeInfo payQrcodeInfo, int id) {
                        Log.e("GetPaycodeByid", new Gson().toJson(payQrcodeInfo));
                        if (requestSeq != payRequestSeq) {
                            return;
                        }

                        // Only status 200 with payway 0 publishes the purchase event; status 1002
                        // shows the server's message, and any other code is ignored.
                        if (payQrcodeInfo.getStatus_code().equals("200")) {
                            int payway = payQrcodeInfo.getData().getPayway();
                            payQrcodeInfo.getData().getOrdersInfo();
                            if (payway == 0) {
                                EventBus.getDefault().post(new MycenterNewOwnBuyBean(datas.getPackages().getData().get(position), payQrcodeInfo,datas.getUser().getPhone()));
                            }
                        } else if (payQrcodeInfo.getStatus_code().equals("1002")) {
                            ToastUtils.show(payQrcodeInfo.getMsg()+"");
                        }
                    }
                });

    }


    @Override
    public int getItemCount() {
        // The row count is the size of the package list, so the bean and its nested package data
        // must not be null.
        return datas.getPackages().getData().size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        holder.tv_set_meal.setText(datas.getPackages().getData().get(position).getName());
        holder.tv_date.setText(datas.getPackages().getData().get(position).getDays() + "天");

        // The first label shows the original price when it is positive and otherwise falls back to
        // the current price, so a package with no original price shows the same amount twice.
        int price = datas.getPackages().getData().get(position).getPrice();

        if (datas.getPackages().getData().get(position).getOriginal_price() > 0) {
            price = datas.getPackages().getData().get(position).getOriginal_price();
        }

        if (this_Is_guoji) {
            // Prices are whole hundredths: 1990 divides to 19.9 before NumberUtils formats it.
            holder.tv_yuanjia.setText("$" + NumberUtils.formatDouble2Scale(price / 100.0F + "") + "美元");
        } else {
            holder.tv_yuanjia.setText("¥" + NumberUtils.formatDouble2Scale(price / 100.0F + "") + "元");
        }
        holder.tv_yuanjia.getPaint().setColor(R.color.white);
        // setFlags replaces every paint flag with strike-through alone, which is why anti-aliasing
        // is switched back on afterwards.
        holder.tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_yuanjia.getPaint().setAntiAlias(true);//抗锯齿
        if (this_Is_guoji) {
            holder.tv_xianjia.setText("$" + NumberUtils.formatDouble2Scale(datas.getPackages().getData().get(position).getPrice() / 100.0F + "") + "美元");
        } else {
            holder.tv_xianjia.setText("¥" + NumberUtils.formatDouble2Scale(datas.getPackages().getData().get(position).getPrice() / 100.0F + "") + "元");
        }
        // A new listener is attached on every bind, replacing the one from the row's previous use,
        // and it captures this bind's position.
        holder.layout_all_base.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.iv_jiaotou.setVisibility(View.VISIBLE);
                    //是否有超级特惠
                    holder.rl_chaojitehui.setVisibility(View.VISIBLE);
                    holder.ll_background.setBackgroundResource(R.drawable.set_meal_chosed);
                    // Each focus gain sends a fresh request, so moving back and forth across rows
                    // issues one request per arrival.
                    GetPaycodeByid(datas.getPackages().getData().get(position).getId() + "", position);


                    // Reports which row has focus out of how many; for example, the third of five
                    // packages posts a size of 5 and a position of 2.
                    IsBotBean isBotBean = new IsBotBean();
                    isBotBean.setMaxtrue(datas.getPackages().getData().size());
                    isBotBean.setIstuer(position);
                    EventBus.getDefault().post(isBotBean);

                } else {
                    holder.iv_jiaotou.setVisibility(View.INVISIBLE);
                    //图片隐藏
                    holder.rl_chaojitehui.setVisibility(View.INVISIBLE);
                    // Losing focus undoes the three visual changes but sends nothing.
                    holder.ll_background.setBackgroundResource(R.color.sdk_navbar_bg_n);
                }
            }
        });
        // When row 0 takes focus here, the listener above fires, which highlights the row and
        // starts the first payment request without user input.
        if (position == 0) {
            holder.layout_all_base.requestFocus();
        }


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates without attaching to the parent, because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycenter_set_meal_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's views once per inflated item so binding does no lookups; layout_all_base
     * is the container whose focus drives the row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_xianjia;
        TextView tv_yuanjia;
        TextView tv_set_meal;
        TextView tv_date;
        LinearLayout ll_background;
        ImageView iv_jiaotou;
        RelativeLayout rl_chaojitehui;
        HomeItemContainerIndex layout_all_base;


        public ViewHolder(View view) {
            super(view);
            tv_xianjia = view.findViewById(R.id.tv_xianjia);
            tv_yuanjia = view.findViewById(R.id.tv_yuanjia);
            tv_set_meal = view.findViewById(R.id.tv_set_meal);
            tv_date = view.findViewById(R.id.tv_date);
            ll_background = view.findViewById(R.id.ll_background);
            iv_jiaotou = view.findViewById(R.id.iv_jiaotou);
            rl_chaojitehui = view.findViewById(R.id.rl_chaojitehui);
            layout_all_base = view.findViewById(R.id.layout_all_base);
        }
    }

}
