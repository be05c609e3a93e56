/*
 * Each nested class replaces one Robolectric shadow. A class with @Implements but no
 * @Implementation methods lets every method of the real class run.
 */
package com.example.ry_heart;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host configuration, not app code: Robolectric's own TabActivity/TabHost/TabSpec shadows never
 * start a tab's activity, so these empty ones let the real classes run; SDK 35's sandbox check
 * throws under Robolectric, so it answers "not a sandbox activity".
 */
public class HostShadows {

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * isInAndroidSdk = false lets Robolectric bind by class name to a class outside the public
	 * SDK.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Answering false for every intent lets activities start as ordinary ones.
			return false;
		}
	}
}
