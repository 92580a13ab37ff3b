/*
 * Handles a pick from the city dialog on ExamineTicketNumber: the Brand at the chosen index of
 * cityRequest.items becomes the city, and its label is shown.
 */
package com.brilavo.activity;

import android.content.DialogInterface;

import com.brilavo.bean.Brand;

class ExamineTicketNumberBrandListener implements
		DialogInterface.OnClickListener {

	final ExamineTicketNumber examineTicketNumber;

	ExamineTicketNumberBrandListener(ExamineTicketNumber examineTicketNumber) {
		super();
		this.examineTicketNumber = examineTicketNumber;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Brand city = examineTicketNumber.cityRequest.items.get(which);
		if (examineTicketNumber.city == null) {
			examineTicketNumber.city = city;
		} else {
			// A different city key clears the district picked under the old city, along with its
			// text. Re-picking the same city keeps them.
			if (!examineTicketNumber.city.key.equals(city.key)) {
				examineTicketNumber.city = city;
				examineTicketNumber.district = null;
				examineTicketNumber.districtView.setText("");
			}
		}
		examineTicketNumber.cityView.setText(examineTicketNumber.city.label);
	}
}
