/*
 * Exercises c's static methods and fields, once with a recording d set into c.h and once without
 * it. The expected tags are built from this class's simple name, the test method and the source
 * line of each call. The flag test expects some calls to record nothing. The After method puts
 * back every static the tests touch.
 */
package com.brilavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.lidroid.xutils.e.c;
import com.lidroid.xutils.e.d;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

	/**
	 * What the recording d receives, one string per call, in call order.
	 */
	private final List<String> lines = new ArrayList<String>();
	private final Exception problem = new Exception("boom");

	/**
	 * Each method records a letter, the tag, the message and a throwable's message, so the
	 * assertions can tell which method was hit.
	 */
	private final d custom = new d() {
		@Override
		public void a(String tag, String msg) {
			lines.add("d " + tag + " " + msg);
		}

		@Override
		public void a(String tag, String msg, Throwable tr) {
			lines.add("e " + tag + " " + msg + " " + tr.getMessage());
		}

		@Override
		public void a(String tag, Throwable tr) {
			lines.add("w " + tag + " " + tr.getMessage());
		}

		@Override
		public void b(String tag, String msg) {
			lines.add("e " + tag + " " + msg);
		}
	};

	@After
	public void reset() {
		// These fields are static and outlive a test, so each is put back to the value the other
		// tests start from.
		c.h = null;
		c.a = "";
		c.b = true;
		c.c = true;
		c.f = true;
	}

	private static int nextLine() {
		// Frame 0 is nextLine itself and frame 1 is its caller. Called on line N, this returns
		// N+1, the line of the statement right after the call.
		return new Throwable().getStackTrace()[1].getLineNumber() + 1;
	}

	@Test
	public void tagsNameTheCallerAndGoToTheCustomLogger() {
		c.h = custom;
		int line = nextLine();
		c.a("hello");
		c.a = "app";
		c.b("bad");
		c.a("worse", problem);
		c.a(problem);
		String tag = "LoggerTest.tagsNameTheCallerAndGoToTheCustomLogger(L:";
		// Offsets count from the first call. The assignment to c.a sits at line+1, so the next
		// three calls are at line+2, +3 and +4.
		assertEquals("d " + tag + line + ") hello", lines.get(0));
		assertEquals("e app:" + tag + (line + 2) + ") bad", lines.get(1));
		assertEquals("e app:" + tag + (line + 3) + ") worse boom", lines.get(2));
		assertEquals("w app:" + tag + (line + 4) + ") boom", lines.get(3));
		// With a recording d set, no entry in Android's log is expected to carry this test's class
		// name.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertTrue(item.tag, !item.tag.contains("LoggerTest"));
		}
	}

	@Test
	public void withoutCustomLoggerGoesToAndroidLog() {
		int line = nextLine();
		c.a("hello");
		String tag = "LoggerTest.withoutCustomLoggerGoesToAndroidLog(L:" + line + ")";
		ShadowLog.LogItem item = ShadowLog.getLogsForTag(tag).get(0);
		assertEquals(Log.DEBUG, item.type);
		assertEquals("hello", item.msg);
	}

	@Test
	public void flagsSwitchMethodsOff() {
		c.h = custom;
		c.b = false;
		c.a("off");
		c.b("on");
		c.c = false;
		c.b("off");
		c.a("off", problem);
		c.a(problem);
		c.f = false;
		c.a(problem);
		// Only two of the six calls are expected to be recorded.
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).startsWith("e ") && lines.get(0).endsWith(" on"));
		assertTrue(lines.get(1).startsWith("w "));
	}
}
