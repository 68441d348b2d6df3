/*
 * Assigns SongClassFragment's six annotated fields from views under the given root, and clears
 * them in unbind. findRequiredViewAsType fails if an id is missing or its view has the wrong type.
 * Only the two-argument constructor exists here, so the root view must always be supplied by the
 * caller.
 */
package com.quarevex;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalraren.ktv.R;

public class SongClassFragment_ViewBinding implements Unbinder {
  private SongClassFragment target;

  /**
   * source should be the fragment's inflated root, because every id is looked up beneath it.
   */
  @UiThread
  public SongClassFragment_ViewBinding(SongClassFragment target, View source) {
    this.target = target;

    target.mSpecialGridView = Utils.findRequiredViewAsType(source, R.id.special_class_gv, "field 'mSpecialGridView'", GridView.class);
    target.mSpecialGridView2 = Utils.findRequiredViewAsType(source, R.id.special_class2_gv, "field 'mSpecialGridView2'", GridView.class);
    target.up_page = Utils.findRequiredViewAsType(source, R.id.up_page_tv, "field 'up_page'", TextView.class);
    target.down_page = Utils.findRequiredViewAsType(source, R.id.down_page_tv, "field 'down_page'", TextView.class);
    target.now_page = Utils.findRequiredViewAsType(source, R.id.now_page, "field 'now_page'", TextView.class);
    target.all_page = Utils.findRequiredViewAsType(source, R.id.all_page, "field 'all_page'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongClassFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws rather than clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpecialGridView = null;
    target.mSpecialGridView2 = null;
    target.up_page = null;
    target.down_page = null;
    target.now_page = null;
    target.all_page = null;
  }
}
