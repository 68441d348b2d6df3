/*
 * Static entry points that start WeChat login and payment through one shared IWXAPI held in api.
 * Whichever path runs first creates and registers api. Login uses the current
 * WxData.WEIXIN_APP_ID, while payment first copies the appid and partnerid from its order string
 * into WxData. Once api exists it is reused, so a later payment with a different appid does not
 * register again.
 */
package com.norverex.kcnew.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.github.dalveto.utils.KtvLg;
import com.pc.chbase.utils.ToastUtils;
import com.pc.parentcalendar.PcApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信相关方法，支付登陆等
 */
public class WxLogin {
    /**
     * Null until one of the initWx overloads creates it; every send goes through this instance.
     */
    public static IWXAPI api;



    /**
     * 初始化微信api，返回是否安装了微信
     */
    private static boolean initWx(Context context) {
        // The context is refreshed on every call so that UIUtils toasts shown later by
        // WXEntryActivity have one to use.
        UIUtils.initContext(context);
        if(api==null){
            api=WXAPIFactory.createWXAPI(context,WxData.WEIXIN_APP_ID,true);
            api.registerApp(WxData.WEIXIN_APP_ID);
        }
        return api.isWXAppInstalled();
    }

    //微信登陆
    public static void longWx() {

        if(api==null){
            initWx(PcApplication.getContext());
        }

        if(api==null){
            ToastUtils.showSHORT("");

            return;
        }
        if(!api.isWXAppInstalled()){
            ToastUtils.showSHORT("");
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        //应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.scope = WxData.SCOPE;
        //用于保持请求和回调的状态，授权请求后原样带回给第三方
        req.state = WxData.STATE;
        api.sendReq(req);

    }


    /**
     * 微信支付
     * @param body 形如 key1=value1&key2=value2 的订单参数
     */
    public static void wechatPayment(String body){
        try{
            // Parsing example: "appid=wx1&sign=a=b&x" gives appid→wx1 and sign→a=b, because the
            // limit of 2 keeps later '=' characters in the value, and "x" is dropped. A key that
            // is absent leaves its PayReq field null. A null body throws, and the catch shows the
            // exception message.
            String[]kvStrings=body.split("&");
            Map<String,String>orderParams=new HashMap<>();
            for(String kvString:kvStrings){
                String[]temps= kvString.split("=", 2);
                if(temps.length==2){
                    orderParams.put(temps[0],temps[1]);
                }
            }
            KtvLg.d("wechatPayment -> "+orderParams);
            PayReq request = new PayReq();
            request.appId =orderParams.get("appid");
            request.partnerId =orderParams.get("partnerid");
            request.packageValue = "Sign=WXPay";
            request.prepayId=orderParams.get("prepayid");
            request.nonceStr =orderParams.get("noncestr");
            request.timeStamp =orderParams.get("timestamp");
            request.sign =orderParams.get("sign");
            // This may create api using the appid and partnerid just parsed. The request is sent
            // only if WeChat is installed.
            boolean isPay=checkWechatPayment(request.appId,request.partnerId);
            if(isPay){
                api.sendReq(request);
            }

        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.showSHORT("" +e.getMessage());
        }
    }
    private static boolean initWx(String appId,String partnerId) {
        UIUtils.initContext(PcApplication.getContext());
        // The ids are written to WxData before api is created, so the registered app id matches
        // the one WXEntryActivity uses later when it handles the reply.
        WxData.WEIXIN_APP_ID=appId;
        WxData.WEIXIN_PARTNER_ID=partnerId;
        if(api==null){
            api=WXAPIFactory.createWXAPI(PcApplication.getContext(),WxData.WEIXIN_APP_ID,true);
            api.registerApp(WxData.WEIXIN_APP_ID);
        }
        return api.isWXAppInstalled();
    }
    public static boolean checkWechatPayment(String AppId,String partnerId){

        if(api==null){
            // The ids are checked only when api does not exist yet; once it exists, empty ids pass
            // straight to the install check.
            if(TextUtils.isEmpty(AppId)){
                ToastUtils.showSHORT("");
                return false;
            }
            if(TextUtils.isEmpty(partnerId)){
                ToastUtils.showSHORT("");
                return false;
            }
            initWx(AppId,partnerId);
        }

        if(api==null){
            ToastUtils.showSHORT("");
            return false;

        }
        if(!api.isWXAppInstalled()){
            ToastUtils.showSHORT("");
            return false;
        }
        return true ;
    }

}
