/*
 * Robolectric tests of the entry screens: the splash choosing the guide or MainActivity, the
 * guide's last page, the tab bar's art, colours and login switch, and the home banner with its
 * dots, timer and clicks. They also cover the company name, a tile's login check and the H5 pages
 * returning to their tabs, using Gongju's server, clock and login-file helpers.
 */
package com.example.ry_heart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.port.All_H5;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ShouyeTest extends Gongju {

	@Test
	public void splashOpensGuideOnFirstLaunchThenMain() throws Exception {
		lunbo first = Robolectric.buildActivity(lunbo.class).setup().get();
		// The first launch leaves state behind that makes the second launch skip the guide.
		waitFor(first::isFinishing);
		assertEquals(Yingdaoye.class.getName(), next().getComponent().getClassName());
		lunbo later = Robolectric.buildActivity(lunbo.class).setup().get();
		waitFor(later::isFinishing);
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void guideLastPageOpensMain() {
		Yingdaoye guide = start(Yingdaoye.class, new Intent());
		assertEquals(3, guide.yingpage.getAdapter().getCount());
		guide.yingpage.setCurrentItem(2);
		guide.list.get(2).performClick();
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	static int art(ImageView img) {
		// Gives the drawable resource a background was created from, so art can be compared by
		// resource id.
		return shadowOf(img.getBackground()).getCreatedFromResId();
	}

	@Test
	public void tabBarSwitchesActivityArtAndLogin() throws Exception {
		MainActivity m = main(null);
		assertTrue(tab(m) instanceof index);
		assertEquals(R.drawable.syon, art(m.img1));
		click(m, R.id.fangsong);
		assertTrue(tab(m) instanceof Relax);
		assertEquals(R.drawable.tabbar2, art(m.img1));
		assertEquals(R.drawable.fson, art(m.img2));
		// The chosen tab's label takes downgreen and the others take undown.
		assertEquals(m.getResources().getColor(R.color.downgreen), m.txt2.getCurrentTextColor());
		assertEquals(m.getResources().getColor(R.color.undown), m.txt1.getCurrentTextColor());
		// With no login file, the personal-center tab opens Login; once the file holds a user, the
		// same tab opens Gerenzhongxing.
		click(m, R.id.gerenzhongxing);
		assertTrue(tab(m) instanceof Login);
		assertEquals(R.drawable.grzxon, art(m.img3));
		loginFile("demo&123456");
		click(m, R.id.gerenzhongxing);
		assertTrue(tab(m) instanceof Gerenzhongxing);
		click(m, R.id.shouye);
		click(m, R.id.fangsong);
		assertTrue(tab(m) instanceof Relax);
		assertEquals(4, m.getTabWidget().getTabCount());
		// The dengru flag alone makes MainActivity open the Login tab.
		assertTrue(tab(main(null, "dengru")) instanceof Login);
	}

	@Test
	public void bannerShowsPagesAndDotsAdvancesAndOpensItsPage() throws Exception {
		index home = (index) tab(main(null));
		waitFor(() -> home.mypage.getAdapter() != null);
		assertEquals(3, home.mypage.getAdapter().getCount());
		assertEquals(3, home.myline.getChildCount());
		assertEquals(R.drawable.yuanon, art(home.imgs[0]));
		// The banner moves to page 1 by itself, and the dots follow with yuanon on the current
		// page and yuanofff on the rest.
		waitFor(() -> home.mypage.getCurrentItem() == 1);
		assertEquals(R.drawable.yuanon, art(home.imgs[1]));
		assertEquals(R.drawable.yuanofff, art(home.imgs[0]));
		home.list.get(1).performClick();
		Intent page = next();
		// Banner page 1 is expected to carry nid 302, and banner pages open with the one flag.
		assertEquals(All_H5.banner + "302", page.getStringExtra("h5"));
		assertTrue(page.getBooleanExtra("one", false));
	}

	@Test
	public void bannerTimerOutlivesAnIncompleteReplyAndStopsWithTheScreen() throws Exception {
		AtomicInteger hits = new AtomicInteger();
		// Port 0 lets the system pick a free loopback port. This server replaces HeartServer as
		// the proxy for this test only, and Gongju's @After restores the old port.
		HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		bad.createContext("/", ex -> {
			// The second item has only a nid, so the reply cannot fill a full banner entry.
			byte[] body = "{\"retcode\":\"200\",\"data\":[{\"thumb\":\"http://xl.heartapp.example/uploads/1.png\",\"nid\":\"1\",\"title\":\"a\"},{\"nid\":\"2\"}]}".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
			hits.incrementAndGet();
		});
		bad.start();
		System.setProperty("http.proxyPort", String.valueOf(bad.getAddress().getPort()));
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		index home = (index) tab(c.get());
		// Waits for two requests to be answered, then 2.2 s more, so the handler has had time to
		// run with the incomplete data.
		waitFor(() -> hits.get() == 2);
		long tick = System.currentTimeMillis() + 2200;
		waitFor(() -> System.currentTimeMillis() > tick);
		bad.stop(0);
		// The incomplete reply leaves the pager without an adapter.
		assertNull(home.mypage.getAdapter());
		c.pause().stop().destroy();
		idle();
		Thread.sleep(2100);
		// After the activity is destroyed and 2.1 s pass, no message with what 2 is left on the
		// handler.
		assertFalse(home.handler.hasMessages(2));
	}

	@Test
	public void companyNameShownOnlyWhenLoggedIn() throws Exception {
		index out = (index) tab(main(null));
		waitFor(() -> out.gsid.getText().length() > 0);
		// While logged out the name text is filled in but hidden.
		assertEquals(View.GONE, out.gsid.getVisibility());
		loginFile("demo&123456");
		index in = (index) tab(main(null));
		waitFor(() -> in.gsid.getText().length() > 0);
		assertEquals("示范心理服务中心", in.gsid.getText().toString());
		assertEquals(View.VISIBLE, in.gsid.getVisibility());
	}

	@Test
	public void tileOpensItsPageWhenLoggedInElseLogin() throws Exception {
		Activity home = tab(main(null));
		click(home, R.id.baogao);
		// While logged out the tile asks MainActivity for the Login tab through dengru instead of
		// opening its page.
		assertTrue(next().getBooleanExtra("dengru", false));
		loginFile("demo&123456");
		click(home, R.id.baogao);
		Intent page = next();
		assertTrue(page.getBooleanExtra("one", false));
		assertEquals("http://app.example/index.php/Home/TestSys/historyReport.shtml", page.getStringExtra("h5"));
	}

	@Test
	public void h5PagesLoadTheirUrlAndReturnToTheirTab() throws Exception {
		// Each row holds the boolean flag, the page class MainActivity should show for it, and the
		// tab the back button should lead back to.
		Object[][] cases = { { "one", H5Yemian.class, index.class }, { "two", Gerenh5.class, Gerenzhongxing.class },
				{ "three", ShowH5.class, Relax.class } };
		for (Object[] c : cases) {
			H5Yemian page = (H5Yemian) tab(main("http://app.example/p", (String) c[0]));
			assertEquals(c[1], page.getClass());
			assertEquals("http://app.example/p", shadowOf(page.mywebview).getLastLoadedUrl());
			click(page, R.id.btnimg);
			// next() is the intent the back button started, and starting MainActivity with it
			// should show the expected tab.
			assertEquals(c[2], tab(start(MainActivity.class, next())).getClass());
		}
	}
}
