/*
 * Checks what the screens do when a request can't succeed: no connection, a stopped server, a
 * failure the server reports, and a body that isn't JSON. The first two are expected to end in the
 * same dialog, which keeps the list open until its positive button is pressed. A reported failure
 * only toasts the server's message. An unreadable body toasts a data error.
 */
package com.brilavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brilavo.activity.ComplainList;
import com.brilavo.activity.ComplainReply;
import com.brilavo.util.http.ApiRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public class NetworkErrorsTest extends AppTestBase {

	private static void assertErrorDialogClosesTheScreen(ComplainList list) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络有问题，请退出重试！", shadowOf(dialog).getMessage().toString());
		// The screen stays open while the dialog shows; only the button finishes it.
		assertFalse(list.isFinishing());
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(list.isFinishing());
	}

	@Test
	public void noNetworkShowsTheNetworkDialog() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network is marked disconnected before the activity is built, so the screen starts
		// with no network at all.
		for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		ComplainList list = Robolectric.buildActivity(ComplainList.class).setup().get();
		idle();
		// The screen is not waiting on a request when the dialog shows.
		assertFalse(list.isLoading());
		assertErrorDialogClosesTheScreen(list);
	}

	@Test
	public void unreachableServerShowsTheErrorDialog() throws Exception {
		// Stopping the server first makes the list's request fail to connect.
		server.stop();
		ComplainList list = Robolectric.buildActivity(ComplainList.class).setup().get();
		await(list);
		assertErrorDialogClosesTheScreen(list);
	}

	@Test
	public void failureTheServerReportsShowsItsMessage() throws Exception {
		ComplainReply reply = Robolectric.buildActivity(ComplainReply.class,
				new Intent().putExtra("complainId", "99")).setup().get();
		await(reply);
		assertEquals("投诉不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(reply.isFinishing());
	}

	@Test
	public void bodyThatCannotBeReadShowsDataError() throws Exception {
		// Port 0 takes any free port on loopback, and the port is read back below.
		HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		html.createContext("/", exchange -> {
			// The fixed length must match the six bytes written below.
			exchange.sendResponseHeaders(200, 6);
			exchange.getResponseBody().write("<html>".getBytes());
			exchange.close();
		});
		html.start();
		// Setting ApiRequest.SERVER_PROPERTY sends the list's request to this server, which
		// answers every path with the same HTML.
		System.setProperty(ApiRequest.SERVER_PROPERTY, "http://localhost:" + html.getAddress().getPort());
		try {
			ComplainList list = Robolectric.buildActivity(ComplainList.class).setup().get();
			await(list);
			assertEquals("数据异常！", ShadowToast.getTextOfLatestToast());
		} finally {
			// Stopped in finally, so a failed assertion doesn't leave the port open.
			html.stop(0);
		}
	}
}
