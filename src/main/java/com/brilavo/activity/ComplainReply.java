/*
 * Loads one complaint, chosen by the "complainId" string extra of the starting intent, and shows
 * its content and reply text once the request succeeds. onCreate starts the request right after
 * binding the views, and onRequestSuccess fills both text views.
 */
package com.brilavo.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brilavo.R;
import com.brilavo.util.http.request.ComplainDetailRequest;

/**
 * 影投诉内容和回复显示内容界面,详细投诉
 * 
 */
public class ComplainReply extends NetworkActiviy {

	private ComplainDetailRequest complainDetail;

	private ImageButton backButton;

	private TextView contentText;
	private TextView replyText;

	private String complainId;

	private void sendHttpRequest() {
		complainDetail = new ComplainDetailRequest(complainId);
		startRequest(complainDetail);
	}

	@Override
	protected void onRequestSuccess() {
		super.onRequestSuccess();

		// The request object is created in onCreate before it starts, so here it holds the server
		// response.
		if (complainDetail != null) {
			contentText.setText(complainDetail.content);
			replyText.setText(complainDetail.reply);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_complain_reply);
		tag = "ComplainList";
		complainId = getIntent().getStringExtra("complainId");

		backButton = (ImageButton) findViewById(R.id.back_button);
		contentText = (TextView) findViewById(R.id.complain_content_textView);
		replyText = (TextView) findViewById(R.id.complain_reply_textView);

		backButton.setOnClickListener(new ComplainReplyBackListener(this));

		sendHttpRequest();
	}
}
