/*
 * Shows the outcome of a ticket lookup in one of two modes, chosen by whether the launching intent
 * carries a ticketCode extra. With that extra, the ticket layout lists eight details that
 * ExamineTicketNumber passes after a successful query. Without it, as after a failed query, the
 * no-ticket layout and a complaint button that opens ComplainAdd are shown.
 */
package com.brilavo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavo.R;

public class TicketInfo extends NetworkActiviy {

    private ImageButton backButton;
    private RelativeLayout purchaseLayout;
    private RelativeLayout ticketLayout;
    private Button complainButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_info);
        tag = "TicketInfo";

        backButton = (ImageButton) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new TicketBackListener(this));

        purchaseLayout = (RelativeLayout) findViewById(R.id.no_ticket_layout);
        complainButton = (Button) findViewById(R.id.complain);
        complainButton.setOnClickListener(new TicketComplainListener(this));

        ticketLayout = (RelativeLayout) findViewById(R.id.ticket_layout);
        // The mode depends on the key being present, not on its value, so a ticketCode extra
        // holding null still selects the ticket layout.
        if (getIntent().hasExtra("ticketCode")) {
            ticketLayout.setVisibility(View.VISIBLE);
            purchaseLayout.setVisibility(View.GONE);
            complainButton.setVisibility(View.GONE);

            String ticketCode = getIntent().getStringExtra("ticketCode");
            String cinemaName = getIntent().getStringExtra("cinemaName");
            String hallName = getIntent().getStringExtra("hallName");
            String movieName = getIntent().getStringExtra("movieName");
            String showTime = getIntent().getStringExtra("showTime");
            String seatInfo = getIntent().getStringExtra("seatInfo");
            String ticketPrice = getIntent().getStringExtra("ticketPrice");
            String handFree = getIntent().getStringExtra("handFree");

            TextView firstText = (TextView) findViewById(R.id.line1);
            TextView secondText = (TextView) findViewById(R.id.line2);
            TextView thirdText = (TextView) findViewById(R.id.line3);
            TextView forthText = (TextView) findViewById(R.id.line4);
            TextView fifthText = (TextView) findViewById(R.id.line5);
            TextView sixthText = (TextView) findViewById(R.id.line6);
            TextView seventhText = (TextView) findViewById(R.id.line7);
            TextView eighthText = (TextView) findViewById(R.id.line8);

            // Each extra fills a fixed line in order: code, cinema, hall, movie, show time, seat,
            // price, handFree; a missing extra yields null and an empty line.
            firstText.setText(ticketCode);
            secondText.setText(cinemaName);
            thirdText.setText(hallName);
            forthText.setText(movieName);
            fifthText.setText(showTime);
            sixthText.setText(seatInfo);
            seventhText.setText(ticketPrice);
            eighthText.setText(handFree);
        } else {
            // The complaint button appears only in this no-ticket mode.
            ticketLayout.setVisibility(View.GONE);
            purchaseLayout.setVisibility(View.VISIBLE);
            complainButton.setVisibility(View.VISIBLE);
        }

    }
}
