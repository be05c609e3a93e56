/*
 * Builds one full-bleed ImageView per drawable in begins and pages through them with a ViewPager
 * whose adapter hands back those same views. Only the last view is clickable; it starts
 * MainActivity and finishes the guide, so Back does not return to it.
 */
package com.example.ry_heart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide shown on the first launch: the pages begin1..3, tapping the last one opens MainActivity.
 */
public class Yingdaoye extends Activity {

	ViewPager yingpage;
	List<ImageView> list;
	int[] begins = { R.drawable.begin1, R.drawable.begin2, R.drawable.begin3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yingdaoye);
		yingpage = (ViewPager) findViewById(R.id.yingpage);
		list = new ArrayList<ImageView>();
		// Each entry in begins becomes one page, so adding a drawable adds a page and moves the
		// click to the new last page.
		for (int i = 0; i < begins.length; i++) {
			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setImageResource(begins[i]);
			list.add(img);
		}
		// 最后一页点击进入主页面
		list.get(list.size() - 1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(Yingdaoye.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		yingpage.setAdapter(new YingAdapter());
	}

	// ----------------------------------------适配器---------------------------------------
	class YingAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(list.get(position));
			return list.get(position);
		}

		/**
		 * Page keys are the ImageViews themselves, so this is an identity check, and each page is
		 * added to and removed from the container as the same object every time.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
