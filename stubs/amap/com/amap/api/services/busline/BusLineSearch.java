// Stand-in for the AMap search SDK's BusLineSearch. The bus-line server is replaced by the lines
// in BusLineData: by name, every line whose name holds the query; by id, the line with that id.
// The answer is posted to the main looper.
package com.amap.api.services.busline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearch {

	public interface OnBusLineSearchListener {
		void onBusLineSearched(BusLineResult result, int rCode);
	}

	private final BusLineQuery query;
	private OnBusLineSearchListener listener;

	public BusLineSearch(Context context, BusLineQuery query) {
		this.query = query;
	}

	public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
		this.listener = listener;
	}

	public void searchBusLineAsyn() {
		List<BusLineItem> found = new ArrayList<BusLineItem>();
		if (query.query != null) {
			for (BusLineItem line : BusLineData.lines()) {
				boolean match = query.getCategory() == BusLineQuery.SearchType.BY_LINE_ID
						? line.getBusLineId().equals(query.query)
						: line.getBusLineName().contains(query.query);
				if (match) {
					found.add(line);
				}
			}
		}
		int size = Math.max(1, query.pageSize);
		int from = Math.min(found.size(), Math.max(0, query.pageNumber) * size);
		int to = Math.min(found.size(), from + size);
		final BusLineResult result = new BusLineResult(query, (found.size() + size - 1) / size,
				new ArrayList<BusLineItem>(found.subList(from, to)));
		final OnBusLineSearchListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onBusLineSearched(result, 0);
				}
			}
		});
	}
}
