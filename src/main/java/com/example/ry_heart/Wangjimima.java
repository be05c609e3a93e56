/*
 * Runs the forgot-password screen. One control asks the server to send a verification code, and a
 * second control submits the phone number, the code and a new password to reset the account. Both
 * requests carry an MD5 signature built from a timestamp, the phone number and a fixed key. They
 * are posted through the Volley queue created in onCreate, and their results appear only as toasts
 * and logs. The code control starts a 60-second countdown, and the field bb limits the code
 * request to one send per countdown.
 */
package com.example.ry_heart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.port.All_api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Wangjimima extends Activity implements View.OnClickListener {
	ImageButton btnimg;
	TextView fasongyanzhengma;
	/**
	 * getJson2 sets this field, and the getParams override reads it when Volley builds the request
	 * body.
	 */
	String num;
	// 手机号
	EditText phone;
	// 验证码
	EditText codeyan;
	// 密码
	EditText pwd;
	// 确认密码
	EditText repwd;
	Button oksub;
	// 用户名
	EditText user;
	RequestQueue que;
	/**
	 * True while a code request may be sent. It is cleared after a send and set back to true when
	 * a countdown finishes.
	 */
	boolean bb = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wangjimima);
		que = Volley.newRequestQueue(this);
		phone = (EditText) this.findViewById(R.id.phone);
		codeyan = (EditText) this.findViewById(R.id.code);
		pwd = (EditText) this.findViewById(R.id.pwd);
		repwd = (EditText) this.findViewById(R.id.repwd);

		oksub = (Button) this.findViewById(R.id.oksub);

		btnimg = (ImageButton) this.findViewById(R.id.btnimg);
		btnimg.setOnClickListener(this);

		fasongyanzhengma = (TextView) this.findViewById(R.id.fasongyanzhengma);
		fasongyanzhengma.setOnClickListener(this);

		oksub.setOnClickListener(this);
	}

	private void getJson() {
		// mobile :手机号码
		// datetime: 时间(如:20150423170810)
		// sign: 签名串

		String num = phone.getText().toString();
		Log.e("===========", num);
		// Only an exactly empty field is rejected. Spaces or a short number go to the server
		// unchanged.
		if ("".equals(num)) {
			Toast.makeText(Wangjimima.this, "请输入手机号", Toast.LENGTH_LONG).show();
		} else {
			// The values are copied into final locals so the anonymous request can read them later
			// in getParams.
			final String mobile = num;
			// 返回时间格式
			final String datetime = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			// 签名串拼接方式：时间+手机号码+通讯密钥
			final String sign = MdFive.MD5(datetime + mobile + "SIGN_KEY_PLACEHOLDER");

			// On success the response is only logged. Any network or HTTP error shows a generic
			// toast.
			StringRequest str1 = new StringRequest(Request.Method.POST, All_api.url3,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {

							Log.e("", response);
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(getApplicationContext(), "错了",
									Toast.LENGTH_LONG).show();
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("mobile", mobile);
					map.put("datetime", datetime);
					map.put("sign", sign);
					return map;
				}
			};
			que.add(str1);

		}
	}

	public void getJson2() {
		num = phone.getText().toString();
		final String password = pwd.getText().toString();
		String repassword = repwd.getText().toString();
		final String code = codeyan.getText().toString();
		// 返回时间格式
		final String datetime = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());

		// The checks run in order: phone, then password, then whether the two passwords match. The
		// first failure shows its toast and nothing is sent. The verification code is not checked.
		if ("".equals(num)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
		} else if ("".equals(password)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
		} else if (!(repassword.equals(password))) {

			Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_LONG).show();

		} else {
			// This signature concatenates phone, time, password and key, in that order. getJson
			// concatenates time, phone and key, so each endpoint expects its own order. The code
			// is sent but is not part of the signature.
			Log.e("=====can======", code + num + "==" + datetime);

			// sign签名 = MD5(手机号码+时间+密码+密钥)

			final String sign = MdFive.MD5(num + datetime
					+ pwd.getText().toString() + "SIGN_KEY_PLACEHOLDER");
			// 创建请求
			StringRequest str2 = new StringRequest(Request.Method.POST, All_api.url2,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							try {
								Log.e("hhhhhhhh", response);
								JSONObject jb = new JSONObject(response);
								// getString throws JSONException when retcode is missing, and that
								// leads to the toast in the catch block. Any retcode other than
								// "200" is ignored and the screen stays open.
								String any = jb.getString("retcode");
								if (any.equals("200")) {
									Toast.makeText(getApplicationContext(),
											"修改密码成功", Toast.LENGTH_LONG).show();
									Intent intent = new Intent();
									intent.setClass(Wangjimima.this,
											Login.class);
									// This activity is not finished here, so Back from Login
									// returns to this form.
									startActivity(intent);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "是不是错了",
										Toast.LENGTH_LONG).show();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("===========", "090909099999999999");
							Toast.makeText(getApplicationContext(), "是不是错了",
									Toast.LENGTH_LONG).show();
						}
					}) {// 覆盖某个方法
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					// 密码
					map.put("password", password);
					// 手机号码
					map.put("mobile", num);
					// 验证码
					map.put("code", code);
					// 时间
					map.put("datetime", datetime);
					// 签名
					map.put("sign", sign);
					return map;
				}
			};
			// 执行请求
			que.add(str2);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fasongyanzhengma:
			// Each press builds and starts a new timer. For example, a tick with 45500 ms left
			// shows 45 followed by the retry text. The view stays disabled until onFinish enables
			// it again.
			CountDownTimer count = new CountDownTimer(60000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					fasongyanzhengma.setEnabled(false);
					fasongyanzhengma.setText(millisUntilFinished / 1000 + "秒后重新获取");
				}

				@Override
				public void onFinish() {
					fasongyanzhengma.setEnabled(true);
					fasongyanzhengma.setText("发送验证码");

					bb = true;
				}
			};
			count.start();
			// bb blocks a second request until onFinish resets it, so at most one code request
			// goes out per 60-second countdown.
			if (bb) {
				// 执行验证码网络请求
				getJson();
				bb = !bb;
			}
			break;

		case R.id.oksub:
			getJson2();
			break;
		case R.id.btnimg:
			finish();
			break;
		}
	}

}
