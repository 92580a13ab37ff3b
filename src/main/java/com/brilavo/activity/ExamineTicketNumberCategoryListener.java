/*
 * Handles a pick from the cinema dialog: the item at the chosen index of cinemaListRequest.items
 * becomes ExamineTicketNumber's cinema, and its label fills cinemaView.
 */
package com.brilavo.activity;

import android.content.DialogInterface;

class ExamineTicketNumberCategoryListener implements
		DialogInterface.OnClickListener {

	final ExamineTicketNumber examineTicketNumber;

	ExamineTicketNumberCategoryListener(ExamineTicketNumber examineTicketNumber) {
		super();
		this.examineTicketNumber = examineTicketNumber;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		examineTicketNumber.cinema = examineTicketNumber.cinemaListRequest.items.get(which);
		examineTicketNumber.cinemaView.setText(examineTicketNumber.cinema.label);
	}
}
