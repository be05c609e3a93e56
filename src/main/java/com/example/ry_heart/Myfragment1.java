/*
 * Shows a row of five tab labels above a pull-to-refresh list, and fills the list for the selected
 * tab from a Volley string request. onCreateView builds the view once, sizes the underline to one
 * fifth of the screen width and sends the first request. onClick slides the underline from the old
 * tab to the new one, sets mid and requests again. getJson parses the reply into beans and puts a
 * new adapter on the list, and the progress dialog is dismissed on success, on an empty reply, on
 * a parse error and on a network error. Pull-to-refresh and load-more use a one-shot Timer, and
 * the handler brings that work back to its own thread.
 */
package com.example.ry_heart;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.adapter.XingLitiaojieAdapter;
import com.example.bean.XingliTiaojieBean;
import com.example.custom.XListView;
import com.example.port.All_api;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//分栏切换并加载列表的fragment
@SuppressLint("ValidFragment")
public class Myfragment1 extends Fragment implements View.OnClickListener, XListView.IXListViewListener {

	// 页面的点击菜单
	TextView thefirst1, thefirst2, thefirst3, thefirst4, thefirst5, xian;
	// 当前选中的菜单下标
	int num = 0;
	//view
	View v;
	//集合
	List<XingliTiaojieBean> list;
	//适配器
	XingLitiaojieAdapter adapter;
	//xlistview
	XListView xlist;
	//声明队列
	RequestQueue que;
	// 声明ProgressDialog数据
	ProgressDialog press;
	//定义动画
	TranslateAnimation move;

	// 系统重建碎片时用的无参构造方法
	public Myfragment1() {
		// The no-argument form starts on the first tab, index 0.
		this(0);
	}

	// 构造方法
	public Myfragment1(int num2) {
		// num only sets where the underline animation starts on the next click. It does not move
		// the line or change mid, so the first request still uses "263". It must be 0 to 4: for
		// any other value no case in onClick matches, and move keeps its previous value, which is
		// null before any click.
		this.num = num2;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and the first request sent only on the first call; later calls
		// return the same view without loading again.
		if (v == null) {
			v = LayoutInflater.from(getActivity()).inflate(
					R.layout.myfragment1, null);
			// 页面点击找id
			thefirst1 = (TextView) v.findViewById(R.id.thefir1);
			thefirst2 = (TextView) v.findViewById(R.id.thefir2);
			thefirst3 = (TextView) v.findViewById(R.id.thefir3);
			thefirst4 = (TextView) v.findViewById(R.id.thefir4);
			thefirst5 = (TextView) v.findViewById(R.id.thefir5);
			// 空格线的
			xian = (TextView) v.findViewById(R.id.xian);

			// 实例化ProgressDialog数据
			press = new ProgressDialog(getActivity());
			press.setMessage("加载中...");
			press.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The dialog is dismissed when the reply or the error arrives.
			press.show();
			// 页面的点击菜单设置监听器
			thefirst1.setOnClickListener(this);
			thefirst2.setOnClickListener(this);
			thefirst3.setOnClickListener(this);
			thefirst4.setOnClickListener(this);
			thefirst5.setOnClickListener(this);
			
			// getJson adds every request to this one queue.
			que = Volley.newRequestQueue(getActivity());
			//xlistview控件找Id
			xlist = (XListView) v.findViewById(R.id.xlist);
			//集合的实例化
			list = new ArrayList<XingliTiaojieBean>();
			
				
			//五等分
			moveaway = getActivity().getWindowManager().getDefaultDisplay().getWidth()/5;
			//空格线每次停下来的宽度
			xian.setWidth(moveaway);
			
			//请求数据
			getJson();
			
			//设置下拉刷新，和上拉加载
			xlist.setPullRefreshEnable(true);
			// The list now calls onRefresh when pulled down and onLoadMore when pulled up.
			xlist.setXListViewListener(this);
			

		}
		return v;
	}

	/**
	 * Appended to All_api.url6 to form the request URL; each tab click sets its own value before
	 * calling getJson.
	 */
	String mid = "263";

