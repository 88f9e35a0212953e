/*
 * Shows a QR code built from the QRInfo in the intent, stored under that class's simple name,
 * together with its display text and title; each part is set only when present.
 */
package com.peldelia.doorbell.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.i;
import com.bumptech.glide.load.b.b_2;
import com.google.b.w;
import com.thirdparty.libzxing.encoding.EncodingUtils;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.qr.QRInfo;
import com.peldelia.doorbell.utils.JsonUtil;

import java.io.ByteArrayOutputStream;

public class QrCodeActivity extends BaseActivity {

	private Context context;

	@BindView(R.id.iv_qr_code)
	ImageView ivQrCode;
	@BindView(R.id.tx_qr_display)
	TextView txQrDisplay;

	@Override
	protected int getActivityType() {
		return 11;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_qr_code;
	}

	@Override
	protected void initView() {
		// Must run first, since ivQrCode and txQrDisplay stay null until binding.
		ButterKnife.bind(this);
		this.context = this;
		Intent intent = getIntent();
		if(intent != null){
			QRInfo record  = (QRInfo) intent.getSerializableExtra(QRInfo.class.getSimpleName());
			if(record != null){
				if(!TextUtils.isEmpty(record.getDisplay())){
					txQrDisplay.setText(record.getDisplay());
				}
				if(!TextUtils.isEmpty(record.getTitle())){
					setTitleText(record.getTitle());
				}
				try{
					String content = record.getQrContent();
					if(!TextUtils.isEmpty(content)){
						// Encodes at 186 dp converted to pixels, so the code keeps one physical
						// size on every screen density.
						Bitmap bitmap = EncodingUtils.createQRCode(content, JsonUtil.dpToPx(context, 186));
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// The bitmap becomes PNG bytes that are handed to Glide, which lets the
						// bitmap itself be recycled right after.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						byte[] bytes = stream.toByteArray();
						i.a(this)
								.a(bytes)
								.a(true)
								.a(b_2.SOURCE)
								.a(ivQrCode);
						bitmap.recycle();
					}
				} catch (w e) {
					ivQrCode.setImageResource(0);
				}
			}
		}
	}
}
