/*
 * A Dialog whose nested Builder shows a QR code. The caller passes the string to encode through
 * setImage; create then inflates dialog_share_qrcode in the Dialog_Xiaomi theme, encodes the
 * string into a square bitmap and puts it into img_qrcode. The dialog is returned without being
 * shown.
 */
package lptv.view.dialogview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalraren.ktv.R;
import com.google.zxing.WriterException;
import com.galtevik.EncodingHandler;

public class CustomPopDialog2 extends Dialog {


    public CustomPopDialog2(Context context) {
        super(context);
    }

    public CustomPopDialog2(Context context, int theme) {
        super(context, theme);
    }



    public static class Builder {
        private Context context;
        /**
         * The text encoded into the QR code, not an image; it stays null until setImage is called.
         */
        private String image;


        public Builder(Context context) {
            this.context = context;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Create the custom dialog
         */
        public CustomPopDialog2 create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomPopDialog2 dialog = new CustomPopDialog2(context, R.style.Dialog_Xiaomi);
            View layout = inflater.inflate(R.layout.dialog_share_qrcode, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            ImageView img_qrcode = (ImageView) layout.findViewById(R.id.img_qrcode);
            try {
                // getDimension returns pixels as a float, which is truncated here and used for
                // both width and height.
                int qrcode_hw = (int) context.getResources().getDimension(R.dimen.singer_sort_item_img_h);
                Bitmap qrcode_bm = EncodingHandler.createCode22(getImage(),  qrcode_hw, qrcode_hw,0);
                img_qrcode.setImageBitmap(qrcode_bm);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            return dialog;
        }
    }
}
