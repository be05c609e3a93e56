package com.example.ry_heart;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShouyeTest extends Gongju {

	@Test
	public void splashOpensGuideOnFirstLaunchThenMain() throws Exception {
		lunbo first = Robolectric.buildActivity(lunbo.class).setup().get();
		waitFor(first::isFinishing);
		assertEquals(Yingdaoye.class.getName(), next().getComponent().getClassName());
		lunbo later = Robolectric.buildActivity(lunbo.class).setup().get();
		waitFor(later::isFinishing);
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void tabsSwitchActivity() throws Exception {
		MainActivity m = main(null);
		assertTrue(tab(m) instanceof index);
		click(m, R.id.fangsong);
		assertTrue(tab(m) instanceof Relax);
	}
}
