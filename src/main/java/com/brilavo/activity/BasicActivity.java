/*
 * Base activity that gives subclasses the application context, a log tag, a toast helper and a
 * preference store created in onCreate.
 */
package com.brilavo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.brilavo.util.ToastUtil;
import com.brilavo.util.storage.PreferenceStore;

import java.util.Calendar;

public class BasicActivity  extends Activity
{
    protected Context appContext;
    protected  String tag = "BasicActivity";
    /**
     * Static and reassigned in every onCreate, so all activities share whichever store was created
     * most recently.
     */
    public static PreferenceStore storage;
    private Calendar calendar = null;
    private long lastBackTime = 0;

    public void showToast(String content)
    {
        ToastUtil.showToast(this, content);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        appContext = getApplicationContext();
        storage = new PreferenceStore(this);
    }
}
