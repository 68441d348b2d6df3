/*
 * Shows a grid of phone country prefixes fetched from the server and hands the tapped entry back
 * to other screens. onCreate wires the back button and starts the request. The success callback
 * flattens the JSON reply with toListMap and passes the list to initGridView, which builds the
 * rows and the click handler. A tap posts the chosen CountryCodeInfo on the default EventBus as an
 * EventSelectPrefix and closes the screen, so the receiving screen must be registered on that bus
 * before this one opens.
 */
package com.alvilor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalraren.ktv.R;
import com.github.dalveto.base.BaseActivity;
import com.github.dalveto.widgets.ScaleContainer;
import com.alvilor.auxiliaryclass.LogUtil;
import com.alvilor.bean.CountryCodeInfo;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.jaldavio.EventBus.EventSelectPrefix;
import com.pc.parentcalendar.PcApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CountryCodeSelectedActivity extends BaseActivity {
    /**
     * Gets an adapter only after a successful, non-empty reply; otherwise the grid stays blank.
     */
    private GridView gridview_country_code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code_selected);
        gridview_country_code = (GridView) findViewById(R.id.gridview_country_code);
        ScaleContainer backBtn = (ScaleContainer) findViewById(R.id.scale_page_back);
        // The back button may be absent from the layout, so a missing view skips the wiring
        // instead of throwing.
        if (null != backBtn) {
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CountryCodeSelectedActivity.this.finish();
                }
            });
        }
        requestPHONE_COUNTRY();
    }

    private void initGridView(final List<CountryCodeInfo> listCountry){
        List<Map<String, Object>> list = new ArrayList<>();

        //应用当前选择的语言：0 简体中文，1 英文，2 繁体中文
        int gugan0 = PcApplication.getHelper().getInt("gugan0", 0);
        for (int i = 0; i < listCountry.size(); i++)
        {
            Map map = new HashMap();
            // Setting 0 or 2 shows the getChname value and any other value the getEngname value,
            // each followed by the prefix in brackets; e.g. a name with prefix 86 becomes
            // "name(86)".
            if(gugan0 == 0 || gugan0 == 2)
                map.put("item_title", listCountry.get(i).getChname() + "(" + listCountry.get(i).getPrefixcode() + ")");
            else
                map.put("item_title",listCountry.get(i).getEngname() + "(" + listCountry.get(i).getPrefixcode() + ")");
            // The prefix is turned into text because SimpleAdapter binds each value to a TextView
            // here.
            map.put("item_code","" + listCountry.get(i).getPrefixcode());
            list.add(map);
        }
        if (list.size() > 0){
            SimpleAdapter s_adaper = new SimpleAdapter(this,list,R.layout.item_gridview_countrycode,
                    new String[]{"item_title","item_code"},new int[]{R.id.tv_gridview_item_title,R.id.tv_gridview_item_code});
            gridview_country_code.setAdapter(s_adaper);
            gridview_country_code.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position equals the index in listCountry because rows were added in
                    // list order and none were skipped.
                    EventBus.getDefault().post(new EventSelectPrefix(listCountry.get(position)));
                    CountryCodeSelectedActivity.this.finish();
                }
            });
        }else{
            // An empty parse result leaves the grid without rows and only shows a short toast.
            Toast.makeText(getApplication(),"数据为空",Toast.LENGTH_SHORT).show();
        }
    }

    private void requestPHONE_COUNTRY(){
        CommonInterface.requestPHONE_COUNTRY (new ReqInterface() {
            @Override
            public void dispose(String path, Object result,Object object) {
                LogUtil.e("requestPHONE_COUNTRY dispose "+result.toString());
                // The grid is built inside the request callback, so it only appears after the
                // reply arrives.
                initGridView(toListMap(result.toString()));
            }

            @Override
            public void fail(String path, Object object,Object errormsg) {
                LogUtil.e("requestPHONE_COUNTRY fail "+errormsg.toString());
                Toast.makeText(getApplication(),"请求失败："+errormsg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    public List<CountryCodeInfo> toListMap(String jsonStr) {
        List<CountryCodeInfo> list = new ArrayList<CountryCodeInfo>();
        JSONObject jsonObj = JSON.parseObject(jsonStr);
        // The value under each top-level key is parsed as a JSON array of CountryCodeInfo and
        // appended. Entries come out grouped by key, in the key order of the parsed object, and
        // null or empty arrays add nothing.
        for (Object k : jsonObj.keySet()) {
            LogUtil.e("toListMap key为："+k+"值为："+jsonObj.get(k));
            List<CountryCodeInfo> temp = JSON.parseArray(jsonObj.get(k).toString(),CountryCodeInfo.class);
            if (null!=temp&&temp.size() > 0) {
                list.addAll(temp);
            }
        }
        return list;
    }
}
