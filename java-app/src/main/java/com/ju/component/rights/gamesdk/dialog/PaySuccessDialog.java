/*
 * Full-screen dialog in the mydialog style that shows a title and a formatted price; its OK button
 * dismisses it. The owner reacts through a dismiss listener: PayQrActivity finishes itself when
 * this dialog is dismissed.
 */
package com.ju.component.rights.gamesdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ju.component.rights.gamesdk.R;

/**
 * 支付结果提示View dialog.
 */
public class PaySuccessDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so that onCreate can format the price through the price string resource.
     */
    private Context context;
    private Button okButton;
    private String title;
    private String price;

    public PaySuccessDialog(Context context, String title, String price) {
        super(context, R.style.mydialog);
        this.context=context;
        this.price=price;
        this.title=title;
    }


    @Override
    public void onClick(View v) {
        // Only the OK button is handled; dismissing fires the owner's dismiss listener.
        if(v.equals(okButton)){
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_suc_view);
        // setLayout after setContentView stretches the dialog window to full screen.
        this.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        TextView txtTitle=findViewById(R.id.text_title);
        TextView txtPrice=findViewById(R.id.text_price);
        okButton=findViewById(R.id.btn_ok);
        txtTitle.setText(title);
        // A null or empty price leaves text_price as the layout defines it; otherwise the price is
        // formatted through R.string.price.
        if (!TextUtils.isEmpty(price)) {
            txtPrice.setText(context.getString(R.string.price, price));
        }
        okButton.setOnClickListener(this);
    }
}
