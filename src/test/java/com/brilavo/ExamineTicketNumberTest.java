/*
 * Walks the ticket check screen. The region and cinema are chosen level by level, a number is
 * typed and submitted, and the intent the screen starts is then launched as TicketInfo to see
 * which view it shows. A known number leads to the ticket's details. An unknown one leads to the
 * server's message and a purchase view that offers a complaint. Missing levels or a blank number
 * stop with a prompt before any request.
 */
package com.brilavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brilavo.activity.ComplainAdd;
import com.brilavo.activity.ExamineTicketNumber;
import com.brilavo.activity.TicketInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ExamineTicketNumberTest extends AppTestBase {

	private ExamineTicketNumber screen;

	@Before
	public void open() {
		// A new screen for every test, so no choice made in one test carries into the next.
		screen = Robolectric.buildActivity(ExamineTicketNumber.class).setup().get();
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private void pickShowingLabels() throws InterruptedException {
		// Every test that submits needs this first, since submitting without a cinema only gives a
		// prompt.
		pickRegionAndCinema(screen, 0);
		assertEquals("广东省", text(R.id.province_textView));
		assertEquals("广州市", text(R.id.city_textView));
		assertEquals("天河区", text(R.id.district_textView));
		assertEquals("星光影城", text(R.id.cinema_textView));
	}

	private Intent verify(String number) throws InterruptedException {
		((EditText) screen.findViewById(R.id.complain_content_editText)).setText(number);
		click(screen.findViewById(R.id.complain_submit_button));
		await(screen);
		// Null when the screen started nothing, as with a blank number.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void knownTicketOpensItsDetails() throws Exception {
		pickShowingLabels();
		// The spaces around the number are expected to be gone. The details show A/1, and the
		// server matches ticket numbers exactly.
		Intent details = verify(" A/1 ");
		assertTrue(screen.isFinishing());

		TicketInfo info = Robolectric.buildActivity(TicketInfo.class, details).setup().get();
		String[] expected = { "A/1", "星光影城", "3号厅", "长空", "19:30", "6排9座", "45", "2" };
		int[] lines = { R.id.line1, R.id.line2, R.id.line3, R.id.line4, R.id.line5, R.id.line6, R.id.line7, R.id.line8 };
		for (int i = 0; i < lines.length; i++) {
			assertEquals(expected[i], ((TextView) info.findViewById(lines[i])).getText().toString());
		}
		assertEquals(View.GONE, info.findViewById(R.id.no_ticket_layout).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.complain).getVisibility());
	}

	@Test
	public void unknownTicketShowsTheServersMessageAndThePurchaseView() throws Exception {
		pickShowingLabels();
		Intent purchase = verify("B2");
		// The toast is the message field of the server's failure answer. With no ticketCode extra,
		// TicketInfo is expected to show its no-ticket layout instead of the ticket.
		assertEquals("票号不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(purchase.hasExtra("ticketCode"));

		TicketInfo info = Robolectric.buildActivity(TicketInfo.class, purchase).setup().get();
		assertEquals(View.GONE, info.findViewById(R.id.ticket_layout).getVisibility());
		assertEquals(View.VISIBLE, info.findViewById(R.id.no_ticket_layout).getVisibility());
		click(info.findViewById(R.id.complain));
		assertEquals(ComplainAdd.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void blankNumberOrMissingLevelIsRefusedBeforeAnyRequest() throws Exception {
		// Each button prompts for the level above it until that level is chosen, and submitting
		// with no cinema prompts for the cinema.
		click(screen.findViewById(R.id.cinema_button));
		assertEquals("请选择您所在省份", ShadowToast.getTextOfLatestToast());
		click(screen.findViewById(R.id.complain_submit_button));
		assertEquals("请选择影院", ShadowToast.getTextOfLatestToast());

		click(screen.findViewById(R.id.province_button));
		await(screen);
		choose(0);
		click(screen.findViewById(R.id.district_button));
		assertEquals("请选择您所在城市", ShadowToast.getTextOfLatestToast());
		click(screen.findViewById(R.id.city_button));
		await(screen);
		choose(0);
		click(screen.findViewById(R.id.cinema_button));
		assertEquals("请选择您所在区县", ShadowToast.getTextOfLatestToast());

		pickShowingLabels();
		// Spaces and a newline count as blank: no activity starts and the screen stays open.
		assertNull(verify(" \n "));
		assertEquals("请输入影票票号", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}
}
