/*
 * Login screen. A button tap shows a spinner and calls getJson, which checks that both fields are
 * filled, builds a timestamp and an MD5 sign over username, time and password, and sends the login
 * URL both to a hidden WebView and to a Volley request. On recode "200" it writes "user&pass" to
 * an internal file that MainActivity checks to choose between the login and personal-center tabs.
 * It then stores realname and restarts MainActivity. Every exit path dismisses the spinner.
 */
package com.example.ry_heart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.custom.ClearEditText;
import com.example.port.Myapolication;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity implements View.OnClickListener {

	ClearEditText username, pwd;
	WebView mywebview1;
	String mima;
	String yonghu;
	
	TextView quxiao, forget, zhuce;
	Button btn;
	/**
	 * Set from the "wode" extra; it decides which preference file receives realname and which
	 * extra is passed to MainActivity.
	 */
	boolean stu = false;

	SharedPreferences kk;
	
	/**
	 * Created once in onCreate; every login request is added to this queue.
	 */
	RequestQueue que;  //获得volley框架的请求队列对象；
	
	ProgressDialog press;// 创建加载动画
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		que=Volley.newRequestQueue(this);//volley框架的初始化；
		
		username = (ClearEditText)findViewById(R.id.username);
		mywebview1 = (WebView) findViewById(R.id.mywebview1);
		quxiao = (TextView) findViewById(R.id.quxiao);
		quxiao.setOnClickListener(this);
		forget = (TextView) findViewById(R.id.forget);
		forget.setOnClickListener(this);
		zhuce = (TextView) findViewById(R.id.zhuce);
		zhuce.setOnClickListener(this);
		pwd = (ClearEditText)findViewById(R.id.pwd);
		btn = (Button) findViewById(R.id.btn);
		stu = getIntent().getBooleanExtra("wode", false);
		
		 press = new ProgressDialog(this);
		press.setMessage("正在加载...");
		press.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置加载转圈样式

		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The spinner is shown before validation, so each early branch in getJson must
				// dismiss it again.
				press.show();// 显示加载动画
				getJson();
			}
		});
	}
	private void getJson() {
		yonghu = username.getText().toString();
		mima = pwd.getText().toString();
		// The fields are checked as typed, so a username of only spaces passes this check.
		if ("".equals(yonghu)) {
			press.dismiss();
			Toast.makeText(getApplicationContext(), "请输入用户名", Toast.LENGTH_LONG).show();
		} else if ("".equals(mima)) {
			press.dismiss();
			Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_LONG).show();
		} else {
			
			Date date = new Date();
			// In this pattern "m" is minute and "s" is second, so the trailing "ms" repeats minute
			// and second. For example, 09:05:07 ends in "090507" followed by "57".
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyyMMddHHmmssms");
			String time = format.format(date);// 转化时间格式

			// The order username, timestamp, password must match what the server hashes; the same
			// time string is also sent as datetime.
			String sign = MdFive.MD5(yonghu + time + mima);
			// The WebView gets the identical URL, but only the Volley response below decides the
			// result.
			mywebview1.loadUrl("http://xl.heartapp.example/index.php/home/api/login?username=" + Uri.encode(yonghu) + "&password=" + Uri.encode(mima) + "&datetime="
					+ time + "&sign=" + sign);
			// Installed after loadUrl; it makes redirects and link taps load inside mywebview1
			// instead of leaving the app.
			getWeb();// 界面跳转时页面重载处理
			
				StringRequest str=new StringRequest("http://xl.heartapp.example/index.php/home/api/login?username=" + Uri.encode(yonghu) + "&password=" + Uri.encode(mima) + "&datetime="
						+ time + "&sign=" + sign, new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								try {
									JSONObject json = new JSONObject(response);
									// A missing "recode" or "realname" throws JSONException and
									// ends in the generic "登录失败" toast.
									if (json.getString("recode").equals("200")) {// 判断用户名密码是否正确
										press.dismiss();// 关闭加载动画
										Log.e("---", response);
										// Stored as one line such as "alice&secret"; MainActivity
										// only checks that the line is non-empty.
										String info = yonghu + "&" + mima;
										saveInfo(info);// 保存登录信息
										Intent to = new Intent();
										// With "wode", realname goes to the "yourname" file and
										// MainActivity gets "wodelogin". Otherwise it goes to
										// "ruiyangyourname", which Gerenzhongxing reads, and
										// MainActivity gets "realname".
										if (stu) {
											String realname = json
													.getString("realname");
											Myapolication.uname = realname;

											kk = getSharedPreferences(
													"yourname",
													Context.MODE_PRIVATE);
											kk.edit()
													.putString("realname",
															realname).commit();
											to.putExtra("wodelogin", true);
											to.setClass(Login.this,
													MainActivity.class);
											startActivity(to);
											// Finishing removes the login screen, so Back from
											// MainActivity does not return to it.
											finish();
										} else {
											to.setClass(Login.this,
													MainActivity.class);
											String realname = json
													.getString("realname");
											Myapolication.uname = realname;

											kk = getSharedPreferences(
													"ruiyangyourname",
													Context.MODE_PRIVATE);
											kk.edit()
													.putString("realname",
															realname).commit();
											to.putExtra("realname", realname);
											startActivity(to);
											finish();
										}
									} else {
										press.dismiss();
										Toast.makeText(getApplicationContext(),
												"用户名或者密码输入错误", Toast.LENGTH_LONG).show();

									}

								} catch (JSONException e) {
									e.printStackTrace();
									press.dismiss();
									Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
								}
								}
								
							
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								// Reached on network failures, timeouts and non-2xx HTTP status
								// codes.
								press.dismiss();
								Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
							}
							
						});
					
				
				// Volley delivers both listeners on the main thread, so they can touch views and
				// start activities.
				que.add(str); // 把请求加入请求队列，然后执行；
				
			
			
		}
	}
	/**
	 * MODE_PRIVATE replaces any earlier content. The method returns true only if both write and
	 * close succeed, and getJson ignores the result.
	 */
	private boolean saveInfo(String info) {
		boolean s = false;
		try {
			FileOutputStream fileOutputStream = getApplicationContext()
					.openFileOutput("ruiyangxingyv.txt", Context.MODE_PRIVATE);
			fileOutputStream.write(info.getBytes());
			fileOutputStream.close();
			s = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}

	public void getWeb() {
		mywebview1.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	
	
	@Override
	public void onClick(View v) {
		// None of these branches call finish, so Back returns to this login screen.
		switch (v.getId()) {
		case R.id.quxiao:
			Intent to3 = new Intent();
		
			to3.setClass(this, MainActivity.class);
			startActivity(to3);
			break;
		case R.id.forget:
			Intent to = new Intent();
			
			to.setClass(this, Wangjimima.class);
			startActivity(to);
			break;
		case R.id.zhuce:
			Intent to2 = new Intent();
			
			to2.setClass(this, Zhuce.class);
			startActivity(to2);
			break;

		}
	}
}
