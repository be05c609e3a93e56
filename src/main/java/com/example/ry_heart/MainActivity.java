/*
 * Three-tab TabActivity. showTab highlights the tab at index num (0 home, 1 relax, 2 personal) and
 * adds a tab for a tag the first time that tag is requested. onCreate shows home first and then
 * wherecomeh5 picks a tab from boolean extras. The shared Intent field carries the "h5" extra into
 * whichever activity a newly added tab starts. The personal tab shows Login or Gerenzhongxing
 * depending on whether the saved login file holds a line.
 */
package com.example.ry_heart;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class MainActivity extends TabActivity implements View.OnClickListener{
	
  TabHost tab;
  /**
   * Reused for every tab's content, so an "h5" extra put on it stays set for tabs added later.
   */
  Intent to;
  LinearLayout shouye,fangsong,gerenzhongxing;

  TextView txt1,txt2,txt3;
  TextView[] txts;
  ImageView img1,img2,img3;
  ImageView[] imgs;
  /**
   * Parallel to imgs and txts by index; showTab loops over imgson.length, so all four arrays must
   * keep three entries.
   */
  int[] imgson={R.drawable.syon,R.drawable.fson,R.drawable.grzxon};
  int[] imgsoff={R.drawable.tabbar2,R.drawable.tabbar4,R.drawable.tabbar1};
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Must run before showTab, which indexes imgs and txts.
		inition();
		
		to=new Intent();
		tab=getTabHost();
		tab.setup();
		showTab("shouye", index.class, 0);
		
		wherecomeh5();
		
		
		
		
	}

	private void inition() {
		shouye=(LinearLayout) findViewById(R.id.shouye);
		fangsong=(LinearLayout) findViewById(R.id.fangsong);
		
		txt1=(TextView) findViewById(R.id.txt1);
		txt2=(TextView) findViewById(R.id.txt2);
		txt3=(TextView) findViewById(R.id.txt3);
		
		img1=(ImageView) findViewById(R.id.img1);
		img2=(ImageView) findViewById(R.id.img2);
		img3=(ImageView) findViewById(R.id.img3);
		
		txts=new TextView[3];
		txts[0]=txt1;
		txts[1]=txt2;
		txts[2]=txt3;
		
		imgs=new ImageView[3];
		imgs[0]=img1;
		imgs[1]=img2;
		imgs[2]=img3;
		
		gerenzhongxing=(LinearLayout) findViewById(R.id.gerenzhongxing);
		
		
		
		shouye.setOnClickListener(this);
		fangsong.setOnClickListener(this);
		gerenzhongxing.setOnClickListener(this);
		
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shouye:
			showTab("shouye", index.class, 0);
			break;
		case R.id.fangsong:
			showTab("fangsong", Relax.class, 1);
			break;

		
		case R.id.gerenzhongxing:   //个人中心
			
			// Stays "" when the file does not exist yet, and readLine gives null for an empty
			// file; both cases route to Login.
			String info = "";
			try {
				FileInputStream fileInputStream = getApplicationContext()
						.openFileInput("ruiyangxingyv.txt");
				InputStreamReader inputreader = new InputStreamReader(
						fileInputStream);
				BufferedReader buffread = new BufferedReader(inputreader);
				info = buffread.readLine();
				fileInputStream.close();
				inputreader.close();
				buffread.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (info == null || info.equals("")) {
				showTab("login", Login.class, 2);
			} else {
				showTab("gerenzhongxing", Gerenzhongxing.class, 2);
			}

			break;
		}

	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	/**
	 * The tag lookup is the only check for an existing tab. Tags such as "H5Yemian" and
	 * "gerenzhongxing" are used with different activities, so a later call with the same tag
	 * switches to whichever activity was added first.
	 */
	private void showTab(String tag,Class act,int num){
		for (int i = 0; i <imgson.length; i++) {
			imgs[i].setBackgroundResource(imgsoff[i]);
			txts[i].setTextColor(this.getResources().getColor(R.color.undown));
		}
		
		imgs[num].setBackgroundResource(imgson[num]);
		txts[num].setTextColor(this.getResources().getColor(R.color.downgreen));
		
		
		// An unknown tag leaves the current tab unchanged, so the following comparison detects
		// that the tab still has to be added.
		tab.setCurrentTabByTag(tag);
		if (!tag.equals(tab.getCurrentTabTag())) {
			tab.addTab(tab.newTabSpec(tag).setContent(to.setClass(this, act)).setIndicator(""));
			tab.setCurrentTabByTag(tag);
		}
	}



  public void wherecomeh5(){
	  
	  // This local variable shadows the field; this.to is the shared tab Intent.
	  Intent to=getIntent();
	  // The flags are tested in order and only the first true one acts. With none set, the home
	  // tab from onCreate stays selected.
	  if(to.getBooleanExtra("three", false)){
		   //获取上一个页面的H5
           this.to.putExtra("h5", to.getStringExtra("h5"));
           //显示样式
        	showTab("ShowH5", ShowH5.class, 1);
           
          
           
	  }else if(to.getBooleanExtra("dengru", false)){                  //登陆       跳转
		  
		  // Uses the "gerenzhongxing" tag for Login, so a later personal-center tap with that tag
		  // returns to this Login tab.
		  showTab("gerenzhongxing", Login.class, 2);
	  }else if(to.getBooleanExtra("one", false)){                      //首页二级页面返回  首页
		   this.to.putExtra("h5", to.getStringExtra("h5"));
		    showTab("H5Yemian", H5Yemian.class, 0);
		  
	  }else if(to.getBooleanExtra("two", false)){                     //个人中心二级界面返回   不变
		   this.to.putExtra("h5", to.getStringExtra("h5"));
		   showTab("H5Yemian", Gerenh5.class, 2);
	  }else if(to.getBooleanExtra("back", false)){                   //我的心通返回
		  showTab("Fangsong", Relax.class, 1);
		   
	  }else if(to.getBooleanExtra("back2", false)){                   //个人中心返回
		  showTab("Fangsong", Gerenzhongxing.class, 2);
		   
	  }

  }
 
	
}