	/**
	 * Width of one tab slot in pixels: the screen width divided by 5 with integer division. On a
	 * 1080-pixel screen it is 216, so tab k starts at k*216. It is 0 until onCreateView sets it.
	 */
	int moveaway;
	// 页面点击的监听器
	@Override
	public void onClick(View v) {
		// A TranslateAnimation does not move the view's layout. With fillAfter the line stays
		// drawn at the end offset while its layout stays at x 0. So each case animates from the
		// old slot num*moveaway to the clicked slot. Example: with moveaway 216, clicking the
		// fourth tab while num is 1 animates from 216 to 648.
		switch (v.getId()) {
		case R.id.thefir1:
			// 判断当前是第几跳
			switch (num) {
			case 0:
				move = new TranslateAnimation(0, 0, 0, 0);
				break;
			case 1:
				move = new TranslateAnimation(moveaway, 0, 0, 0);
				break;
			case 2:
				move = new TranslateAnimation(moveaway*2, 0, 0, 0);
				break;
			case 3:
				move = new TranslateAnimation(moveaway*3, 0, 0, 0);
				break;
			case 4:
				move = new TranslateAnimation(moveaway*4, 0, 0, 0);
				break;

			}
			// num is changed only after the animation is built, because the inner switch reads the
			// old index as the start point.
			num = 0;
			// This tab animates for 1000 ms; the other four use 800 ms.
			move.setDuration(1000);
			move.setFillAfter(true);
			xian.startAnimation(move);
			// Clicking the tab that is already selected still shows the dialog and repeats the
			// request.
			press.show();
			mid = "263";
	getJson();		
			break;
		case R.id.thefir2:
			switch (num) {
			case 0:
				move = new TranslateAnimation(0, moveaway, 0, 0);
				break;
			case 1:
				move = new TranslateAnimation(moveaway, moveaway, 0, 0);
				break;
			case 2:
				move = new TranslateAnimation(moveaway*2, moveaway, 0, 0);
				break;
			case 3:
				move = new TranslateAnimation(moveaway*3, moveaway, 0, 0);
				break;
			case 4:
				move = new TranslateAnimation(moveaway*4, moveaway, 0, 0);
				break;
			
			}
			num = 1;
			move.setDuration(800);
			move.setFillAfter(true);
			xian.startAnimation(move);
			press.show();
			mid = "256";
			getJson();
			break;
		case R.id.thefir3:
			switch (num) {
			case 0:
				move = new TranslateAnimation(0, moveaway*2, 0, 0);
				break;
			case 1:
				move = new TranslateAnimation(moveaway, moveaway*2, 0, 0);
				break;
			case 2:
				move = new TranslateAnimation(moveaway*2, moveaway*2, 0, 0);
				break;
			case 3:
				move = new TranslateAnimation(moveaway*3, moveaway*2, 0, 0);
				break;
			case 4:
				move = new TranslateAnimation(moveaway*4, moveaway*2, 0, 0);
				break;
		
			}
			num = 2;
			move.setDuration(800);
			move.setFillAfter(true);
			xian.startAnimation(move);
			press.show();
			mid = "258";
			getJson();	
			break;
		case R.id.thefir4:
			switch (num) {
			case 0:
				move = new TranslateAnimation(0, moveaway*3, 0, 0);
				break;
			case 1:
				move = new TranslateAnimation(moveaway, moveaway*3, 0, 0);
				break;
			case 2:
				move = new TranslateAnimation(moveaway*2, moveaway*3, 0, 0);
				break;
			case 3:
				move = new TranslateAnimation(moveaway*3, moveaway*3, 0, 0);
				break;
			case 4:
				move = new TranslateAnimation(moveaway*4, moveaway*3, 0, 0);
				break;
			
			}
			num = 3;
			move.setDuration(800);
			move.setFillAfter(true);
			xian.startAnimation(move);
			press.show();
			mid = "260";
			getJson();		
			break;
		case R.id.thefir5:
			switch (num) {
			case 0:
				move = new TranslateAnimation(0, moveaway*4, 0, 0);
				break;
			case 1:
				move = new TranslateAnimation(moveaway, moveaway*4, 0, 0);
				break;
			case 2:
				move = new TranslateAnimation(moveaway*2, moveaway*4, 0, 0);
				break;
			case 3:
				move = new TranslateAnimation(moveaway*3, moveaway*4, 0, 0);
				break;
			case 4:
				move = new TranslateAnimation(moveaway*4, moveaway*4, 0, 0);
				break;
	
			}
			num = 4;
			move.setDuration(800);
			move.setFillAfter(true);
			xian.startAnimation(move);
			press.show();
			mid = "262";
			getJson();	
			break;

		}

	}

