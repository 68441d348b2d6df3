/*
 * Dialog that displays a code image generated from a string. Builder.create inflates
 * dialog_share_qrcode into a dialog with a custom style, encodes the builder's image string with
 * EncodingHandler into a square bitmap and places it in img_qrcode. Call setImage before create,
 * because the string is read only during create.
 */
package com.alvilor.view.dialogview;

import android.app.Dialog;
import android.content.Context;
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
        private String image;

        public Builder(Context context) {
            this.context = context;
        }


        public CustomPopDialog2 create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomPopDialog2 dialog = new CustomPopDialog2(context, R.style.Dialog_Xiaomi);

            View layout = inflater.inflate(R.layout.dialog_share_qrcode, null);
            // The setContentView call right after this replaces the content added here, so the
            // layout ends up as the only content.
            dialog.addContentView(layout, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            ImageView imageView = (ImageView) layout.findViewById(R.id.img_qrcode);

            try {
                // Edge length in whole pixels, taken from a dimension resource and used for both
                // width and height.
                int i= (int) context.getResources().getDimension(R.dimen.singer_sort_item_img_h);
                imageView.setImageBitmap(EncodingHandler.createCode22(getImage(), i, i, 0));
            } catch (WriterException e) {
                e.printStackTrace();
            }
            return dialog;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }

}
