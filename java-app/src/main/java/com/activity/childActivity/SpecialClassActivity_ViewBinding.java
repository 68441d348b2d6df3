/*
 * Connects SpecialClassActivity's annotated fields to views in its layout and clears them again.
 * Each field is found by id under a root view and cast to the field's type, and
 * findRequiredViewAsType fails if a view is absent or of the wrong type. unbind nulls every field
 * and may run only once for each binding.
 */
package com.activity.childActivity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalraren.ktv.R;

public class SpecialClassActivity_ViewBinding implements Unbinder {
  private SpecialClassActivity target;

  @UiThread
  public SpecialClassActivity_ViewBinding(SpecialClassActivity target) {
    // The window's decor view is the root of the whole window, so any id in the activity's content
    // is found once the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialClassActivity_ViewBinding(SpecialClassActivity target, View source) {
    this.target = target;

    target.special_radioGroup = Utils.findRequiredViewAsType(source, R.id.special_radioGroup, "field 'special_radioGroup'", RadioGroup.class);
    target.specialClass_rtn = Utils.findRequiredViewAsType(source, R.id.specialClass_rtn, "field 'specialClass_rtn'", RadioButton.class);
    target.allSong_rtn = Utils.findRequiredViewAsType(source, R.id.allSong_rtn, "field 'allSong_rtn'", RadioButton.class);
    target.location1 = Utils.findRequiredViewAsType(source, R.id.location1, "field 'location1'", TextView.class);
    target.location2 = Utils.findRequiredViewAsType(source, R.id.location2, "field 'location2'", TextView.class);
    target.location3 = Utils.findRequiredViewAsType(source, R.id.location3, "field 'location3'", TextView.class);
    target.symbol1 = Utils.findRequiredViewAsType(source, R.id.symbol1, "field 'symbol1'", TextView.class);
    target.symbol2 = Utils.findRequiredViewAsType(source, R.id.symbol2, "field 'symbol2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialClassActivity target = this.target;
    // The first call clears target, so any second call ends here with an exception instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.special_radioGroup = null;
    target.specialClass_rtn = null;
    target.allSong_rtn = null;
    target.location1 = null;
    target.location2 = null;
    target.location3 = null;
    target.symbol1 = null;
    target.symbol2 = null;
  }
}
