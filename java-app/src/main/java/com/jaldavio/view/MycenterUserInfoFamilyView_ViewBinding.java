/*
 * Connects a MycenterUserInfoFamilyView to the twelve child views it uses: name, phone, type and
 * VIP texts, buttons to buy, renew, log out and connect, the user-info layout, and the
 * play-connect, delete-data and data-size views. Each is found by id in a source view, which
 * defaults to the target itself, and is assigned straight into the target's fields. unbind nulls
 * the same twelve fields and can run only once per binding. A missing id or a view of the wrong
 * class makes construction fail, so the layout must define every id listed here.
 */
package com.jaldavio.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalraren.ktv.R;

public class MycenterUserInfoFamilyView_ViewBinding implements Unbinder {
  private MycenterUserInfoFamilyView target;

  @UiThread
  public MycenterUserInfoFamilyView_ViewBinding(MycenterUserInfoFamilyView target) {
    this(target, target);
  }

  @UiThread
  public MycenterUserInfoFamilyView_ViewBinding(MycenterUserInfoFamilyView target, View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'mPhoneTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.user_type, "field 'mTypeTv'", TextView.class);
    target.mVipTv = Utils.findRequiredViewAsType(source, R.id.user_vip, "field 'mVipTv'", TextView.class);
    // This id comes from the com.pc.chui library's resource class rather than the app's, so that
    // module's id must be the one set on the buy button in this layout.
    target.mBtnBuy = Utils.findRequiredViewAsType(source, com.pc.chui.R.id.btn_buy_vip, "field 'mBtnBuy'", TextView.class);
    target.mBtnRenew = Utils.findRequiredViewAsType(source, R.id.btn_renew_vip, "field 'mBtnRenew'", TextView.class);
    target.mBtnLoginOut = Utils.findRequiredViewAsType(source, R.id.btn_login_out, "field 'mBtnLoginOut'", TextView.class);
    target.mBtnConnect = Utils.findRequiredViewAsType(source, R.id.btn_connect, "field 'mBtnConnect'", TextView.class);
    // Bound without a type check, like deleteData below.
    target.playConnect = Utils.findRequiredView(source, R.id.play_connect, "field 'playConnect'");
    target.mLayoutUserInfo = Utils.findRequiredViewAsType(source, R.id.layout_userinfo, "field 'mLayoutUserInfo'", LinearLayout.class);
    target.deleteData = Utils.findRequiredView(source, R.id.delete_data_tv, "field 'deleteData'");
    target.dataSize = Utils.findRequiredViewAsType(source, R.id.data_size_tv, "field 'dataSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MycenterUserInfoFamilyView target = this.target;
    // Guards against unbinding twice, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mPhoneTv = null;
    target.mTypeTv = null;
    target.mVipTv = null;
    target.mBtnBuy = null;
    target.mBtnRenew = null;
    target.mBtnLoginOut = null;
    target.mBtnConnect = null;
    target.playConnect = null;
    target.mLayoutUserInfo = null;
    target.deleteData = null;
    target.dataSize = null;
  }
}
