/*
 * Drives the complaint list screen against the test server. It opens the list, reads rows through
 * the ListView's adapter, clicks them and checks which screen starts next. It then follows a
 * replied complaint into its reply screen and on to the home page's unread count. Paging and the
 * empty state come from restarting the server with other arguments. A new complaint is put
 * straight into the server's array before the add screen's result is delivered, so the reload has
 * something new to show.
 */
package com.brilavo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilavo.activity.AppHomePage;
import com.brilavo.activity.ComplainAdd;
import com.brilavo.activity.ComplainList;
import com.brilavo.activity.ComplainReply;
import com.brilavo.util.storage.PreferenceStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ComplainListTest extends AppTestBase {

	/**
	 * Builds and starts the list, then calls await on it, as every test does before it counts rows
	 * or reads the loaded page.
	 */
	private ComplainList open() throws InterruptedException {
		ComplainList list = Robolectric.buildActivity(ComplainList.class).setup().get();
		await(list);
		return list;
	}

	private static ListView rows(ComplainList list) {
		return (ListView) list.findViewById(R.id.complain_list_listView);
	}

	private static void assertEmptyState(ComplainList list, int empty, int loadMore) {
		assertEquals(empty, list.findViewById(R.id.complain_list_empty_relativLayout).getVisibility());
		assertEquals(loadMore, list.findViewById(R.id.complain_loadMore_button).getVisibility());
	}

	private static View row(ComplainList list, int position) {
		// Passes no view to reuse, so each call builds a new row view from the item at that
		// position rather than handing back one already on screen.
		return rows(list).getAdapter().getView(position, null, rows(list));
	}

	@Test
	public void repliedComplaintOpensItsReplyWhichIsThenRead() throws Exception {
		ComplainList list = open();
		assertEquals(2, rows(list).getCount());
		// Newest first: the open complaint, then the replied one.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.textView_status).getVisibility());
		View replied = row(list, 1);
		assertEquals("星光影城", ((TextView) replied.findViewById(R.id.textView_title)).getText().toString());
		assertEquals("广东省 广州市 天河区", ((TextView) replied.findViewById(R.id.textView_subscript)).getText().toString());
		assertEquals(View.VISIBLE, replied.findViewById(R.id.textView_status).getVisibility());

		// The open complaint at position 0 starts nothing, so getNextStartedActivity gives null.
		// Only the replied row leads on to ComplainReply.
		rows(list).performItemClick(row(list, 0), 0, 0);
		assertEquals(null, shadowOf(list).getNextStartedActivity());
		rows(list).performItemClick(replied, 1, 1);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(ComplainReply.class.getName(), detail.getComponent().getClassName());

		// Launches the reply screen with the very intent the list started, so it carries whatever
		// extras the list put in for that row.
		ComplainReply reply = Robolectric.buildActivity(ComplainReply.class, detail).setup().get();
		await(reply);
		assertEquals("投诉0", ((TextView) reply.findViewById(R.id.complain_content_textView)).getText().toString());
		assertEquals("回复0", ((TextView) reply.findViewById(R.id.complain_reply_textView)).getText().toString());

		// The server counts unread replies only for complaints whose device matches the request,
		// and it marks a complaint read when its reply is fetched. Storing DEVICE here lets the
		// home page ask for the same device, whose count view is then expected hidden.
		new PreferenceStore(reply).putString("DeviceCode", DEVICE);
		AppHomePage home = Robolectric.buildActivity(AppHomePage.class).setup().get();
		await(home);
		assertEquals(View.GONE, home.findViewById(R.id.count).getVisibility());
	}

	@Test
	public void nextPageLoadsOnScrollWhileMoreExist() throws Exception {
		restartServer(5, 40, 1);
		ComplainList list = open();
		// The first page holds 30 rows. Selecting the last one, position 29, makes the list fetch
		// more, and 45 rows follow, so the second request brought 15.
		assertEquals(30, rows(list).getCount());
		assertEmptyState(list, View.GONE, View.VISIBLE);
		rows(list).setSelection(29);
		await(list);
		assertEquals(45, rows(list).getCount());
		assertEquals("投诉0", serverContent(list, 44));
	}

	private String serverContent(ComplainList list, int position) throws Exception {
		// The row's code is the complaint's id, which the server sets to its array index plus one,
		// so code 1 maps back to index 0. Position 44 is the oldest row loaded, since the server
		// lists newest first.
		String code = ((com.brilavo.bean.TicketInfo) rows(list).getItemAtPosition(position)).code;
		JSONObject complaint = server.complaints().getJSONObject(Integer.parseInt(code) - 1);
		return complaint.getString("content");
	}

	@Test
	public void noComplaintsSaysSo() throws Exception {
		restartServer(0, 0, 1);
		ComplainList list = open();
		// With nothing on the server, the list toasts that there is no data, shows its empty
		// layout and hides the load-more button.
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		assertEmptyState(list, View.VISIBLE, View.GONE);
	}

	@Test
	public void addButtonsOpenComplainAddAndComingBackReloads() throws Exception {
		ComplainList list = open();
		ShadowActivity shadow = shadowOf(list);
		// Both buttons start ComplainAdd for a result. The two getNextStartedActivityForResult
		// calls take those launches in order, and the second one's intent is the one answered
		// below.
		click(list.findViewById(R.id.complain_loadMore_button));
		click(list.findViewById(R.id.complain_refresh_button));
		assertEquals(ComplainAdd.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
		Intent add = shadow.getNextStartedActivityForResult().intent;
		assertEquals(ComplainAdd.class.getName(), add.getComponent().getClassName());

		// Id 3 keeps the server's rule of index plus one after the two complaints on file, and the
		// device matches DEVICE, so the list's request counts it as its own.
		server.complaints().put(new JSONObject("{id:'3',device:'" + DEVICE + "',cinema:'体育影院',content:'新',reply:''}"));
		// RESULT_OK makes the list reload. The server lists newest first, so the added complaint's
		// cinema heads row 0.
		shadow.receiveResult(add, Activity.RESULT_OK, null);
		await(list);
		assertEquals(3, rows(list).getCount());
		assertEquals("体育影院", ((TextView) row(list, 0).findViewById(R.id.textView_title)).getText().toString());
	}
}
