/*
 * Shows a QR code large enough to fill the screen. The code is built either from a URL string or
 * from raw bytes, drawn at 200 dp, turned into PNG bytes and loaded into the image view through
 * Glide with all caching off. Tapping the code closes the dialog, and show() makes the window fill
 * the screen before it appears.
 */
package com.peldelia.doorbell.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.WriterException;
import com.thirdparty.libzxing.encoding.EncodingUtils;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseDialog;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.utils.Utils;

import java.io.ByteArrayOutputStream;

public class BigQrCodeDialog extends BaseDialog {
    private ImageView mIvQrCode;

    public BigQrCodeDialog(Context context, String url) {
        super(context);
        initView(context, url);
    }

    public BigQrCodeDialog(Context context, byte[] buffer) {
        super(context);
        initView(context, buffer);
    }

    private void initView(Context context, byte[] buffer) {
        setContentView(R.layout.dialog_big_qr_code);
        mIvQrCode = findViewById(R.id.iv_qr_code);
        // Byte input goes through createQRCodeBitmap, which declares no WriterException, so no
        // catch is needed here.
        Bitmap bitmap = EncodingUtils.createQRCodeBitmap(buffer, Utils.dip2px(context, 200));
        loadQrCodeBitmap(context, bitmap);
    }

    private void initView(Context context, String url) {
        setContentView(R.layout.dialog_big_qr_code);
        mIvQrCode = findViewById(R.id.iv_qr_code);
        // Stays null if encoding throws, and loadQrCodeBitmap then does nothing.
        Bitmap bitmap = null;
        try {
            bitmap = EncodingUtils.createQRCode(url, Utils.dip2px(context, 200));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        loadQrCodeBitmap(context, bitmap);
    }

    private void loadQrCodeBitmap(Context context, Bitmap bitmap) {
        // A failed encoding leaves the image empty and also sets no tap-to-close listener.
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] qrCodeBytes = baos.toByteArray();
        // Caching is disabled so that a new code is never served from an earlier load.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(context).load(qrCodeBytes).apply(requestOptions).into(mIvQrCode);

        mIvQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // getWindow() can be null, so sizing is skipped in that case.
        if (getWindow() != null) {
            // Window size comes from the app-wide screen dimensions held in MyApp.
            getWindow().setLayout(MyApp.SCREENWIGHT, MyApp.SCREENHIGHT);
            // Hides the status bar and lays the content out behind it, so the QR code uses the
            // whole screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        // Called after the window is set up, so the dialog first appears already fullscreen.
        super.show();
    }
}
