// Stands in for the afinal library's AjaxCallBack: the steps of a FinalHttp request, all called on the main looper.
package net.tsz.afinal.http;

public class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
