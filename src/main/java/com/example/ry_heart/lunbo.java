/*
 * Shows the huanying layout for 2000 ms, then routes to Yingdaoye on the first launch, after
 * storing isfirst=false in the "firstenter" preferences, or to MainActivity on later launches.
 */
package com.example.ry_heart;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class lunbo extends Activity{

    boolean isone;
    SharedPreferences share;
    Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huanying);
         share=getSharedPreferences("firstenter",MODE_PRIVATE);
        // Read once here, with a default of true when the key is absent, so a change during the
        // delay is not seen.
        isone=share.getBoolean("isfirst",true);
        timer=new Timer();
        TimerTask timertask=new TimerTask() {
            @Override
            public void run() {
                if (isone){
                 // commit writes synchronously, so the flag is stored before navigation and the
                 // next launch takes the other branch.
                 share.edit().putBoolean("isfirst",false).commit();
                    Intent intent=new Intent();
                    intent.setClass(lunbo.this,Yingdaoye.class);
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent=new Intent();
                    intent.setClass(lunbo.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        };
        timer.schedule(timertask,2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling before the 2000 ms elapse means no navigation happens.
        timer.cancel();
    }
}
