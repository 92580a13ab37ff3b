/*
 * Shows the user's earlier complaints as a list fetched in pages of 30. The first page loads on
 * create, and the list reloads from the start whenever any started activity returns. loadNextPage
 * reuses the same request with a moved range. onRequestSuccess switches between the empty layout
 * and the add button, sets up the adapter the first time data arrives, and moves pageStart
 * forward.
 */
package com.brilavo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brilavo.R;
import com.brilavo.adapter.TicketAdapter;
import com.brilavo.util.Logger;
import com.brilavo.util.http.request.ComplainListRequest;

/**
 * 影投诉列表界面，历史投诉
 * 
 */
public class ComplainList extends NetworkActiviy {

	private ImageButton backButton;
	private ListView complainListView;
	private RelativeLayout emptyLayout;
	private Button emptyAddButton;
	private Button addButton;

	public int pageSize = 30;
	public int pageStart;
	ComplainListRequest complainRequest;
	TicketAdapter complainAdapter;

	/**
	 * Always restarts at offset 0 with a new request, passing (0, 30) as the range.
	 */
	private void sendHttpRequest() {
		pageStart = 0;
		complainRequest = new ComplainListRequest(pageStart, pageStart + pageSize);
		startRequest(complainRequest);
	}

	AbsListView.OnScrollListener scrollListener = new ComplainListScrollListener(this);

	final void loadNextPage() {
		// After one successful page pageStart is 30, so this passes (30, 60) to the existing
		// request object.
		complainRequest.setRange(pageStart, pageStart + pageSize);
		startRequest(complainRequest);
	}

	@Override
	protected void onRequestSuccess() {
		super.onRequestSuccess();

		if (complainRequest != null) {
			if (complainRequest.list.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				addButton.setVisibility(View.GONE);
			} else {
				emptyLayout.setVisibility(View.GONE);
				addButton.setVisibility(View.VISIBLE);
			}
		} else {
			emptyLayout.setVisibility(View.GONE);
			addButton.setVisibility(View.VISIBLE);
		}

		if (complainRequest.list.size() > 0) {
			// The adapter is built only once, over the list of the request present at that time;
			// later pages only trigger notifyDataSetChanged.
			if (complainAdapter == null) {
				complainAdapter = new TicketAdapter(appContext, complainRequest.list);
				complainListView.setAdapter(complainAdapter);
				complainListView.setOnItemClickListener(new ComplainItemClickListener(this));
				complainListView.setOnScrollListener(scrollListener);
			}

			complainAdapter.notifyDataSetChanged();

			// Moves forward only when a page returned items, so an empty page leaves the offset
			// unchanged.
			pageStart += pageSize;
		} else {
			showToast("暂无数据");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logDebug(tag, "requestCode" + requestCode + "  " + "resultCode" + resultCode);
		// Every result, whatever its request or result code, reloads the list from offset 0.
		sendHttpRequest();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_complain_list);

		tag = "ComplainList";

		backButton = (ImageButton) findViewById(R.id.back_button);
		complainListView = (ListView) findViewById(R.id.complain_list_listView);

		emptyLayout = (RelativeLayout) findViewById(R.id.complain_list_empty_relativLayout);

		emptyAddButton = (Button) findViewById(R.id.complain_refresh_button);
		addButton = (Button) findViewById(R.id.complain_loadMore_button);

		backButton.setOnClickListener(new ComplainListBackListener(this));
		emptyAddButton.setOnClickListener(new ComplainAddStartListener(this));
		addButton.setOnClickListener(new ComplainAddOpenListener(this));

		sendHttpRequest();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
