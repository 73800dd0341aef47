/*
 * initWidget reads the card number, writes it as text and draws its barcode at a size derived from
 * the screen width. createBarcode turns ZXing's BitMatrix into a bitmap pixel by pixel.
 */
package com.bm.futuretechcity.ui.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.utils.ScreenUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

/**
 * The one-card number (extra "cardId") as a Code 128 barcode, with the number written under it.
 */
public class CreateCodeActivity extends BaseActivity {
	TextView titleTv;
	LinearLayout leftLayout;
	private ImageView code_img;
	private TextView mobile_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_atys_create_tiaoxingma);
		initWidget();
	}

	@Override
	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("一卡通条码");
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		leftLayout.setOnClickListener(this);
		code_img = (ImageView) findViewById(R.id.code_img);
		mobile_code = (TextView) findViewById(R.id.mobile_code);

		String cardId = getIntent().getStringExtra("cardId");
		// Without a card number, only a tip is shown and no barcode is drawn.
		if (TextUtils.isEmpty(cardId)) {
			showTips("卡号不存在", 100);
			return;
		}
		mobile_code.setText(cardId);
		// 90% of the screen width, and a third of that for height; e.g. 1080 gives 972 × 324.
		int width = ScreenUtils.getScreenWidth(this) * 9 / 10;
		try {
			code_img.setImageBitmap(createBarcode(cardId, width, width / 3));
		} catch (Exception e) {
			// a card number Code 128 cannot carry
			showTips("条码生成失败", 100);
		}
	}

	private Bitmap createBarcode(String content, int width, int height) throws Exception {
		BitMatrix matrix = new MultiFormatWriter().encode(content,
				BarcodeFormat.CODE_128, width, height);
		// Sizes are read back from the matrix rather than reusing the requested width and height.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Row-major fill: set modules become opaque black, all others opaque white.
				pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// The stride w matches the row-major layout of pixels.
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	@Override
	public void widgetClick(View v) {
		if (v.getId() == R.id.leftLayout) {
			finish();
		}
	}
}
