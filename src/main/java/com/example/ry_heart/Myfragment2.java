/*
 * Shows a row of six tab labels above a pull-to-refresh list, and fills the list for the selected
 * tab from a Volley string request. onCreateView builds the view once, gives the underline one
 * sixth of the screen width and sends the first request with mid "257". Each tab click slides the
 * underline from the old slot to the new one, stores the new index in num, sets mid and calls
 * getJson. getJson clears the list, turns the "data" array into beans and sets a new adapter.
 * Refresh and load-more wait 1000 ms on a Timer thread and then finish in the handler.
 */
package com.example.ry_heart;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.example.adapter.ShengtitiaojieAdapter;
import com.example.bean.ShengtitiaojieBean;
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
public class Myfragment2 extends Fragment implements View.OnClickListener, XListView.IXListViewListener {
	//页面的点击菜单
	TextView thefirst1, thefirst2, thefirst3, thefirst4,thefirst5,thefirst6,xian;
	//view
	View v;
	//集合
	List<ShengtitiaojieBean> list;
	//适配器
	ShengtitiaojieAdapter adapter;
	//xlistview控件
	XListView xlist;
	//声明队列
	RequestQueue que;
	// 声明ProgressDialog
	ProgressDialog press;
	// 动画
	TranslateAnimation move;
		
	// 当前选中的菜单下标
	int num = 0;

	// 系统重建碎片时用的无参构造方法
	public Myfragment2() {
		// The no-argument form starts on the first tab, index 0.
		this(0);
	}

	// 构造方法
	public Myfragment2(int num2) {

		// num sets only the start slot of the next underline animation; mid stays "257" and the
		// line is not moved at creation. Values outside 0 to 5 match no case in onClick, so move
		// keeps its previous value, which is null before any click.
		this.num = num2;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view, queue, list and dialog are created only once; a later call returns the cached
		// view with no new request.
		if (v == null) {
			v = LayoutInflater.from(getActivity()).inflate(
					R.layout.myfragment2, null);
			thefirst1 = (TextView) v.findViewById(R.id.thefir1);
			thefirst2 = (TextView) v.findViewById(R.id.thefir2);
			thefirst3 = (TextView) v.findViewById(R.id.thefir3);
			thefirst4 = (TextView) v.findViewById(R.id.thefir4);
			thefirst5 = (TextView)v.findViewById(R.id.thefir5);
			thefirst6 = (TextView)v.findViewById(R.id.thefir6);
			
			// getJson adds every request to this one queue.
			que = Volley.newRequestQueue(getActivity());
			xlist = (XListView) v.findViewById(R.id.xlist);
			list = new ArrayList<ShengtitiaojieBean>();
			
			xian = (TextView)v.findViewById(R.id.xian);
			// 控制进度条
			press = new ProgressDialog(getActivity());
			press.setMessage("加载中...");
			press.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The dialog is shown at first load and on every tab click. It is dismissed when the
			// reply or the error arrives.
			press.show();
			// 设置监听器
			thefirst1.setOnClickListener(this);
			thefirst2.setOnClickListener(this);
			thefirst3.setOnClickListener(this);
			thefirst4.setOnClickListener(this);
			thefirst5.setOnClickListener(this);
			thefirst6.setOnClickListener(this);
			
			//六等分
			moveaway = getActivity().getWindowManager().getDefaultDisplay().getWidth()/6;
			//空格线的宽度
			xian.setWidth(moveaway);
			
					
			//请求数据
			getJson();
			//设置下拉刷新，和上啦加载
			xlist.setPullRefreshEnable(true);
			// The list now calls onRefresh when pulled down and onLoadMore when pulled up.
			xlist.setXListViewListener(this);

		}
		return v;
	}

