/*
 * Builds a home screen with an auto-advancing image carousel, a label filled from a second
 * request, and five tiles that each open MainActivity with different extras. onCreate starts two
 * Volley requests. The first returns a data array whose thumb and nid values feed the pager
 * adapter and a row of dot indicators. The second sets the gsid text and shows it only when the
 * first line read from the private file ruiyangxingyv.txt is non-empty. A Timer posts to a
 * main-thread Handler every 2000 ms, and the handler and the page-change listener share the
 * counter pp to move the pager and light the matching dot.
 */
package com.example.ry_heart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.port.All_H5;
import com.example.port.All_api;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class index extends FragmentActivity implements View.OnClickListener{

    /**
     * Hosts one ImageView per banner entry from the first request.
     */
    ViewPager mypage;
    /**
     * Pages created in getJson and passed by reference to the adapter, so clearing it here also
     * empties the adapter; its size is the upper bound the handler checks pp against.
     */
    List<ImageView> list;
    /**
     * Single queue that both requests are added to.
     */
    RequestQueue que;
    TextView gsid;
    /**
     * nid values, index-aligned with list, read by the adapter's click listeners.
     */
    String[] nids;
    LinearLayout ceping,baogao,wdyv,xlyz,xlfw;
    LinearLayout myline;
    /**
     * Dot indicators, one per page; null until the first response parses successfully.
     */
    ImageView[] imgs;
    SharedPreferences sharedPreferences;
    WebView mywebview;
    LinearLayout yc;
    String json;
    /**
     * Created in getJson and cancelled in onDestroy.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shouye);

        mypage= (ViewPager) findViewById(R.id.mypage);
        list=new ArrayList<ImageView>();
        que= Volley.newRequestQueue(this);
        gsid= (TextView) findViewById(R.id.gongsiid);
        ceping= (LinearLayout) findViewById(R.id.ceping);
        baogao= (LinearLayout) findViewById(R.id.baogao);
        wdyv= (LinearLayout) findViewById(R.id.wdyv);
        xlyz= (LinearLayout) findViewById(R.id.xlyz);
        xlfw= (LinearLayout) findViewById(R.id.xlfw);
        myline= (LinearLayout) findViewById(R.id.myline);
        sharedPreferences=getSharedPreferences("niu",MODE_PRIVATE);
        mywebview= (WebView) findViewById(R.id.mywebview);
        yc= (LinearLayout) findViewById(R.id.yc);

        ceping.setOnClickListener(this);
        baogao.setOnClickListener(this);
        wdyv.setOnClickListener(this);
        xlyz.setOnClickListener(this);
        xlfw.setOnClickListener(this);

        getJson();
        getJson2();
    }

    /**
     * GET to All_api.url7; the response only changes gsid, and only when retcode is "200".
     */
    private void getJson2() {
        StringRequest mystr=new StringRequest(Request.Method.GET, All_api.url7, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // Empty default, so a missing file leaves the label hidden. readLine returns
                    // null on an empty file, which the check below also treats as hidden.
                    String mystring="";

                    try {
                        // openFileInput throws FileNotFoundException when the file does not exist;
                        // it is caught and mystring stays "".
                        FileInputStream fis=getApplicationContext().openFileInput("ruiyangxingyv.txt");
                        InputStreamReader isr=new InputStreamReader(fis);
                        BufferedReader br=new BufferedReader(isr);
                        mystring=br.readLine();
                        fis.close();
                        isr.close();
                        br.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // A malformed body or a missing retcode or data key throws here and is caught
                    // by the outer catch, leaving gsid as laid out.
                    JSONObject jsonObject=new JSONObject(s);
                    if(jsonObject.getString("retcode").equals("200")){
                        Log.d("sss",s);

                        JSONArray jr=jsonObject.getJSONArray("data");

                        // Every entry overwrites the text, so the last entry with an orgname wins:
                        // for entries A then B the label ends showing B.
                        for (int i=0;i<jr.length();i++){
                            try {
                                JSONObject obj=jr.getJSONObject(i);

                                // A missing orgname throws only for this entry; the inner catch
                                // lets the loop continue with the next one.
                                String myname = obj.getString("orgname");

                                // Visibility depends only on the file contents, not on the
                                // response; the text is set in both branches.
                                if(mystring!=null&&!mystring.equals("")){
                                    System.out.println("显示+++++++");
                                    gsid.setText(myname);
                                    gsid.setVisibility(View.VISIBLE);
                                }else{
                                    System.out.println("隐藏+++++++");
                                    gsid.setText(myname);
                                    gsid.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            // Network errors are ignored and the label keeps its layout state.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        que.add(mystr);
    }

    /**
     * GET to All_api.url1, since the constructor without a method argument defaults to GET. On
     * retcode "200" it builds the pages, dots and adapter, then registers the page listener and
     * starts the timer whether or not the request succeeds.
     */
    private void getJson() {
        StringRequest sq=new StringRequest(All_api.url1, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    if (jsonObject.getString("retcode").equals("200")){

                        JSONArray jr=jsonObject.getJSONArray("data");
                    // Local thumb URLs, handed to the adapter alongside nids.
                    String[] imgurl=new String[jr.length()];
                         nids=new String[jr.length()];
                        for (int i=0;i<jr.length();i++){
                            // The view is added before the entry is read, which is why the catch
                            // has to clear list.
                            ImageView img=new ImageView(getApplicationContext());
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                            list.add(img);
                            // Each entry needs thumb, nid and title. A missing key throws and ends
                            // parsing, so no adapter is set, and the catch drops the views added
                            // for earlier entries.
                            JSONObject obj=jr.getJSONObject(i);
                            imgurl[i]=obj.getString("thumb");
                            nids[i]=obj.getString("nid");
                            obj.getString("title");
                        }
                        // Dots are built only after every entry parsed, so list and imgs always
                        // have the same length.
                        imgs=new ImageView[list.size()];

                        // One params object shared by all dots: 20×20 pixels with a 20-pixel right
                        // margin.
                        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(20,20);
                        params.rightMargin=20;
                        for (int i=0;i<list.size();i++){
                            ImageView img=new ImageView(getApplication());

                            img.setLayoutParams(params);

                            img.setBackgroundResource(R.drawable.yuanofff);
                            imgs[i]=img;
                            myline.addView(img);
                        }
                        // Guards an empty data array, which yields no dots and an adapter with
                        // zero pages.
                        if (imgs.length>0){
                            imgs[0].setBackgroundResource(R.drawable.yuanon);
                        }

                        // The adapter is set only after the whole array parsed.
                        mypage.setAdapter(new MypageAdapter(list,imgurl,nids));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Emptying list makes getCount and the handler see zero pages, so the timer
                    // only resets pp.
                    list.clear();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        que.add(sq);
        // Registered right away, before the response arrives.
        mypage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

                for (int a=0;a<imgs.length;a++){
                    imgs[a].setBackgroundResource(R.drawable.yuanofff);
                    if (a==i){

                        imgs[a].setBackgroundResource(R.drawable.yuanon);
                        pp=i;
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // TimerTask runs on a background thread. Posting to the handler keeps all view changes on
        // the main thread. First tick at 2000 ms, then every 2000 ms, until onDestroy cancels it.
        timer=new Timer();
        TimerTask task=new TimerTask() {
            @Override
            public void run() {
            handler.sendEmptyMessage(2);
            }
        };
        timer.schedule(task,2000,2000);
    }
    /**
     * Index of the page the next tick shows. Both the handler and onPageSelected write it, and
     * both run on the main thread.
     */
    int pp=0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks once the activity is gone.
        timer.cancel();
    }
    /**
     * Created as a field while the activity is constructed on the main thread, so it handles
     * messages on the main looper; it ignores msg.what.
     */
    Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Worked trace with 3 pages: ticks show 0, 1, 2 (setCurrentItem fires onPageSelected,
            // which rewrites pp, then pp++). The fourth tick finds pp == 3, resets it without
            // moving, and the fifth shows page 0, so the last page stays up for two ticks.
            if(pp<list.size())
            {
                mypage.setCurrentItem(pp);
                //小圆点
                for (int a=0;a<imgs.length;a++)
                {
                    imgs[a].setBackgroundResource(R.drawable.yuanofff);
                }
                imgs[pp].setBackgroundResource(R.drawable.yuanon);
                pp++;
            }
            else
            {
                pp=0;
            }
        }
    };
//--------------------------------点击事件-------------------------
    @Override
    public void onClick(View view) {

        // Reads the file on every click; a null or empty first line selects the second branch of
        // each file-dependent tile.
        String mystring="";

        try {
            FileInputStream fis=getApplicationContext().openFileInput("ruiyangxingyv.txt");
            InputStreamReader isr=new InputStreamReader(fis);
            BufferedReader br=new BufferedReader(isr);
            mystring=br.readLine();
            fis.close();
            isr.close();
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }



        // Tiles ceping, baogao and wdyv depend on the file; xlyz and xlfw always send the same
        // extras.
        switch (view.getId()){
            case R.id.ceping:

                // Only this tile uses startActivityForResult (request code 2), and it finishes
                // this activity in both branches.
                if(mystring!=null&&!mystring.equals("")){
                    Intent intent1=new Intent();
                    intent1.putExtra("h5","http://app.example/index.php/Home/TestSys/ceshi.shtml");
                    intent1.putExtra("one",true);
                    intent1.setClass(this,MainActivity.class);
                    startActivityForResult(intent1,2);
                    finish();
                }else{
                    Intent intent1=new Intent();
                    intent1.setClass(getApplicationContext(),MainActivity.class);
                    intent1.putExtra("dengru",true);
                    startActivity(intent1);
                    finish();
                }
                break;
            case R.id.baogao:
                // Unlike ceping, this activity stays on the back stack in both branches.
                if(mystring!=null&&!mystring.equals("")){
                    Intent intent2=new Intent();
                    intent2.putExtra("h5","http://app.example/index.php/Home/TestSys/historyReport.shtml");
                    intent2.putExtra("one",true);
                    intent2.setClass(this,MainActivity.class);
                    startActivity(intent2);
                }
                else{
                    Intent intent=new Intent();
                    intent.setClass(getApplicationContext(),MainActivity.class);
                    intent.putExtra("dengru",true);
                    startActivity(intent);
                }
                break;
            case R.id.wdyv:
                if(mystring!=null&&!mystring.equals("")){
                    Intent intent3=new Intent();
                    intent3.putExtra("h5","http://app.example/index.php/Home/TestSys/myyuyue");
                    intent3.putExtra("one",true);
                    intent3.setClass(this,MainActivity.class);
                    startActivity(intent3);
                }
                else{
                    // Unlike the other file-dependent tiles, this branch sends h5 along with
                    // dengru.
                    Intent intent=new Intent();
                    intent.setClass(getApplicationContext(),MainActivity.class);
                    intent.putExtra("dengru",true);
                    intent.putExtra("h5","http://app.example/index.php/Home/TestSys/myyuyue");
                    startActivity(intent);
                }

                break;
            case R.id.xlyz:
                Intent intent4=new Intent();
                intent4.putExtra("h5","http://app.example/index.php/Home/App/zixun");
                // Only this tile adds the zhuangtai extra.
                intent4.putExtra("zhuangtai",true);
                intent4.putExtra("one",true);
                intent4.setClass(this,MainActivity.class);
                startActivity(intent4);
                break;
            case R.id.xlfw:
                Intent intent5=new Intent();
                intent5.putExtra("h5","http://app.example/index.php/Home/App/lists/id/241/pid/0");
                intent5.putExtra("one",true);
                intent5.setClass(this,MainActivity.class);
                startActivity(intent5);
                break;
        }
    }

//----------------------------------------适配器---------------------------------------
    class MypageAdapter extends PagerAdapter{

        /**
         * Same list instance the activity holds, so its size changes are visible here without
         * notifying the adapter.
         */
        List<ImageView> list ;
        String[] imgurl;
        String[] nidss;
        public MypageAdapter(List<ImageView> list,String[] imgurl,String[] nidss) {
            this.list=list;
            this.imgurl=imgurl;
            this.nidss=nidss;
        }

        @Override
        public int getCount() {
            // Page count equals the number of views, and thus the number of parsed entries.
            return list.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in list and is re-added by instantiateItem.
            container.removeView(list.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Picasso reloads the thumb into the same view each time the page is instantiated.
            Picasso.with(getApplicationContext()).load(imgurl[position]).into(list.get(position));
            container.addView(list.get(position));
           // Opens MainActivity with h5 set to All_H5.banner followed by the nid at this page's
           // position.
           list.get(position).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   Intent intent=new Intent();
                   intent.putExtra("h5", All_H5.banner+nidss[position]);
                   intent.putExtra("one",true);
                   intent.setClass(index.this,MainActivity.class);
                   startActivity(intent);
               }
           });


            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys, because instantiateItem returns the view itself.
            return view==object;
        }
    }
}
