/*
 * Shows a two-page guide in a ViewPager with a tab header above it. Tapping a tab recolours the
 * header through updateTabSelection and then moves the pager, and the back button closes the
 * screen. Page swipes go to a UseGuidePageListener built with this activity, and
 * updateTabSelection is public, so code outside the class can keep the header in step with the
 * pager.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;

import unnamed.FragmentTabAdapter;
import unnamed.UseGuidePageListener;

public class UserUseGuideActivity extends FragmentActivity implements View.OnClickListener {

    private TextView useMethodTab;
    private TextView useWarmTab;
    private View leftLine;
    private View rightLine;
    private ImageView backButton;
    private ViewPager viewPager;
    private TextView titleView;
    /**
     * Text and underline colours of the active tab, parsed once when the class loads; an inactive
     * tab gets black text and an unselectedColor underline.
     */
    private static final int selectedColor = Color.parseColor("#FF6D9A");
    private static final int unselectedColor = Color.parseColor("#CCCCCC");
    private FragmentManager fragmentManager;
    private FragmentTabAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_guide);
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("使用指南");
        useMethodTab = (TextView) findViewById(R.id.tvUseMethod);
        useWarmTab = (TextView) findViewById(R.id.tvUseWarm);
        useMethodTab.setOnClickListener(this);
        useWarmTab.setOnClickListener(this);
        leftLine = findViewById(R.id.lineLeft);
        rightLine = findViewById(R.id.lineRight);
        viewPager = (ViewPager) findViewById(R.id.vp);

        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new FragmentTabAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // Starts on page 0, and the call at the end of this method colours the matching tab.
        viewPager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive, so pages 0 and 1 both stay
        // built while switching between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new UseGuidePageListener(this));
        updateTabSelection(R.id.tvUseMethod);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvUseMethod:
                updateTabSelection(R.id.tvUseMethod);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tvUseWarm:
                updateTabSelection(R.id.tvUseWarm);
                viewPager.setCurrentItem(1);
                break;
            case R.id.btnBack:
                finish();
                break;
        }
    }

    /**
     * Handles only the two tab ids; any other id leaves the colours as they are. For tvUseWarm,
     * the right tab and right line take selectedColor, the left text turns black and the left line
     * takes unselectedColor.
     */
    public void updateTabSelection(int tabId) {
        if (tabId == R.id.tvUseMethod) {
            useMethodTab.setTextColor(selectedColor);
            useWarmTab.setTextColor(Color.BLACK);
            leftLine.setBackgroundColor(selectedColor);
            rightLine.setBackgroundColor(unselectedColor);
        } else if (tabId == R.id.tvUseWarm) {
            useMethodTab.setTextColor(Color.BLACK);
            useWarmTab.setTextColor(selectedColor);
            leftLine.setBackgroundColor(unselectedColor);
            rightLine.setBackgroundColor(selectedColor);
        }
    }
}