	/**
	 * Appended to All_api.url6 to form the request URL; each tab sets its own value just before
	 * getJson.
	 */
	String mid = "257";
	/**
	 * Width of one tab slot in pixels: the screen width divided by 6 with integer division, so the
	 * remainder is dropped. A 1080-pixel screen gives 180, a 1000-pixel screen gives 166. It is 0
	 * until onCreateView sets it.
	 */
	int moveaway;
	// 监听器
	@Override
	public void onClick(View v) {
		// The line's layout never moves, and fillAfter only keeps it drawn at the last end offset.
		// So every animation starts from the old slot num*moveaway and ends at the clicked slot.
		// Example: with moveaway 180, clicking the sixth tab while num is 2 goes from 360 to 900.
		switch (v.getId()) {
		case R.id.thefir1:
			// 判断显示的哪个
			switch (num) {
			// 把长方形平移到第一个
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
			case 5:
				move = new TranslateAnimation(moveaway*5, 0, 0, 0);
				break;
	
			}
			// num changes only after the inner switch has read the old index as the start point.
			num = 0;
			move.setDuration(800);
			move.setFillAfter(true);
			xian.startAnimation(move);
			// The dialog is shown again and the request repeated even if the clicked tab is
			// already the current one.
			press.show();
			mid = "257";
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
			case 5:
				move = new TranslateAnimation(moveaway*5, moveaway, 0, 0);
				break;
	
			}
			num = 1;
			move.setDuration(800);
			move.setFillAfter(true);
			xian.startAnimation(move);
			press.show();
			mid = "259";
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
			case 5:
				move = new TranslateAnimation(moveaway*5, moveaway*2, 0, 0);
				break;
			}
			num = 2;
			move.setDuration(800);
			move.setFillAfter(true);
			xian.startAnimation(move);
			press.show();
			mid = "264";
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
			case 5:
				move = new TranslateAnimation(moveaway*5, moveaway*3, 0, 0);
				break;
			}
			num = 3;
			move.setDuration(800);
			move.setFillAfter(true);
			xian.startAnimation(move);
			press.show();
			mid = "265";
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
			case 5:
				move = new TranslateAnimation(moveaway*5, moveaway*4, 0, 0);
				break;
			}
			num = 4;
			// Only this tab animates for 1000 ms; the others use 800 ms.
			move.setDuration(1000);
			move.setFillAfter(true);
			xian.startAnimation(move);
			press.show();
			mid = "266";
			getJson();
			break;
		case R.id.thefir6:
			switch (num) {
			case 0:
				move = new TranslateAnimation(0, moveaway*5, 0, 0);
				break;
			case 1:
				move = new TranslateAnimation(moveaway, moveaway*5, 0, 0);
				break;
			case 2:
				move = new TranslateAnimation(moveaway*2, moveaway*5, 0, 0);
				break;
			case 3:
				move = new TranslateAnimation(moveaway*3, moveaway*5, 0, 0);
				break;
			case 4:
				move = new TranslateAnimation(moveaway*4, moveaway*5, 0, 0);
				break;
			case 5:
				move = new TranslateAnimation(moveaway*5, moveaway*5, 0, 0);
				break;
			}
			num = 5;
			move.setDuration(800);
			move.setFillAfter(true);
			xian.startAnimation(move);
			press.show();
			mid = "267";
			getJson();
			break;
		}

	}
private void getJson() {
	// Volley delivers both callbacks on the main thread, so the dialog, toast and list can be used
	// directly.
	StringRequest quest = new StringRequest(All_api.url6+mid, new Response.Listener<String>() {

		@Override
		public void onResponse(String response) {
			
			try {
				JSONObject json = new JSONObject(response);
				// Clearing before the retcode check means a reply that is not "200" also leaves
				// the list empty.
				list.clear();
				// Success means retcode is exactly "200"; getString returns a numeric retcode as
				// text, so 200 as a number also passes.
				if(json.getString("retcode").equals("200")){
					press.dismiss();
					JSONArray dataarray = json.getJSONArray("data");
					for (int i=0;i<dataarray.length();i++) {
						// A missing nid, title, thumb or intro throws JSONException, and control
						// jumps to the catch block with the list only partly filled.
						JSONObject data = dataarray.getJSONObject(i);
						ShengtitiaojieBean xtj=new ShengtitiaojieBean(
								data.getString("nid"), data.getString("title"), 
								data.getString("thumb"), data.getString("intro"));
						list.add(xtj);
					}
					// Each success builds a new adapter over the same list, and setAdapter
					// replaces the one from the previous tab.
					adapter = new ShengtitiaojieAdapter(getActivity(), list);
					adapter.notifyDataSetChanged();
					xlist.setAdapter(adapter);
				}else {
					press.dismiss();
					Toast.makeText(press.getContext(), "数据为空", Toast.LENGTH_LONG).show();
					// Removing the adapter hides the previous tab's items.
					xlist.setAdapter(null);
				}
			} catch (JSONException e) {
				// A parse failure keeps the current adapter; it only ends the dialog and shows the
				// error toast.
				e.printStackTrace();
				press.dismiss();
				Toast.makeText(press.getContext(), "加载失败", Toast.LENGTH_LONG).show();
			}
		}

		
		
	}, new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError arg0) {
			// Network and HTTP errors show the same toast as a parse failure.
			press.dismiss();
			Toast.makeText(press.getContext(), "加载失败", Toast.LENGTH_LONG).show();
		}
	});
	// Requests for earlier tabs are not cancelled, so the reply that arrives last is the one that
	// fills the list.
	que.add(quest);
}
@Override
public void onRefresh() {
	// The Timer task runs once on a background thread after 1000 ms. It only posts a message and
	// ends that thread, and the handler does the view work.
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
 * With no Looper argument, it runs messages on the looper of the thread that built the fragment,
 * which is how the timer threads get the view work back.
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
			// The request is only queued here, so stopRefresh on the next line closes the header
			// before the reply comes, and no progress dialog is shown for a refresh.
			getJson();
			xlist.stopRefresh();
			break;
		case 2:
			// Load-more requests nothing; it only ends the footer state 1000 ms after the pull.
			xlist.stopLoadMore();
			break;
		}
		
	}
	
	
};
}
