/*
 * Holds public static endpoint URLs for one backend. url1 and url7 carry fixed query values, while
 * url5 and url6 end in "mid=" and are usable only once a value is appended.
 */
package com.example.port;

public class All_api {
public static String url1="http://xl.heartapp.example/index.php/home/api/newslist?mid=269";
public static String url2="http://xl.heartapp.example/index.php/home/api/repass";
public static String url3="http://xl.heartapp.example/index.php/home/api/pcode";
	//注册
public static String url4="http://xl.heartapp.example/index.php/home/api/reg";
/**
 * url5 and url6 hold the same string; the value of mid decides which list the endpoint returns.
 */
public static String url5="http://xl.heartapp.example/index.php/home/api/newslist?mid=";
public static String url6="http://xl.heartapp.example/index.php/home/api/newslist?mid=";
public static String url7="http://www.heartapp.example/index.php/Home/api/company?uid=700";



}
