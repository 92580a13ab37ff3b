/*
 * Handles a pick from the province dialog: the Session at the chosen index of
 * provinceRequest.items becomes the province, and its label is shown.
 */
package com.brilavo.activity;

import android.content.DialogInterface;

import com.brilavo.bean.Session;

class ExamineTicketNumberSessionListener implements
		DialogInterface.OnClickListener {

	final ExamineTicketNumber examineTicketNumber;

	ExamineTicketNumberSessionListener(ExamineTicketNumber examineTicketNumber) {
		super();
		this.examineTicketNumber = examineTicketNumber;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Session province = examineTicketNumber.provinceRequest.items.get(which);
		if (examineTicketNumber.province == null) {
			examineTicketNumber.province = province;
		} else {
			// Provinces are compared by label, not by key. A new label clears both city and
			// district and their texts, so that no choice from the old province stays selected.
			if (!examineTicketNumber.province.label.equals(province.label)) {
				examineTicketNumber.province = province;
				examineTicketNumber.city = null;
				examineTicketNumber.district = null;
				examineTicketNumber.cityView.setText("");
				examineTicketNumber.districtView.setText("");
			}
		}
		examineTicketNumber.provinceView.setText(examineTicketNumber.province.label);
	}
}
