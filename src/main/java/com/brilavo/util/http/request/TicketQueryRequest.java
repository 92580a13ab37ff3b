/*
 * Looks up one ticket by cinema key and ticket number, then copies the nested ticket object of the
 * answer into eight public strings, which are read after parseResult returns 1.
 */
package com.brilavo.util.http.request;

import com.brilavo.util.http.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketQueryRequest extends ApiRequest {

	private final String cinemaKey;
	private final String ticketNumber;

	public String ticketCode;
	public String cinemaName;
	public String hallName;
	public String movieName;
	public String showTime;
	public String seatInfo;
	public String ticketPrice;
	public String handFree;

	/**
	 * @param ticketNumber already URL-encoded by the caller
	 */
	public TicketQueryRequest(String cinemaKey, String ticketNumber) {
		this.cinemaKey = cinemaKey;
		this.ticketNumber = ticketNumber;
	}

	@Override
	protected String path() {
		// Encoding ticketNumber again would double-escape it, turning %2F into %252F; only the
		// cinema key is encoded here.
		return "/ticket?cinema=" + encode(cinemaKey) + "&number=" + ticketNumber;
	}

	@Override
	protected void parseData(JSONObject answer) throws JSONException {
		// The fields sit under "ticket", not at the top level. A missing object or any missing one
		// of the eight keys makes parseResult return 0, and the fields read before it stay set.
		JSONObject ticket = answer.getJSONObject("ticket");
		ticketCode = ticket.getString("ticketCode");
		cinemaName = ticket.getString("cinemaName");
		hallName = ticket.getString("hallName");
		movieName = ticket.getString("movieName");
		showTime = ticket.getString("showTime");
		seatInfo = ticket.getString("seatInfo");
		ticketPrice = ticket.getString("ticketPrice");
		handFree = ticket.getString("handFree");
	}
}
