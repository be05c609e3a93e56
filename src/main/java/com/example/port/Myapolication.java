/*
 * Application subclass whose static fields are shared by all activities; Login assigns uname after
 * a successful login.
 */
package com.example.port;

import android.app.Application;

public class Myapolication extends Application {
	 public static String uname;
	 public static GetJson getjson;

}
