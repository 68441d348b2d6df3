/*
 * Shows an order-payment panel from the activity_img layout: the product name, the price and an
 * image generated from a string, for a CustomDialog to host. All display work happens in
 * setDialog, which must run after initView has found the views; it also stores the dialog so
 * dismissDialog can close it later.
 */
package lptv.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.google.zxing.WriterException;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.utils.NumberUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.galtevik.EncodingHandler;

import lptv.bean.OrderDataBean;

public class XiaoMiDialog extends BaseLinearLayout {


    public XiaoMiDialog(Context context) {
        super(context);
    }

    public XiaoMiDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XiaoMiDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private CustomDialog mDialog;
    private ImageView exit_img;
    private TextView orderspricev, namev;
    /**
     * The string that setDialog encodes into the displayed image.
     */
    private String bitmap;
    private OrderDataBean.OrdersinfoBean date;

    @Override
    protected void initView(Context mContext) {
        exit_img = (ImageView) findViewById(R.id.exit_img);
        orderspricev = (TextView) findViewById(R.id.ordersprice);
        namev = (TextView) findViewById(R.id.name);
    }

    /**
     * Requires a non-null date, because its product name and price are read immediately.
     */
    public void setDialog(CustomDialog dialog, String bitmap, OrderDataBean.OrdersinfoBean date) {
        this.bitmap = bitmap;
        this.date = date;
        this.mDialog = dialog;
        String productname = date.getProductname();
        // The (float) cast applies to the price before dividing, so a price of 1990 becomes 19.9
        // where integer division would give 19; the result is passed as a string to
        // NumberUtils.formatDouble2Scale.
        String s = NumberUtils.formatDouble2Scale("" + (float) this.date.getOrdersprice() / 100);
        namev.setText(productname);
        orderspricev.setText(s);
        // The dimension is converted to pixels and truncated to int, then used for both width and
        // height, so the image is square.
        int msize = (int) getResources().getDimension(R.dimen.h_310);
        try {
            Bitmap qrCodeBitmap = EncodingHandler.createCode22(this.bitmap, msize, msize, 0);
            exit_img.setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        if (null != mDialog) mDialog.dismiss();
    }

    public interface DialogOnClickListener {
        void onOk();

    }

    DialogOnClickListener mListener;

    public void setOnclickListener(DialogOnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void initData(Context mContext) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_img;
    }

    @Override
    protected void initListener() {

    }

}
