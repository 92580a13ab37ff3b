/*
 * Shared setup for the Robolectric tests. Before each test it fixes the device code to DEVICE,
 * starts StubServer with data from restartServer, points ApiRequest at it through the server
 * property, and stops it afterwards. The helpers drive the paused main looper: click and choose
 * run the work queued by a tap, await keeps idling until a NetworkActiviy's request ends, and
 * pickRegionAndCinema walks the province, city, district and cinema dialogs.
 */
package com.brilavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brilavo.activity.NetworkActiviy;
import com.brilavo.stub.StubServer;
import com.brilavo.util.DebugConfig;
import com.brilavo.util.http.ApiRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Runs the stand-in server on a free loopback port with small data of its own: one province,
 * city and district, two cinemas, one ticket, and complaints for the device DEVICE.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static final String DEVICE = "TESTDEVICE001";
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// DebugConfig supplies the device parameter that buildUrl adds to every request.
		DebugConfig.setDeviceCode(DEVICE);
		// One replied (unread) complaint and one open complaint of DEVICE, and none of another
		// device.
		restartServer(1, 1, 0);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Restarts the server with replied complaints (unread), open ones, and one of another device
	 * when other is 1.
	 */
	protected void restartServer(int replied, int open, int other) throws Exception {
		// Stops the previous server so that a test can restart it with other counts.
		if (server != null) {
			server.stop();
		}
		StringBuilder complaints = new StringBuilder();
		// Complaints come in order: replied, then open, then other. With 3, 2 and 1, indexes 0-2
		// belong to DEVICE with a reply text, 3-4 to DEVICE with an empty reply, and 5 to OTHER.
		for (int i = 0; i < replied + open + other; i++) {
			// No comma before the first entry, one before each later entry.
			complaints.append(i == 0 ? "" : ",").append("{device:'").append(i < replied + open ? DEVICE : "OTHER")
					.append("',cinema:'星光影城',content:'投诉").append(i).append("',contact:'1',reply:'")
					.append(i < replied ? "回复" + i : "").append("'}");
		}
		// Provinces hold cities, cities hold districts, and districts hold cinemas with their
		// tickets; cinema index 0 is m1 with one ticket, and index 1 is m2 with none.
		server = new StubServer(0, "{provinces:[{key:'p1',label:'广东省',cities:[{key:'c1',label:'广州市',"
				+ "districts:[{key:'d1',label:'天河区',cinemas:[{key:'m1',label:'星光影城',tickets:[{ticketCode:'A/1',"
				+ "cinemaName:'星光影城',hallName:'3号厅',movieName:'长空',showTime:'19:30',seatInfo:'6排9座',"
				+ "ticketPrice:'45',handFree:'2'}]},{key:'m2',label:'体育影院',tickets:[]}]}]}]}],complaints:["
				+ complaints + "]}");
		// Each restart gets a new port, so the property is set again.
		System.setProperty(ApiRequest.SERVER_PROPERTY, "http://localhost:" + server.port());
	}

	protected static void idle() {
		// Robolectric's paused main looper runs nothing by itself; this advances its clock by 100
		// ms and runs whatever is due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * Lets the main looper run until the activity's request is answered.
	 */
	protected static void await(NetworkActiviy activity) throws InterruptedException {
		// Runs the tasks queued so far before isLoading is first read.
		idle();
		// Allows up to 10 seconds of real time. The sleep lets real time pass for the HTTP answer,
		// while each idle runs the main-looper work it queued.
		for (long end = System.currentTimeMillis() + 10000; activity.isLoading();) {
			assertTrue("request still running", System.currentTimeMillis() < end);
			Thread.sleep(10);
			idle();
		}
		// Runs work queued as loading ended, so callers assert on the finished screen.
		idle();
	}

	protected static void click(View view) {
		// performClick returns false when no click listener is set, which fails the test.
		assertTrue(view.performClick());
		idle();
	}

	/**
	 * Picks the item of the list dialog shown last.
	 */
	protected static void choose(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		shadowOf(dialog).clickOnItem(which);
		idle();
	}

	/**
	 * Picks the first province, city and district, then the cinema, on a screen with the region
	 * buttons; each request shows the loading dialog until it is answered.
	 */
	protected static void pickRegionAndCinema(NetworkActiviy screen, int cinema) throws InterruptedException {
		for (int button : new int[] { R.id.province_button, R.id.city_button, R.id.district_button }) {
			assertTrue(screen.findViewById(button).performClick());
			// Right after the tap, before any answer, the loading dialog is the latest dialog.
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			// The text is ApiRequest's default loadingText.
			assertEquals("加载中", ((TextView) loading.findViewById(R.id.loading_text)).getText().toString());
			await(screen);
			// Once answered, the loading dialog is closed and a list dialog of the results is the
			// latest alert.
			assertFalse(loading.isShowing());
			// Index 0 is the only province, city and district in the server's data.
			choose(0);
		}
		// Picking the district asks for its cinemas at once.
		await(screen);
		// With the base data, index 0 is cinema m1 and index 1 is m2.
		choose(cinema);
	}
}
