/*
 * Shows a web page in a WebView with JavaScript on. It starts from the "h5" extra and keeps
 * followed links inside the view. The back button starts MainActivity and finishes this page.
 * Subclasses only set fanhui in their constructor, which runs before onCreate, to choose the tab
 * MainActivity returns to.
 */
package com.example.ry_heart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

/**
 * H5 page hosted in a tab: loads the intent's "h5" URL; the back button returns through
 * MainActivity with the extra that fanhui names, or with none (home).
 */
public class H5Yemian extends Activity implements View.OnClickListener {

	ImageButton btnimg;
	WebView mywebview;
	// 返回时交给MainActivity的标记，首页不需要
	String fanhui;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h5yemian);
		btnimg = (ImageButton) findViewById(R.id.btnimg);
		btnimg.setOnClickListener(this);
		mywebview = (WebView) findViewById(R.id.mywebview);
		mywebview.getSettings().setJavaScriptEnabled(true);
		// 页面里的链接留在WebView中打开
		mywebview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Loading the URL here and returning true keeps navigation inside this WebView.
				return true;
			}
		});
		mywebview.loadUrl(getIntent().getStringExtra("h5"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnimg:
			Intent to = new Intent();
			// With fanhui null, as in this base class, MainActivity receives no flag and shows the
			// home tab.
			if (fanhui != null) {
				to.putExtra(fanhui, true);
			}
			to.setClass(this, MainActivity.class);
			startActivity(to);
			finish();
			break;
		}
	}
}
