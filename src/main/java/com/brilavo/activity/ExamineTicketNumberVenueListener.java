/*
 * Handles a pick from the district dialog: the Venue at the chosen index of districtRequest.items
 * becomes the district, and cinemas are fetched for it.
 */
package com.brilavo.activity;

import android.content.DialogInterface;

import com.brilavo.bean.Venue;

class ExamineTicketNumberVenueListener implements
		DialogInterface.OnClickListener {

	final ExamineTicketNumber examineTicketNumber;

	ExamineTicketNumberVenueListener(ExamineTicketNumber examineTicketNumber) {
		super();
		this.examineTicketNumber = examineTicketNumber;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Venue district = examineTicketNumber.districtRequest.items.get(which);
		if (examineTicketNumber.district == null) {
			examineTicketNumber.district = district;
			examineTicketNumber.fetchCinemas();
		} else {
			// fetchCinemas runs only on the first pick or when the key changes, so re-picking the
			// same district sends no new request.
			if (!examineTicketNumber.district.key.equals(district.key)) {
				examineTicketNumber.district = district;
				examineTicketNumber.fetchCinemas();
			}
		}
		examineTicketNumber.districtView.setText(examineTicketNumber.district.label);
	}
}
