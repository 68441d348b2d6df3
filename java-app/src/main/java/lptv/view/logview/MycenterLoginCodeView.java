/*
 * Shows a single image button, and a click on it opens the login flow through
 * StaticClassBean.logOpen, passing this view's context and its dialog field. The click only does
 * this while that field is null.
 */
package lptv.view.logview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.zalraren.ktv.R;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.ui.layout.BaseLinearLayout;

import lptv.auxiliaryclass.StaticClassBean;

public class MycenterLoginCodeView extends BaseLinearLayout implements View.OnClickListener {
    public ImageButton code_img;
    CustomDialog dialog;
    LogRegister logRegister;
    Context context;

    public MycenterLoginCodeView(Context context) {
        super(context);
    }

    public MycenterLoginCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.mycenter_login1_code;
    }

    @Override
    protected void initView(Context context) {
        this.context = context;
        code_img = findViewById(R.id.code_img);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initListener() {
        code_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_img:
                // The open call is skipped once a dialog is stored in this field, so a later click
                // opens nothing.
                if (dialog == null) {
                    StaticClassBean.logOpen(context, dialog);
                }
                break;
        }
    }


}
