/*
 * Robolectric tests of the home screen against the StubServer that AppTestBase runs. They check
 * that the device code is made once and kept, that the badge shows this device's unread reply
 * count, and that the three buttons open their screens.
 */
package com.brilavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brilavo.activity.AppHomePage;
import com.brilavo.activity.ComplainList;
import com.brilavo.activity.ExamineTicketNumber;
import com.brilavo.util.DebugConfig;
import com.brilavo.util.storage.PreferenceStore;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppHomePageTest extends AppTestBase {

	/**
	 * Builds the activity through create, start and resume, then waits until its first request is
	 * answered.
	 */
	private AppHomePage start() throws InterruptedException {
		AppHomePage home = Robolectric.buildActivity(AppHomePage.class).setup().get();
		await(home);
		return home;
	}

	@Test
	public void makesDeviceCodeOnceAndKeepsIt() throws Exception {
		AppHomePage home = start();
		assertNotNull(home.findViewById(R.id.btn_scan));
		// A new PreferenceStore on any app context reads the same file, so it sees what the
		// activity stored.
		String code = new PreferenceStore(home).getString("DeviceCode");
		// The code has 13 characters and matches what DebugConfig reports, so the activity
		// publishes the code it stored.
		assertEquals(13, code.length());
		assertEquals(code, DebugConfig.getDeviceCode());

		// A second launch must find the stored code and keep it rather than make a new one.
		start();
		assertEquals(code, new PreferenceStore(home).getString("DeviceCode"));
	}

	private TextView badgeWith(int replied, int open, int other) throws Exception {
		restartServer(replied, open, other);
		// Storing DEVICE first makes the home screen use it, so the count reflects the complaints
		// that restartServer gave to DEVICE.
		new PreferenceStore(RuntimeEnvironment.getApplication()).putString("DeviceCode", DEVICE);
		return (TextView) start().findViewById(R.id.count);
	}

	@Test
	public void badgeCountsThisDevicesUnreadReplies() throws Exception {
		// With 3 replied, 2 open and 1 of another device, only the 3 replied ones count.
		TextView badge = badgeWith(3, 2, 1);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());

		// A hundred unread replies show "..." instead of the number; with none the badge is gone,
		// even though open and foreign complaints exist.
		assertEquals("...", badgeWith(100, 0, 0).getText().toString());
		assertEquals(View.GONE, badgeWith(0, 2, 1).getVisibility());
	}

	@Test
	public void buttonsOpenTheirScreensAndComplainHidesTheBadge() throws Exception {
		new PreferenceStore(RuntimeEnvironment.getApplication()).putString("DeviceCode", DEVICE);
		// The server from startServer holds one replied complaint of DEVICE, so the badge starts
		// out visible.
		AppHomePage home = start();
		click(home.findViewById(R.id.btn_scan));
		// getNextStartedActivity takes the intent off the queue, so each check sees the next
		// intent.
		assertEquals(CaptureActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home.findViewById(R.id.btn_inquire));
		assertEquals(ExamineTicketNumber.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		View badge = home.findViewById(R.id.count);
		assertEquals(View.VISIBLE, badge.getVisibility());
		click(home.findViewById(R.id.tv_complain));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ComplainList.class.getName(), next.getComponent().getClassName());
		// Opening the complaint list hides the badge at once, without a new request.
		assertEquals(View.GONE, badge.getVisibility());
	}
}
