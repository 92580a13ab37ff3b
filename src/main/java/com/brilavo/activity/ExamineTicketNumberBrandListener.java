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
		Brand s = (Brand) examineTicketNumber.cityRequest.items.get(which);
		if (examineTicketNumber.city == null) {
			examineTicketNumber.city = s;
		} else {
			if (!examineTicketNumber.city.key.equals(s.key)) {
				examineTicketNumber.city = s;
				examineTicketNumber.district = null;
				examineTicketNumber.districtView.setText("");
			}
		}
		examineTicketNumber.cityView.setText(examineTicketNumber.city.label);
	}
}
