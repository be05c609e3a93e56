/*
 * Robolectric tests of the relax tab against the local test server. They cover switching between
 * the heart and body fragments with their button colours, category tabs reloading lists, empty and
 * failed replies, recreation, pull to refresh and load more on XListView, and a row tap opening
 * its article. Each test reaches Relax through MainActivity's tab and polls the main looper for
 * network replies.
 */
package com.example.ry_heart;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.example.custom.XListView;
import com.example.port.All_H5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FangsongTest extends Gongju {

	/**
	 * Opens MainActivity with no page, clicks the relax tab and returns the activity now running
	 * in that tab.
	 */
	Relax relax() {
		MainActivity m = main(null);
		click(m, R.id.fangsong);
		return (Relax) tab(m);
	}

	static int color(android.view.View v) {
		// Throws ClassCastException if the background is not a plain colour drawable.
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	static String title(XListView xlist, int row) {
		// Child 0 of the list is the XListView header, so data row n is child n + 1.
		return ((TextView) xlist.getChildAt(row + 1).findViewById(R.id.txt)).getText().toString();
	}

	@Test
	public void relaxButtonsSwapFragmentsAndColours() throws Exception {
		Relax relax = relax();
		waitFor(() -> relax.getSupportFragmentManager().findFragmentById(R.id.mylinefr) instanceof Myfragment1);
		click(relax, R.id.bodyreax);
		waitFor(() -> relax.getSupportFragmentManager().findFragmentById(R.id.mylinefr) instanceof Myfragment2);
		int green = relax.getResources().getColor(R.color.green), deep = relax.getResources().getColor(R.color.greendeep);
		// The selected button takes the deep green and the other keeps the plain green.
		assertEquals(deep, color(relax.bodyreax));
		assertEquals(green, color(relax.heartreax));
		click(relax, R.id.heartreax);
		waitFor(() -> relax.getSupportFragmentManager().findFragmentById(R.id.mylinefr) instanceof Myfragment1);
		assertEquals(deep, color(relax.heartreax));
	}

	@Test
	public void categoryTabsLoadTheirListAndEmptyReplyClearsIt() throws Exception {
		Relax relax = relax();
		// A count of 4 is two data rows plus the header and footer; a count of 2 further down
		// means the reply had no rows.
		waitFor(() -> relax.myfrag1.xlist != null && relax.myfrag1.xlist.getCount() == 4);
		XListView heart = relax.myfrag1.xlist;
		assertEquals("雨声白噪音", title(heart, 0));
		click(relax, R.id.thefir2);
		waitFor(() -> "五分钟正念".equals(title(heart, 0)));
		click(relax, R.id.thefir5);
		click(relax, R.id.bodyreax);
		waitFor(() -> heart.getCount() == 2);
		assertEquals("数据为空", ShadowToast.getTextOfLatestToast());

		waitFor(() -> relax.myfrag2.xlist != null && relax.myfrag2.xlist.getCount() == 4);
		XListView body = relax.myfrag2.xlist;
		assertEquals("晨起瑜伽", title(body, 0));
		click(relax, R.id.thefir6);
		waitFor(() -> body.getCount() == 2);

		// With the server stopped, later requests fail, so the press dialog closes and the failure
		// toast shows.
		server.stop();
		click(relax, R.id.thefir1);
		waitFor(() -> !relax.myfrag2.press.isShowing());
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
		click(relax, R.id.heartreax);
		waitFor(() -> relax.myfrag1.press != null && !relax.myfrag1.press.isShowing());
		// Shown toasts accumulate for the whole test, so this counts every toast since the test
		// began.
		assertEquals(4, ShadowToast.shownToastCount());
	}

	@Test
	public void relaxComesBackWithItsFragmentAfterRecreation() throws Exception {
		// setup runs create, start and resume; each recreate destroys the activity and builds a
		// new one from its saved state.
		ActivityController<Relax> c = Robolectric.buildActivity(Relax.class).setup();
		c.recreate();
		click(c.get(), R.id.bodyreax);
		idle();
		c.recreate();
		// After the second recreation mylinefr holds Myfragment1, even though bodyreax was the
		// last button tapped.
		assertTrue(c.get().getSupportFragmentManager().findFragmentById(R.id.mylinefr) instanceof Myfragment1);
	}

	static void touch(XListView xlist, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// x stays at 50; dispatchTouchEvent sends the event through the list's normal dispatch
		// path into XListView.onTouchEvent.
		xlist.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, y, 0));
	}

	@Test
	public void pullToRefreshReloadsAndLoadMoreEnds() throws Exception {
		Relax relax = relax();
		waitFor(() -> relax.myfrag1.xlist != null && relax.myfrag1.xlist.getCount() == 4);
		XListView xlist = relax.myfrag1.xlist;
		TextView hint = (TextView) xlist.findViewById(R.id.xlistview_header_hint_textview);
		TextView time = (TextView) xlist.findViewById(R.id.xlistview_header_time);
		touch(xlist, MotionEvent.ACTION_DOWN, 10);
		// After the down at 10, thirteen moves of 30 px each add (int)(30 / 1.8) = 16 px, pulling
		// the header to 208 px, enough for the ready hint.
		for (int y = 40; y <= 400; y += 30) {
			touch(xlist, MotionEvent.ACTION_MOVE, y);
		}
		assertEquals("松开刷新数据", hint.getText().toString());
		touch(xlist, MotionEvent.ACTION_UP, 400);
		assertEquals("正在加载...", hint.getText().toString());
		// The refresh time appears once the reload is done, and by then the hint has gone back to
		// normal.
		waitFor(() -> time.getText().length() > 0);
		assertEquals("下拉刷新", hint.getText().toString());
		waitFor(() -> xlist.getCount() == 4);

		// The footer text sits two levels inside the footer root, and that root carries the click
		// listener that starts loading.
		TextView more = (TextView) xlist.findViewById(R.id.xlistview_footer_hint_textview);
		((android.view.View) more.getParent().getParent()).performClick();
		assertEquals("正在加载...", more.getText().toString());
		waitFor(() -> "查看更多".equals(more.getText().toString()));
	}

	@Test
	public void rowOpensItsArticleInRelaxTab() throws Exception {
		Relax relax = relax();
		waitFor(() -> relax.myfrag1.xlist != null && relax.myfrag1.xlist.getCount() == 4);
		// Child 2 is the second data row, whose article the test expects to have nid 312.
		relax.myfrag1.xlist.getChildAt(2).performClick();
		Intent article = next();
		assertEquals(All_H5.music + "312", article.getStringExtra("h5"));
		assertTrue(article.getBooleanExtra("three", false));
		// Starting MainActivity with that intent puts ShowH5 in the current tab.
		assertTrue(tab(start(MainActivity.class, article)) instanceof ShowH5);
	}
}