	//请求数据
	private void getJson() {
		// Volley calls both listeners on the main thread, so they can touch the dialog and views
		// directly.
		StringRequest quest = new StringRequest(All_api.url6 + mid, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					Log.e("2222222222", response);
					// The list is cleared before retcode is checked, so a reply that is not "200"
					// also leaves it empty.
					list.clear();
					// Success means retcode is exactly "200"; getString also accepts a numeric
					// retcode and returns its text.
					if (json.getString("retcode").equals("200")) {
						press.dismiss();
						JSONArray dataarray = json.getJSONArray("data");
						for (int i = 0; i < dataarray.length(); i++) {
							// Each item must have nid, title, thumb and intro. A missing key
							// throws JSONException, and control jumps to the catch block partway
							// through the loop.
							JSONObject data = dataarray.getJSONObject(i);
							XingliTiaojieBean xtj = new XingliTiaojieBean(
									data.getString("nid"), data.getString("title"), 
									data.getString("thumb"), data.getString("intro"));
							list.add(xtj);
						}
						// Each success builds a new adapter over the same list and sets it on the
						// list view, replacing the previous one.
						adapter = new XingLitiaojieAdapter(
								getActivity(), list);
						adapter.notifyDataSetChanged();
						xlist.setAdapter(adapter);
					} else {
						press.dismiss();
						Toast.makeText(press.getContext(), "数据为空", Toast.LENGTH_LONG).show();
						// Removing the adapter hides the items of the previous tab.
						xlist.setAdapter(null);

					}
				} catch (JSONException e) {
					// A parse failure does not replace the adapter; it only ends the dialog and
					// reports the error.
					e.printStackTrace();
					press.dismiss();
					Toast.makeText(press.getContext(), "加载失败", Toast.LENGTH_LONG).show();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// Network and HTTP errors end here and show the same toast as a parse failure.
				press.dismiss();
				Toast.makeText(press.getContext(), "加载失败", Toast.LENGTH_LONG).show();
			}
		});
		// Earlier requests are not cancelled when another tab is clicked, so the reply that
		// arrives last fills the list.
		que.add(quest);
	}

	@Override
	public void onRefresh() {
		// The Timer runs the task once on its own thread after 1000 ms, and the task then ends that
		// thread. The handler takes the work back to the main thread.
		final Timer time = new Timer();
		TimerTask timertask = new TimerTask() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
				time.cancel();
				
			}
		};
		time.schedule(timertask, 1000);
	}

	@Override
	public void onLoadMore() {
		// Same one-shot Timer as onRefresh, but it posts what 2.
		final Timer time = new Timer();
		TimerTask timertask = new TimerTask() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(2);
				time.cancel();
				
			}
		};
		time.schedule(timertask, 1000);
	}
	/**
	 * Created with no Looper argument, so it runs messages on the looper of the thread that
	 * constructed the fragment, and the timer tasks post to it from their own threads.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The refresh header shows the current time as a locale-formatted string.
				xlist.setRefreshTime(new Date().toLocaleString());
				list.clear();
				// getJson only queues the request, so stopRefresh runs at once and the header
				// closes before the reply arrives. No progress dialog is shown for a refresh.
				getJson();
				xlist.stopRefresh();
				break;
			case 2:
				// Load-more requests nothing; it only closes the footer state 1000 ms after the
				// pull.
				xlist.stopLoadMore();
				break;
			}
			
		}
		
	};

}
