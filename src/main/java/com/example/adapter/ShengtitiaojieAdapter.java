/*
 * Passes a list of ShengtitiaojieBean to the parent, whose constructor accepts any list of
 * XingliTiaojieBean subtypes and copies it.
 */
package com.example.adapter;

import android.content.Context;

import com.example.bean.ShengtitiaojieBean;

import java.util.List;

//身体调节列表的适配器，行与点击同心理调节
public class ShengtitiaojieAdapter extends XingLitiaojieAdapter {

	public ShengtitiaojieAdapter(Context context, List<ShengtitiaojieBean> list) {
		super(context, list);
	}
}
