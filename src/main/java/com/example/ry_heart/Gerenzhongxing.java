/*
 * Personal-center screen: it shows the display name stored in preferences and routes each menu
 * tap. The H5 items start MainActivity with an "h5" URL and the "two" flag, and
 * MainActivity.wherecomeh5 then opens that URL in the Gerenh5 tab at index 2. The support item
 * shows a call dialog that is built once in onCreate and reused on every tap. The settings item
 * opens Xingtongshezhi directly.
 */
package com.example.ry_heart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Gerenzhongxing extends Activity implements View.OnClickListener{
	TextView zhongxing,cpbaogao,wodeyvyue,lianxikefu,woyaozhixun,shezhiyvbangzhu;
	ImageView touxiang;
	TextView uname;
	Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gerenzhongxing);
		zhongxing=(TextView) findViewById(R.id.zhongxing);
		zhongxing.setOnClickListener(this);
		cpbaogao=(TextView) findViewById(R.id.cpbaogao);
		cpbaogao.setOnClickListener(this);
		wodeyvyue=(TextView) findViewById(R.id.wodeyvyue);
		wodeyvyue.setOnClickListener(this);
		lianxikefu=(TextView)findViewById(R.id.lianxikefu);
		lianxikefu.setOnClickListener(this);
		woyaozhixun=(TextView) findViewById(R.id.woyaozhixun);
		woyaozhixun.setOnClickListener(this);
		shezhiyvbangzhu=(TextView) findViewById(R.id.shezhiyvbangzhu);
		shezhiyvbangzhu.setOnClickListener(this);
		touxiang=(ImageView) findViewById(R.id.touxiang);
		uname=(TextView) findViewById(R.id.uname);
		// Login writes "realname" into this preference file only when it was started without the
		// "wode" extra; otherwise the file may lack the key and the placeholder default is shown.
		SharedPreferences ss=getSharedPreferences("ruiyangyourname", Context.MODE_PRIVATE);
		String name=ss.getString("realname", "用户名");
		uname.setText(name);
		
		//创建联系客服对话框
		
		  dialog = new  AlertDialog.Builder(this)
		  .setTitle( "是否联系客服" )
		  .setMessage("400-000-0000")
		  .setNegativeButton("确认",  new   DialogInterface.OnClickListener() {
		  // The negative button labeled "确认" uses ACTION_CALL, which dials at once instead of
		  // opening the dialer and needs the CALL_PHONE permission at runtime.
		  public   void  onClick(DialogInterface dialog,  int  which) {
			  Intent to2 = new Intent(Intent.ACTION_CALL,
					  Uri.parse("tel:4000000000"));  
			  startActivity(to2);
		   }
		  })
		 
		 
		  .setNeutralButton("取消", new  DialogInterface.OnClickListener() {
		  // Cancel only shows a toast; the dialog dismisses itself after any button press.
		  public   void  onClick(DialogInterface dialog,  int  which) {
		  //点击中立按钮的处理
			  Toast.makeText(getApplicationContext(), "您已取消拨打电话", Toast.LENGTH_LONG).show();
		   }
		  })
		  .create();
		
	}
	@Override
	public void onClick(View v) {
		// Each H5 case sets "two" to true, because that flag makes MainActivity.wherecomeh5 load
		// the "h5" extra into the personal-center tab rather than the home tab.
		switch(v.getId()){
		case R.id.zhongxing:
			Intent to=new Intent();
			to.putExtra("h5", "http://xl.heartapp.example/index.php/Home/TestSys/ceshi.shtml");
			to.putExtra("two", true);
			to.setClass(this, MainActivity.class);
			startActivity(to);
			break;
		case R.id.cpbaogao:
			Intent to1=new Intent();
			to1.putExtra("h5", "http://xl.heartapp.example/index.php/Home/TestSys/historyReport.shtml");
			to1.putExtra("two", true);
			to1.setClass(this, MainActivity.class);
			startActivity(to1);
		
			break;
		case R.id.wodeyvyue:
			Intent to2=new Intent();
			to2.putExtra("h5", "http://xl.heartapp.example/index.php/Home/TestSys/myyuyue");
			to2.putExtra("two", true);
			to2.setClass(this, MainActivity.class);
			startActivity(to2);
	
			break;
		case R.id.lianxikefu:
			// Reuses the dialog created in onCreate, so taps never build a new one.
			dialog.show();		
			break;
		case R.id.woyaozhixun:
			Intent to3=new Intent();
			to3.putExtra("h5", "http://xl.heartapp.example/index.php/Home/App/zixun");
			to3.putExtra("two", true);
			to3.setClass(this, MainActivity.class);
			startActivity(to3);
	
			break;
		case R.id.shezhiyvbangzhu:
			Intent to4=new Intent();
			to4.putExtra("two", true);
			to4.setClass(this, Xingtongshezhi.class);
			startActivity(to4);
		
			break;
		}
		
	}

	
	
	

	
}
