/*
 * Tapping pay checks the typed amount, builds a quoted key=value order string from the card id,
 * user id and amount, and hands it to PayTask on a new thread. The SDK's answer comes back to
 * mHandler as a message tagged SDK_PAY_FLAG and is shown as a toast on the main thread.
 */
package com.bm.futuretechcity.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.config.Consts;
import com.bm.futuretechcity.utils.ToastUtil;

/**
 * Tops up the one-card (extras cardId, userId): the amount entered goes to the payment SDK on a
 * background thread, and its answer is shown on the main thread.
 */
public class PayDemoActivity extends BaseActivity {
	/**
	 * Tags the message posted by the pay thread, so handleMessage ignores any other message.
	 */
	private static final int SDK_PAY_FLAG = 1;

	TextView titleTv;
	LinearLayout leftLayout;
	TextView product_price;
	EditText edt_price;
	Button pay;

	String cardId, userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_main);
		cardId = getIntent().getStringExtra("cardId");
		userId = getIntent().getStringExtra("userId");
		initWidget();
	}

	@Override
	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("一卡通充值");
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		product_price = (TextView) findViewById(R.id.product_price);
		edt_price = (EditText) findViewById(R.id.edt_price);
		pay = (Button) findViewById(R.id.pay);
		product_price.setText("充值卡号：" + cardId);
		leftLayout.setOnClickListener(this);
		pay.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.pay:
			String price = edt_price.getText().toString().trim();
			// Accepts digits with at most two decimals: "12", "12.5" and "0.01" pass, while ".5",
			// "12." and "1.234" fail. "0" and "0.00" match but are rejected by the > 0 test.
			// Because of the regex, parseDouble only ever sees a plain number.
			if (!price.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(price) <= 0) {
				ToastUtil.show(this, "请输入正确的充值金额");
				break;
			}
			pay(getOrderInfo(price));
			break;
		default:
			break;
		}
	}

	private String getOrderInfo(String price) {
		// The order number is the card id followed by the current milliseconds, so each tap makes
		// a new one, and body carries "cardId,userId". Every value sits in double quotes, e.g.
		// total_fee="10.5".
		return "out_trade_no=\"" + cardId + System.currentTimeMillis() + "\""
				+ "&subject=\"一卡通充值\"" + "&body=\"" + cardId + "," + userId + "\""
				+ "&total_fee=\"" + price + "\"" + "&notify_url=\""
				+ Consts.PAY_NOTIFY_URL + "\"";
	}

	private void pay(final String orderInfo) {
		// PayTask.pay blocks until the payment ends, so it runs off the main thread; mHandler was
		// built on the main thread and shows the result there.
		new Thread() {
			@Override
			public void run() {
				String result = new PayTask(PayDemoActivity.this).pay(orderInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	/** Reads resultStatus={...} from the SDK's answer: 9000 paid, 8000 being confirmed. */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != SDK_PAY_FLAG) {
				return;
			}
			String result = (String) msg.obj;
			String status = "";
			// Takes the text between "resultStatus={" and the next "}", e.g.
			// "resultStatus={9000};memo={}" gives "9000"; without the marker, status stays empty
			// and the failure toast is shown.
			int start = result.indexOf("resultStatus={");
			if (start >= 0) {
				start += "resultStatus={".length();
				status = result.substring(start, result.indexOf("}", start));
			}
			if ("9000".equals(status)) {
				ToastUtil.show(PayDemoActivity.this, "支付成功");
			} else if ("8000".equals(status)) {
				ToastUtil.show(PayDemoActivity.this, "支付结果确认中");
			} else {
				ToastUtil.show(PayDemoActivity.this, "支付失败");
			}
		}
	};
}
