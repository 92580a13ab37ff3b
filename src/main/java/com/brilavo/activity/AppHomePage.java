/*
 * Home screen activity that shows a ticket-count badge, opens the scan, inquiry and complaint
 * screens, and keeps a persistent device code. onCreate reads the stored device code, or builds
 * one from telephony identifiers and saves it, then passes it to DebugConfig. onResume starts a
 * TicketRequest for the device model, and onRequestSuccess reads that same request's count into
 * the badge. Opening the complaint list hides the badge until a later successful request shows it
 * again.
 */
package com.brilavo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.brilavo.R;
import com.brilavo.util.DebugConfig;
import com.brilavo.util.HashUtils;
import com.brilavo.util.Logger;
import com.brilavo.util.ToastUtil;
import com.brilavo.util.net.request.TicketRequest;
import com.zxing.activity.CaptureActivity;

import java.util.UUID;

public class AppHomePage extends NetworkActiviy implements View.OnClickListener
{
    private TextView countView;
    private TicketRequest ticketRequest;


    private void requestTicketCount(String deviceModel)
    {
        // Kept in a field so onRequestSuccess can read the count from this same request object.
        ticketRequest = new TicketRequest(deviceModel);
        startRequest(ticketRequest);
    }
    /**
     * 生成device number
     */
    private String makeDeviceCode() {
        TelephonyManager telephonyManager;
        telephonyManager = (TelephonyManager) getBaseContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        // Concatenating with "" turns a null ID into the text "null", so the hashCode calls below
        // never see null.
        String IMEI = "" + telephonyManager.getDeviceId();
        String simSerial = "" + telephonyManager.getSimSerialNumber();
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String ANDROID_ID = "" + android_id;
        long androidIdLong = ANDROID_ID.hashCode();
        long imeiLong = IMEI.hashCode();
        long simSerialLong = simSerial.hashCode();
        // The IMEI hash fills the high 32 bits and the SIM hash the low 32. The mask stops sign
        // extension: a SIM hash of -1 widens to all ones but becomes 0x00000000FFFFFFFF, leaving
        // the IMEI bits intact.
        long value = (imeiLong << 32) | (simSerialLong & 0xffffffffL);
        UUID uuid = new UUID(androidIdLong, value);
        // The result is characters 8 through 20 of the hash's string form, 13 characters long.
        return HashUtils.hash(uuid.toString()).toString()
                .substring(8, 21);
    }
    @Override
    protected void onRequestSuccess()
    {
        Logger.logDebug(tag,"netConnectParseFinish");
        super.onRequestSuccess();
        // No request, or a count of zero or less, leaves the badge unchanged. A count of 7 shows
        // "7", while anything from 100 up, such as 150, shows "...".
        if(ticketRequest != null && ticketRequest.count > 0)
        {
            countView.setVisibility(View.VISIBLE);
            if(ticketRequest.count >= 100)
                countView.setText("...");
            else
                countView.setText(String.valueOf(ticketRequest.count));
        }
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.btn_scan:
                startActivity(new Intent(this, CaptureActivity.class));
                break;
            case R.id.btn_inquire:
                startActivity(new Intent(this, ExamineTicketNumber.class));
                break;
            case R.id.tv_complain:
                startActivity(new Intent(this, ComplainList.class));
                // The badge is cleared when the complaint list opens and reappears only after a
                // later request returns a positive count.
                countView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.main);
        tag = "AppHomePage";
        countView = (TextView)findViewById(R.id.count);

        // The code is built only when nothing is stored, so later launches reuse the saved value
        // even if the identifiers change.
        String deviceCode = storage.getString("DeviceCode");
        Logger.logDebug(tag, deviceCode + "  "+makeDeviceCode());
        if(ToastUtil.isEmpty(deviceCode))
        {
            deviceCode = makeDeviceCode();
            storage.putString("DeviceCode", deviceCode);
        }
        DebugConfig.setDeviceCode(deviceCode);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so the badge is refreshed after returning from any screen opened
        // in onClick.
        requestTicketCount(Build.MODEL);
    }

}
