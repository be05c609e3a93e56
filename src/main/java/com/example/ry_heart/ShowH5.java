/*
 * Sets fanhui so the back button hands MainActivity the back flag.
 */
package com.example.ry_heart;

//放松列表的文章页面，返回放松
public class ShowH5 extends H5Yemian {

	public ShowH5() {
		fanhui = "back";
	}
}
