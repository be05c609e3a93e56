/*
 * Drives the account screens end to end against the inherited server. The tests cover login
 * validation and the saved login, the links on the login screen, the clear icon of ClearEditText,
 * password reset and registration with a verification code read back from the server, and the
 * personal centre and settings screens. Each test checks the latest toast, the private file
 * ruiyangxingyv.txt, the ruiyangyourname preferences or the next started intent. The login and
 * sendCode helpers chain typing, clicking and waiting, and the tests reuse them.
 */
package com.example.ry_heart;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.example.custom.ClearEditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ZhanghaoTest extends Gongju {

	/**
	 * Returns the first line of the app's private login file. It returns null when the file is
	 * empty and throws if the file was never written.
	 */
	static String loginLine() throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().openFileInput("ruiyangxingyv.txt")));
		String line = in.readLine();
		in.close();
		return line;
	}

	/**
	 * Throws ClassCastException when the view with this id is not an EditText.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Logs in through the Login screen; true when it went back to MainActivity. */
	static boolean login(String user, String password) throws Exception {
		Login login = start(Login.class, new Intent());
		type(login, R.id.username, user);
		type(login, R.id.pwd, password);
		click(login, R.id.btn);
		// The wait ends either when the screen is finishing, which is the success path, or when
		// the press dialog is no longer showing, which is a refusal. Only the first case returns
		// true.
		waitFor(() -> login.isFinishing() || !login.press.isShowing());
		return login.isFinishing();
	}

	/**
	 * The attempts run in this order: empty user, empty password, wrong password, then the right
	 * pair, each checked through its toast. Only the last attempt should save the login and start
	 * MainActivity.
	 */
	@Test
	public void loginChecksFieldsAndPasswordThenSavesLogin() throws Exception {
		assertFalse(login("", "123456"));
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		assertFalse(login("demo", ""));
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertFalse(login("demo", "654321"));
		assertEquals("用户名或者密码输入错误", ShadowToast.getTextOfLatestToast());
		assertTrue(login("demo", "123456"));
		// A successful login stores the pair as user&password.
		assertEquals("demo&123456", loginLine());
		assertEquals("演示用户", RuntimeEnvironment.getApplication().getSharedPreferences("ruiyangyourname", Context.MODE_PRIVATE).getString("realname", null));
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		// With the server stopped, the same valid pair must fail with the login-failure toast.
		// This check comes last because the server is not restarted in this test.
		server.stop();
		assertFalse(login("demo", "123456"));
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginLinksOpenTheirScreens() {
		Login login = start(Login.class, new Intent());
		click(login, R.id.forget);
		assertEquals(Wangjimima.class.getName(), next().getComponent().getClassName());
		click(login, R.id.zhuce);
		assertEquals(Zhuce.class.getName(), next().getComponent().getClassName());
		click(login, R.id.quxiao);
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void clearIconShowsWithTextAndEmptiesField() {
		// Index 2 of getCompoundDrawables is the right-hand drawable. It is absent while the field
		// is empty and present once the field has text.
		ClearEditText field = (ClearEditText) start(Login.class, new Intent()).findViewById(R.id.username);
		assertNull(field.getCompoundDrawables()[2]);
		field.setText("demo");
		assertNotNull(field.getCompoundDrawables()[2]);
		long now = SystemClock.uptimeMillis();
		// The tap lands one pixel left of the right padding, inside the area the right drawable
		// occupies. For example, with width 300 and padding 10 the tap is at x 289, y 5.
		float x = field.getWidth() - field.getPaddingRight() - 1;
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
		assertEquals("", field.getText().toString());
		assertNull(field.getCompoundDrawables()[2]);
	}

	/** Sends the code to the phone typed in phoneId and waits until the server has one. */
	String sendCode(Activity a, int phoneId, String mobile) throws Exception {
		type(a, phoneId, mobile);
		click(a, R.id.fasongyanzhengma);
		// Waits until the server has recorded a code for this mobile. The send button must then be
		// disabled.
		waitFor(() -> server.code(mobile) != null);
		assertFalse(a.findViewById(R.id.fasongyanzhengma).isEnabled());
		return server.code(mobile);
	}

	@Test
	public void passwordResetChecksCodeAndPasswords() throws Exception {
		Wangjimima w = start(Wangjimima.class, new Intent());
		String code = sendCode(w, R.id.phone, "13800000000");
		type(w, R.id.pwd, "abcdef");
		type(w, R.id.repwd, "abcdeg");
		click(w, R.id.oksub);
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(w, R.id.repwd, "abcdef");
		// The wrong code always differs from the real one: 111111 when the real code is 000000,
		// otherwise 000000. For example, a real code of 042917 leads to typing 000000.
		type(w, R.id.code, "000000".equals(code) ? "111111" : "000000");
		click(w, R.id.oksub);
		// A log entry under tag hhhhhhhh marks the refused reply as handled. No activity may have
		// been started by then.
		waitFor(() -> !ShadowLog.getLogsForTag("hhhhhhhh").isEmpty());
		assertNull(next());
		type(w, R.id.code, code);
		click(w, R.id.oksub);
		waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Login.class.getName(), next().getComponent().getClassName());
		// The old password must now fail and the new one succeed, which shows the reset was
		// stored.
		assertFalse(login("demo", "123456"));
		assertTrue(login("demo", "abcdef"));
	}

	@Test
	public void registerThenLogInWithNewAccount() throws Exception {
		Zhuce z = start(Zhuce.class, new Intent());
		String code = sendCode(z, R.id.phonenumthis, "13900000000");
		type(z, R.id.code, code);
		type(z, R.id.pwd, "xm2024");
		type(z, R.id.repwd, "xm2024");
		click(z, R.id.registered);
		// The first click lacks a username, so it must be refused by a toast. The second click
		// reuses the same code and passwords.
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(z, R.id.user, "xiaoming");
		click(z, R.id.registered);
		waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Login.class.getName(), next().getComponent().getClassName());
		assertTrue(login("xiaoming", "xm2024"));
	}

	@Test
	public void personalCentreShowsNameOpensPagesAndCalls() throws Exception {
		// Seeds the real name and the login file before MainActivity is built, so the personal
		// centre has a user and a name to show.
		RuntimeEnvironment.getApplication().getSharedPreferences("ruiyangyourname", Context.MODE_PRIVATE).edit().putString("realname", "演示用户").commit();
		loginFile("demo&123456");
		MainActivity m = main(null);
		click(m, R.id.gerenzhongxing);
		Gerenzhongxing g = (Gerenzhongxing) tab(m);
		assertEquals("演示用户", g.uname.getText().toString());
		click(g, R.id.cpbaogao);
		Intent page = next();
		assertTrue(page.getBooleanExtra("two", false));
		assertEquals("http://xl.heartapp.example/index.php/Home/TestSys/historyReport.shtml", page.getStringExtra("h5"));
		click(g, R.id.lianxikefu);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button places the call. idle lets the posted work run so the ACTION_CALL
		// intent is recorded before next reads it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
		click(g, R.id.lianxikefu);
		// The neutral button cancels the call, which is confirmed by a toast rather than by an
		// intent.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals("您已取消拨打电话", ShadowToast.getTextOfLatestToast());
		click(g, R.id.shezhiyvbangzhu);
		assertEquals(Xingtongshezhi.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void settingsLogOutEmptiesLoginFile() throws Exception {
		loginFile("demo&123456");
		Xingtongshezhi s = start(Xingtongshezhi.class, new Intent());
		click(s, R.id.tuichu);
		// After log out the file is emptied, so readLine returns null. The screen also starts
		// MainActivity and finishes itself.
		assertNull(loginLine());
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(s.isFinishing());
		// A fresh instance checks that the back image alone finishes the screen.
		Xingtongshezhi back = start(Xingtongshezhi.class, new Intent());
		click(back, R.id.btnimg);
		assertTrue(back.isFinishing());
	}
}
