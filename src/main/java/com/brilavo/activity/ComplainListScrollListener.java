/*
 * Triggers paging for ComplainList's list: scroll events ask for the next page near the end of the
 * list, and scroll state changes refresh the adapter.
 */
package com.brilavo.activity;

import android.widget.AbsListView;

import com.brilavo.util.Logger;

class ComplainListScrollListener implements AbsListView.OnScrollListener {

	final ComplainList complainList;

	ComplainListScrollListener(ComplainList complainList) {
		super();
		this.complainList = complainList;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Logger.logDebug("loadListener", "totalItemCount" + totalItemCount
				+ " visibleItemCount" + visibleItemCount
				+ "  firstVisibleItem" + firstVisibleItem);
		// This fires one row early. With 20 rows, first visible 15 and 4 visible, 19 >= 19, so a
		// page loads if totalCount exceeds 20.
		if ((firstVisibleItem + visibleItemCount >= totalItemCount - 1)
				&& !complainList.isLoading()
				&& totalItemCount < complainList.complainRequest.totalCount) {
			complainList.loadNextPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		complainList.complainAdapter.notifyDataSetChanged();
	}
}
