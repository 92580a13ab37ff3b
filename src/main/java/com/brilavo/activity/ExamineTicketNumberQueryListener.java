/*
 * Click handler that starts ExamineTicketNumber's query through queryTicket. It holds no state
 * beyond the screen it was built for.
 */
package com.brilavo.activity;

import android.view.View;

class ExamineTicketNumberQueryListener implements View.OnClickListener {

	final ExamineTicketNumber examineTicketNumber;

	ExamineTicketNumberQueryListener(ExamineTicketNumber examineTicketNumber) {
		super();
		this.examineTicketNumber = examineTicketNumber;
	}

	@Override
	public void onClick(View v) {
		examineTicketNumber.queryTicket();
	}
}
