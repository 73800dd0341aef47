// Stand-in for the payment SDK's PayTask, which hands an order to the outside payment service.
// That service cannot be had here, so this stand-in always answers unpaid: resultStatus 6001,
// the user did not pay.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Takes the order text and returns the payment result text. */
	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户未支付};result={}";
	}
}
