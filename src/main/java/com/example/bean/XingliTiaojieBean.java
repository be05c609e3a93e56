/*
 * One relax article: nid is appended to the article URL, thumb is loaded as the image, and title
 * and intro are shown as text.
 */
package com.example.bean;

//心理调节列表的一条文章
public class XingliTiaojieBean {
	public String nid;
	public String title;
	public String thumb;
	public String intro;

	public XingliTiaojieBean(String nid, String title, String thumb, String intro) {
		this.nid = nid;
		this.title = title;
		this.thumb = thumb;
		this.intro = intro;
	}
}
