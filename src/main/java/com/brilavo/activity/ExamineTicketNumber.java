/*
 * Screen for checking a cinema ticket number: the user narrows down province, city, district and
 * cinema from server lists, then enters the number and queries it. Each fetch method builds a list
 * request, starts it through NetworkActiviy and records in state what is pending. onRequestSuccess
 * dispatches on state to show the matching picker dialog, or, for a ticket query, opens TicketInfo
 * with the returned details and closes. Picker choices are handed to listener classes built with
 * this activity, and the selection fields are package-private so classes in this package can set
 * them.
 */
package com.brilavo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brilavo.R;
import com.brilavo.adapter.ComplainImageAdapter;
import com.brilavo.bean.Brand;
import com.brilavo.bean.Category;
import com.brilavo.bean.Session;
import com.brilavo.bean.Venue;
import com.brilavo.util.ToastUtil;
import com.brilavo.util.http.request.CinemaListRequest;
import com.brilavo.util.http.request.CityListRequest;
import com.brilavo.util.http.request.DistrictListRequest;
import com.brilavo.util.http.request.ProvinceListRequest;
import com.brilavo.util.http.request.TicketQueryRequest;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证影票票号
 */
public class ExamineTicketNumber extends NetworkActiviy implements View.OnClickListener {

    /**
     * state holds which request is pending, and the other five ints are fixed tags compared
     * against it. The start value 0 matches no tag, so a callback before any request gets only the
     * base handling.
     */
    private int state = 0;
    private int cinemaState = 1;
    private int ticketState = 2;
    private int provinceState = 3;
    private int cityState = 4;
    private int districtState = 5;

    private ImageButton backButton;
    private Button verifyButton;
    private EditText ticketNumberInput;
    private EditText hiddenEditText;
    private RecyclerView imageRecycler;

    TextView provinceView;
    TextView cityView;
    TextView districtView;
    TextView cinemaView;
    private TextView titleLabel;
    private TextView ticketNumberLabel;
    private TextView hiddenTextView;

    /**
     * Current selections, one per level; each later level is fetched only when every earlier one
     * is set.
     */
    Session province;
    Brand city;
    Venue district;
    Category cinema;

    /**
     * The latest request of each kind is kept so its items can be read once its response arrives.
     */
    CinemaListRequest cinemaListRequest;
    ProvinceListRequest provinceRequest;
    CityListRequest cityRequest;
    DistrictListRequest districtRequest;
    private TicketQueryRequest ticketRequest;

    /**
     * Returns "" for null and otherwise the input with all whitespace removed, e.g. " 12 34\n"
     * becomes "1234".
     */
    public static String removeWhitespace(String aInput) {
        String output = "";
        if (aInput != null) {
            // 去除字符串中的空格,回车,换行符,制表符
            Pattern pOut = Pattern.compile("\\s*|\t|\r|\n");
            Matcher mOut = pOut.matcher(aInput);
            output = mOut.replaceAll("");
        }
        return output;
    }

    /**
     * Labels for the dialog being built, in the same order as the request's items, so a chosen
     * index maps back to the same item.
     */
    private String[] itemNames;

    @Override
    protected void onRequestSuccess() {
        super.onRequestSuccess();
        // The outcome depends only on state as set by the most recent fetch or query.
        if (state == ticketState) {
            // The result screen gets the query's eight fields as extras, and TicketInfo switches
            // to its ticket view because ticketCode is present. This screen finishes either way.
            if (ticketRequest != null) {
                Intent intent = new Intent(this, TicketInfo.class);
                intent.putExtra("ticketCode", ticketRequest.ticketCode);
                intent.putExtra("cinemaName", ticketRequest.cinemaName);
                intent.putExtra("hallName", ticketRequest.hallName);
                intent.putExtra("movieName", ticketRequest.movieName);
                intent.putExtra("showTime", ticketRequest.showTime);
                intent.putExtra("seatInfo", ticketRequest.seatInfo);
                intent.putExtra("ticketPrice", ticketRequest.ticketPrice);
                intent.putExtra("handFree", ticketRequest.handFree);
                startActivity(intent);
            }
            finish();
        } else if (state == provinceState) {
            showProvinceDialog();
        } else if (state == cityState) {
            showCityDialog();
        } else if (state == districtState) {
            showDistrictDialog();
        } else if (state == cinemaState) {
            showCinemaDialog();
        }
    }

    @Override
    protected void onRequestFailure() {
        super.onRequestFailure();
        if (state == ticketState) {
            // A failed ticket query still leaves this screen: TicketInfo opens without extras and
            // shows its no-ticket view with a complaint button.
            openTicketInfo();
        } else if (state == cinemaState) {
        }
    }

    @Override
    public void onClick(View v) {
        // Each picker checks the levels above it in order, so the toast names the highest missing
        // one; tapping cinema with no province asks for the province first.
        switch (v.getId()) {
            case R.id.province_button:
                fetchProvinces();
                break;
            case R.id.city_button:
                if (province == null) {
                    showToast("请选择您所在省份");
                    break;
                }
                fetchCities();
                break;
            case R.id.district_button:
                if (province == null) {
                    showToast("请选择您所在省份");
                    break;
                }
                if (city == null) {
                    showToast("请选择您所在城市");
                    break;
                }
                fetchDistricts();
                break;
            case R.id.cinema_button:
                if (province == null) {
                    showToast("请选择您所在省份");
                    break;
                }
                if (city == null) {
                    showToast("请选择您所在城市");
                    break;
                }
                if (district == null) {
                    showToast("请选择您所在区县");
                    break;
                }
                fetchCinemas();
                break;
            default:
                break;
        }
    }

