/*
 * Shows the about screen: it sets the title, fills three text views from HTML-formatted string
 * resources, and wires the back image to AboutUsCloseListener.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.ui.base.BaseActivity;

import unnamed.AboutUsCloseListener;

public class MySettingAboutUsActivity extends BaseActivity
{
  private ImageView backButton;
  private TextView callUsText;
  private TextView jinXiuErText;
  private TextView titleText;
  private TextView wanFuText;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about_us);
    initViews();
  }

  /**
   * Html.fromHtml turns the markup in each resource string into styled text, so the tags are not
   * shown as raw text. Each view must exist in activity_about_us, or findViewById returns null and
   * the setter throws.
   */
  private void initViews()
  {
    this.backButton = ((ImageView)findViewById(R.id.btnBack));
    this.backButton.setOnClickListener(new AboutUsCloseListener(this));
    this.titleText = ((TextView)findViewById(R.id.tv_title));
    this.titleText.setText("关于我们");
    this.jinXiuErText = ((TextView)findViewById(R.id.tvAboutUsJinXiuEr));
    this.jinXiuErText.setText(Html.fromHtml(getResources().getString(R.string.aboutus_content_jinxiuer)));
    this.wanFuText = ((TextView)findViewById(R.id.tvAboutUsWanFu));
    this.wanFuText.setText(Html.fromHtml(getResources().getString(R.string.aboutus_content_wanfu)));
    this.callUsText = ((TextView)findViewById(R.id.tvCallUs));
    this.callUsText.setText(Html.fromHtml(getResources().getString(R.string.aboutus_content_wanfu_callus)));
  }
}
