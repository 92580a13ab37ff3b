/*
 * Pager over a list of strings passed in the DATA extra, starting at page INDEX. The visible page
 * is tracked through onPageSelected so the current item can be removed. On leaving, the remaining
 * list is returned to the caller as DATA with RESULT_OK.
 */
package com.brilavo.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import com.brilavo.R;
import com.brilavo.util.Logger;

import java.util.ArrayList;

public class StagePreviewActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    ArrayList itemList;

    private ImageButton backButton;
    private ImageButton deleteButton;
    private ViewPager viewPager;
    private StagePreviewPagerAdapter adapter;

    /**
     * Position of the page on screen, seeded from INDEX and updated as the user swipes.
     */
    private int index = 0;

    @Override
    public void onPageSelected(int i) {
        index = i;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Removes the page on screen. Removing the last one closes the screen through onBackPressed,
     * so the caller gets an empty list back.
     */
    protected void removeCurrentItem() {
        itemList.remove(index);
        if (itemList.size() == 0) {
            onBackPressed();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    protected void loadItems() {
        Intent intent = getIntent();
        index = intent.getIntExtra("INDEX", 0);
        ArrayList<String> list = intent.getStringArrayListExtra("DATA");
        itemList = new ArrayList();
        for (String item : list) {
            // Entries exactly one character long are left out of the pager and out of the list
            // handed back.
            if (item.length() != 1) {
                itemList.add(item);
            }
        }
        adapter = new StagePreviewPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // The listener is set after setCurrentItem, so index keeps the INDEX value until the user
        // swipes.
        viewPager.setCurrentItem(index);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // The list is written into the launching intent, so the caller receives the pruned list
        // under the same DATA key.
        intent.putStringArrayListExtra("DATA", itemList);
        Logger.logError("onBackPressed", "mList:" + itemList.size());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stage_preview);

        viewPager = (ViewPager) findViewById(R.id.vp);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new StagePreviewBackListener(this));

        deleteButton = (ImageButton) findViewById(R.id.nextBtn);
        deleteButton.setOnClickListener(new StagePreviewActionListener(this));
        loadItems();
    }

}
