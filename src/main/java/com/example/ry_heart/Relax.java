/*
 * Hosts a two-tab relaxation screen in which two buttons swap a Myfragment1 or a Myfragment2 into
 * the mylinefr container. onCreate shows Myfragment1 first and marks heartreax as active. onClick
 * then builds the chosen fragment again on each press and recolours both buttons, so the active
 * one uses greendeep and the other uses green.
 */
package com.example.ry_heart;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.custom.XListView;

public class Relax extends FragmentActivity implements View.OnClickListener {
	Button heartreax;
	Button bodyreax;
	// 创建一个listview
	XListView myxlist;
   
	ProgressDialog press;
	

	ViewPager page;
	// 创建两个碎片对象
	Myfragment1 myfrag1;
	Myfragment2 myfrag2;
	LinearLayout mylinefr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relax);
		heartreax = (Button) findViewById(R.id.heartreax);
		bodyreax = (Button) findViewById(R.id.bodyreax);
		heartreax.setOnClickListener(this);
		bodyreax.setOnClickListener(this);
		press = new ProgressDialog(this);
		press.setMessage("正在加载中...");
		press.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 创建一个对象
		myfrag1 = new Myfragment1(0);
		// 添加碎片
		heartreax.setBackgroundResource(R.color.greendeep);
		FragmentManager fmt = getSupportFragmentManager();
		FragmentTransaction beginTransaction = fmt.beginTransaction();
		// replace drops whatever fragment was in the container, and with no addToBackStack call,
		// Back leaves the activity instead of returning to the earlier tab.
		beginTransaction.replace(R.id.mylinefr, myfrag1);
		beginTransaction.commit();

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Pressing the tab that is already active still builds a fresh Myfragment1, so its content
		// starts over each time.
		case R.id.heartreax:
			// 创建一个对象
			myfrag1 = new Myfragment1(0);
			// 添加碎片
			FragmentManager fmt1 = getSupportFragmentManager();
			FragmentTransaction beginTransaction1 = fmt1.beginTransaction();
			beginTransaction1.replace(R.id.mylinefr, myfrag1);
			beginTransaction1.commit();
			
			heartreax.setBackgroundResource(R.color.greendeep);
			bodyreax.setBackgroundResource(R.color.green);
			break;
	
		case R.id.bodyreax:
			// 创建一个对象
			myfrag2 = new Myfragment2(0);
			// Both buttons are recoloured on every switch, because only the pair together shows
			// which tab is active.
			heartreax.setBackgroundResource(R.color.green);
			bodyreax.setBackgroundResource(R.color.greendeep);

			// 添加碎片
			FragmentManager fmt = getSupportFragmentManager();
			FragmentTransaction beginTransaction = fmt.beginTransaction();
			beginTransaction.replace(R.id.mylinefr, myfrag2);
			beginTransaction.commit();
			
			
			break;
		}
	}
	


}
