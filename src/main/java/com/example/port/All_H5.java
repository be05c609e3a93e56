/*
 * Holds two public static base URLs for H5 pages; both currently hold the same string ending in
 * "/id/".
 */
package com.example.port;

public class All_H5 {
	public static String music="http://xl.heartapp.example/index.php/Home/App/main/id/" ;
	//轮播图H5
	public static String banner="http://xl.heartapp.example/index.php/Home/App/main/id/";

}
