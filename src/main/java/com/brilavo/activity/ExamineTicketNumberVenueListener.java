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
		Venue s = (Venue) examineTicketNumber.districtRequest.items.get(which);
		if (examineTicketNumber.district == null) {
			examineTicketNumber.district = s;
			examineTicketNumber.fetchCinemas();
		} else {
			if (!examineTicketNumber.district.key.equals(s.key)) {
				examineTicketNumber.district = s;
				examineTicketNumber.fetchCinemas();
			}
		}
		examineTicketNumber.districtView.setText(examineTicketNumber.district.label);
	}
}
