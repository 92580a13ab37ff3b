package com.brilavo.activity;

import android.content.DialogInterface;

import com.brilavo.bean.Category;

class ExamineTicketNumberCategoryListener implements
		DialogInterface.OnClickListener {

	final ExamineTicketNumber examineTicketNumber;

	ExamineTicketNumberCategoryListener(ExamineTicketNumber examineTicketNumber) {
		super();
		this.examineTicketNumber = examineTicketNumber;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		examineTicketNumber.cinema = (Category) examineTicketNumber.cinemaListRequest.items
				.get(which);
		examineTicketNumber.cinemaView.setText(examineTicketNumber.cinema.label);
	}
}
