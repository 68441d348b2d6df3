/*
 * Wires a MycenterLoginCodeView to its child views by looking each one up by resource id in a
 * source view and storing it in the target's fields, then drops those references in unbind. The
 * one-argument constructor passes the target as its own source, so it only works once the target's
 * layout is in place. Every lookup is required, so construction fails if any id is missing or has
 * the wrong type.
 */
package com.jaldavio.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalraren.ktv.R;

public class MycenterLoginCodeView_ViewBinding implements Unbinder {
  private MycenterLoginCodeView target;

  @UiThread
  public MycenterLoginCodeView_ViewBinding(MycenterLoginCodeView target) {
    this(target, target);
  }

  @UiThread
  public MycenterLoginCodeView_ViewBinding(MycenterLoginCodeView target, View source) {
    this.target = target;

    target.mCodeImg = Utils.findRequiredViewAsType(source, R.id.code_img, "field 'mCodeImg'", ImageView.class);
    target.mBtnConnect = Utils.findRequiredViewAsType(source, R.id.btn_connect_login, "field 'mBtnConnect'", TextView.class);
    // playConnect and deleteData are stored as plain View with no type check, so any view type
    // under these ids is accepted.
    target.playConnect = Utils.findRequiredView(source, R.id.play_connect, "field 'playConnect'");
    target.deleteData = Utils.findRequiredView(source, R.id.delete_data_tv, "field 'deleteData'");
    target.dataSize = Utils.findRequiredViewAsType(source, R.id.data_size_tv, "field 'dataSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MycenterLoginCodeView target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the view references, so the binding is marked as spent even
    // though the local copy is still used below.
    this.target = null;

    target.mCodeImg = null;
    target.mBtnConnect = null;
    target.playConnect = null;
    target.deleteData = null;
    target.dataSize = null;
  }
}
