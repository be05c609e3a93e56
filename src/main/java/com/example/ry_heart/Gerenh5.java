/*
 * Sets fanhui so the back button hands MainActivity the back2 flag.
 */
package com.example.ry_heart;

//个人中心的H5页面，返回个人中心
public class Gerenh5 extends H5Yemian {

	public Gerenh5() {
		fanhui = "back2";
	}
}
