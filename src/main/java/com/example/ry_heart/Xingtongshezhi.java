/*
 * Settings screen with two controls. The exit button overwrites the private file ruiyangxingyv.txt
 * with an empty string, then opens MainActivity and closes this screen. The back icon only closes
 * the screen.
 */
package com.example.ry_heart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Xingtongshezhi extends Activity {
Button tuichu;
ImageButton btnimg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xingtongshezhi);
		tuichu=(Button)this.findViewById(R.id.tuichu);
		btnimg=(ImageButton)this.findViewById(R.id.btnimg);
		tuichu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Writing an empty string through openFileOutput in MODE_PRIVATE replaces the
				// file's old content and leaves it empty. The boolean result is ignored here.
				saveInfo("");
				
				Intent intent1 = new Intent();
				intent1.setClass(Xingtongshezhi.this, MainActivity.class);
				startActivity(intent1);
				// finish removes this screen, so Back from MainActivity does not reopen the
				// settings.
				finish();
			}
		});
		btnimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
	}

	// 数据 流的形式存储起来
	private boolean saveInfo(String strJson) {
		// Returns true only when both the write and the close complete. Any FileNotFoundException
		// or IOException is printed and yields false.
		boolean bol = false;
		try {
			FileOutputStream fos = getApplicationContext()
					.openFileOutput("ruiyangxingyv.txt", MODE_PRIVATE);
			fos.write(strJson.getBytes());

			fos.close();
			bol = true;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bol;
	}
}
