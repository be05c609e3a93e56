/*
 * Binds XingliTiaojieBean items to ListView rows. Each row shows the thumb image loaded through
 * Picasso, the title and the intro. A tap starts MainActivity with the article URL in "h5" and the
 * "three" flag. The adapter holds its own copy of the list taken at construction, so later changes
 * to the caller's list reach the screen only through a new adapter.
 */
package com.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.XingliTiaojieBean;
import com.example.port.All_H5;
import com.example.ry_heart.MainActivity;
import com.example.ry_heart.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a relax list; a tap opens the article in the relax tab (ShowH5 through MainActivity).
 */
public class XingLitiaojieAdapter extends BaseAdapter {

	Context context;
	// 保留创建时的数据：碎片在新数据到来前会清空它的集合
	List<XingliTiaojieBean> list;

	public XingLitiaojieAdapter(Context context, List<? extends XingliTiaojieBean> list) {
		this.context = context;
		// The wildcard parameter lets subclasses pass lists of bean subtypes, and copying into a
		// new ArrayList gives this class a list of the base type it can hold.
		this.list = new ArrayList<XingliTiaojieBean>(list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.xinglitiaojie, parent, false);
		}
		final XingliTiaojieBean bean = list.get(position);
		Picasso.with(context).load(bean.thumb).into((ImageView) convertView.findViewById(R.id.img));
		((TextView) convertView.findViewById(R.id.txt)).setText(bean.title);
		((TextView) convertView.findViewById(R.id.tx)).setText(bean.intro);
		// The listener is set again on every bind because a recycled row would otherwise keep the
		// bean of the position it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent to = new Intent();
				to.putExtra("h5", All_H5.music + bean.nid);
				to.putExtra("three", true);
				to.setClass(context, MainActivity.class);
				context.startActivity(to);
			}
		});
		return convertView;
	}
}
