/*
 * Body relax article that stores its four fields through the parent constructor.
 */
package com.example.bean;

//身体调节列表的一条文章
public class ShengtitiaojieBean extends XingliTiaojieBean {

	public ShengtitiaojieBean(String nid, String title, String thumb, String intro) {
		super(nid, title, thumb, intro);
	}
}
