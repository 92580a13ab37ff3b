/*
 * Base activity that runs API requests for its subclasses. startRequest checks connectivity, shows
 * a loading dialog, builds the URL from the ApiRequest and sends it by GET or POST, handing this
 * activity to NetworkActivityCallback or its POST counterpart. onRequestSuccess, onRequestFailure
 * and onHttpError each stop loading first, so overrides should call super. The current request and
 * its URL stay in fields between sending and the callbacks.
 */
package com.brilavo.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import com.brilavo.util.DebugConfig;
import com.brilavo.util.Logger;
import com.brilavo.util.http.ApiRequest;
import com.brilavo.widget.LoadingDialog;

public class NetworkActiviy extends BasicActivity {

    /**
     * This field is static, so the latest URL is shared by every instance of this class and its
     * subclasses.
     */
    private static String requestUrl;
    public static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
    protected ApiRequest request;
    protected String errorMessage;

    private boolean networkConnected = false;

    protected LoadingDialog progressDialog = null;
    
    private com.lidroid.xutils.a_2 httpClient = null;
    private boolean loading = false;


    private void sendHttpRequest() {
        // The client made in onCreate is reused, and a new one is built here only if the field is
        // still null.
        if (httpClient == null) {
            httpClient = new com.lidroid.xutils.a_2(60 * 1000);
        }
        httpClient.b(0);
        httpClient.a(0);

        // Any method other than exactly "GET" is sent as POST with request.buildParams(); for
        // example, "get" goes out as POST.
        boolean useGet = request.httpMethod.equals("GET");
        Logger.logDebug("httpThread()-->>", requestUrl);
        // When DebugConfig.enabled is set, the URL is also copied to the clipboard.
        if (DebugConfig.enabled) {
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText(requestUrl);
        }
        setLoading(true);
        if (useGet) {
            httpClient.a(com.lidroid.xutils.c.b.d.GET, requestUrl, new NetworkActivityCallback(this));
        } else {
            httpClient.a(com.lidroid.xutils.c.b.d.POST, requestUrl, request.buildParams(), new NetworkActivityPostCallback(this));
        }
    }

    protected void onRequestSuccess() {
        stopLoading();
    }

    protected void onHttpError(com.lidroid.xutils.b.b error, String msg) {
        stopLoading();
        errorMessage = "数据异常！";
        showNetworkErrorDialog();
    }

    protected void startRequest(ApiRequest request) {
        // Without a connection, nothing is stored or sent, and the network error dialog appears
        // instead.
        if (isNetworkAvailable()) {
            this.request = request;
            // The shared response message is cleared before each send, so a failure toast does not
            // repeat text from an earlier request.
            ApiRequest.responseMessage = "";
            showProgressDialog(this.request.loadingText);
            requestUrl = this.request.buildUrl();

            Logger.logVerbose("startNetConnect", "mUrl:" + requestUrl);
            // A URL is sent only when it is non-empty.
            if (requestUrl != null && requestUrl.length() > 0) {
                sendHttpRequest();
            }

        } else {
            showNetworkUnavailable();
        }
    }

    public void setLoading(boolean isLoading) {
        loading = isLoading;
    }

    protected void onRequestFailure() {
        stopLoading();

        // With DebugConfig.enabled, the toast appends responseDetail to the message.
        if (DebugConfig.enabled) {
            showToast(ApiRequest.responseMessage + ApiRequest.responseDetail);
        } else {
            showToast(ApiRequest.responseMessage);
        }
    }

    protected void showProgressDialog(String msg) {

        Logger.logVerbose("startProgressDialog", msg);
        // The dialog is created once and reused while it exists; dismissProgressDialog drops it,
        // so a later request builds a fresh one.
        if (progressDialog == null) {
            progressDialog = LoadingDialog.createDialog(this);
            progressDialog.setLoadingText(msg);
            progressDialog.setCancelable(true);
        }

        if (progressDialog != null) {
            progressDialog.setLoadingText(msg);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

    }

    /**
     * Returns true if any reported network is CONNECTED; with no connectivity service or no
     * network info, the answer is false.
     */
    protected boolean isNetworkAvailable() {
        networkConnected = false;
        ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            networkConnected = false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        Logger.logDebug("BasicActivity", "NetworkActiviy.appNetConnection = true");
                        networkConnected = true;
                    }
                }
            }
        }

        return networkConnected;
    }

    protected void dismissProgressDialog() {

        Logger.logVerbose("stopProgressDialog", "progressDialog.dismiss()   progressDialog = null");
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // 停止刷新
    protected void stopLoading() {
        setLoading(false);
        dismissProgressDialog();
    }

    protected void showDataError() {
        stopLoading();
        errorMessage = "数据异常！";
        showToast(errorMessage);
    }

    protected void showNetworkUnavailable() {
        stopLoading();
        errorMessage = "网络暂时不可用，建议您检查网络后再试";
        showNetworkErrorDialog();
    }

    public boolean isLoading() {
        return loading;
    }

    public void showNetworkErrorDialog() {
    	// Skipped while the activity is finishing, since a dialog cannot be shown on a closing
    	// window. The dialog cannot be cancelled, so the user must press its button, whose
    	// listener receives this activity.
    	if (!isFinishing()) {
            new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setTitle("温馨提示")
                            .setMessage("网络有问题，请退出重试！")
                            .setPositiveButton("确定",
                                            new NetworkActivityFinishListener(this))
                            .show();
    	}
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the HTTP client that each sendHttpRequest call on this activity reuses.
        this.httpClient = new com.lidroid.xutils.a_2();
        tag = "NetworkActiviy";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
