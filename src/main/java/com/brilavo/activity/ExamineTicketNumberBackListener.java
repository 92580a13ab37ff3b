/*
 * Click handler that sends taps on a view to ExamineTicketNumber.onBackPressed, giving that view
 * the same effect as the system back key.
 */
package com.brilavo.activity;

import android.view.View;

class ExamineTicketNumberBackListener implements View.OnClickListener {

	final ExamineTicketNumber examineTicketNumber;

	ExamineTicketNumberBackListener(ExamineTicketNumber examineTicketNumber) {
		super();
		this.examineTicketNumber = examineTicketNumber;
	}

	@Override
	public void onClick(View v) {
		examineTicketNumber.onBackPressed();
	}
}