    /**
     * Province lists need no earlier selection.
     */
    private void fetchProvinces() {
        provinceRequest = new ProvinceListRequest();
        startRequest(provinceRequest);
        state = provinceState;
    }

    /**
     * The null checks repeat the guards in onClick, so these methods do nothing when called
     * without the parent level.
     */
    private void fetchCities() {
        if (province != null) {
            cityRequest = new CityListRequest(province.key);
            startRequest(cityRequest);
            state = cityState;
        }
    }

    private void fetchDistricts() {
        if (city != null) {
            districtRequest = new DistrictListRequest(city.key);
            startRequest(districtRequest);
            state = districtState;
        }
    }

    /**
     * The cinema request takes province, city and district keys together, so any missing level
     * leaves both the request and state unchanged.
     */
    final void fetchCinemas() {
        if (province != null) {
            if (city != null) {
                if (district != null) {
                    cinemaListRequest = new CinemaListRequest(province.key, city.key, district.key);
                    startRequest(cinemaListRequest);
                    state = cinemaState;
                }
            }

        }
    }


    /**
     * Requires a cinema and a non-blank ticket number; each missing one is reported with a toast
     * and no request is sent.
     */
    final void queryTicket() {
        if (cinema == null) {
            showToast("请选择影院");
            return;
        }
        String cinemaKey = cinema.key;

        String ticketNumber = ticketNumberInput.getText().toString();
        // Whitespace is stripped before the empty check, so input made only of spaces reaches the
        // check as "".
        ticketNumber = removeWhitespace(ticketNumber);

        if (ToastUtil.isEmpty(ticketNumber)) {
            showToast("请输入影票票号");
            return;
        }

        // The number is URL-encoded twice, e.g. "A/B" becomes "A%2FB" and then "A%252FB".
        ticketNumber = URLEncoder.encode(URLEncoder.encode(ticketNumber));
        ticketRequest = new TicketQueryRequest(cinemaKey, ticketNumber);
        startRequest(ticketRequest);
        state = ticketState;
    }

    private void openTicketInfo() {
        Intent intent = new Intent(this, TicketInfo.class);
        startActivity(intent);
        finish();
    }

    /**
     * When no cinema list has been loaded yet, this asks for a region instead of showing a picker.
     */
    private void showCinemaDialog() {
        if (cinemaListRequest == null) {
            showToast("请选择您所在地区");
            return;
        }
        // Labels are copied in list order, which matches the index the listener receives.
        itemNames = new String[cinemaListRequest.items.size()];
        int i = 0;

        for (Category category : cinemaListRequest.items) {
            itemNames[i] = category.label;
            i++;
        }

        new AlertDialog.Builder(this)
                .setTitle("请选择要投诉的影院")
                .setItems(itemNames, new ExamineTicketNumberCategoryListener(this))
                .show();
    }

    private void showProvinceDialog() {
        itemNames = new String[provinceRequest.items.size()];
        int i = 0;

        for (Session session : provinceRequest.items) {
            itemNames[i] = session.label;
            i++;
        }

        new AlertDialog.Builder(this)
                .setTitle("请选择所在省份")
                .setItems(itemNames, new ExamineTicketNumberSessionListener(this))
                .show();
    }

    private void showCityDialog() {
        itemNames = new String[cityRequest.items.size()];
        int i = 0;

        for (Brand brand : cityRequest.items) {
            itemNames[i] = brand.label;
            i++;
        }

        new AlertDialog.Builder(this)
                .setTitle("请选择所在城市")
                .setItems(itemNames, new ExamineTicketNumberBrandListener(this))
                .show();
    }

    private void showDistrictDialog() {
        itemNames = new String[districtRequest.items.size()];
        int i = 0;

        for (Venue venue : districtRequest.items) {
            itemNames[i] = venue.label;
            i++;
        }

        new AlertDialog.Builder(this)
                .setTitle("请选择所在区县")
                .setItems(itemNames, new ExamineTicketNumberVenueListener(this))
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the complaint form layout: the contact field, phone label and image strip are
        // hidden, and the content field and cinema label are relabelled for the ticket number.
        setContentView(R.layout.activity_complain_add);
        tag = "ComplainAdd";

        backButton = (ImageButton) findViewById(R.id.back_button);

        provinceView = (TextView) findViewById(R.id.province_textView);
        cityView = (TextView) findViewById(R.id.city_textView);
        cinemaView = (TextView) findViewById(R.id.cinema_textView);
        districtView = (TextView) findViewById(R.id.district_textView);
        hiddenEditText = (EditText) findViewById(R.id.complain_contact_editText);
        ticketNumberInput = (EditText) findViewById(R.id.complain_content_editText);

        verifyButton = (Button) findViewById(R.id.complain_submit_button);
        backButton.setOnClickListener(new ExamineTicketNumberBackListener(this));
        // The verify button's listener gets this activity; queryTicket is package-visible for
        // callers like it.
        verifyButton.setOnClickListener(new ExamineTicketNumberQueryListener(this));

        titleLabel = (TextView) findViewById(R.id.page_name);
        titleLabel.setText("影票票号验证");

        hiddenTextView = (TextView) findViewById(R.id.phone_label);
        hiddenTextView.setVisibility(View.GONE);
        hiddenEditText.setVisibility(View.GONE);
        imageRecycler = (RecyclerView) findViewById(R.id.complain_image_recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycler.setLayoutManager(layoutManager);

        ComplainImageAdapter adapter = new ComplainImageAdapter(this);
        imageRecycler.setAdapter(adapter);
        imageRecycler.setVisibility(View.GONE);

        ticketNumberLabel = (TextView) findViewById(R.id.cinema_label);
        ticketNumberLabel.setText("影票票号");

        verifyButton.setText("验证");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
