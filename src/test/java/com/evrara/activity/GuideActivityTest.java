/*
 * Drives GuideActivity through its ViewPager. It checks that the dot row marks the current page
 * with icon_01 and the others with icon_02. It also checks that only a tap on the last of three
 * pages leaves the guide: that tap opens MainActivity with page_jump_in, stores showed_guide as
 * true and finishes the activity.
 */
package com.evrara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrara.R;
import com.evrara.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
	private GuideActivity activity;
	private ViewPager pager;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
		pager = (ViewPager) activity.findViewById(R.id.id_viewpager);
	}

	private void showPage(int page) {
		// Switching without smooth scrolling, then idling, lets the page change and its listeners
		// finish before the asserts.
		pager.setCurrentItem(page, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tapEveryPageShown() {
		// This taps every child the pager holds, including pages kept offscreen. With the default
		// offscreen limit of 1, page 0 holds pages 0 and 1, and page 2 holds pages 1 and 2.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
		}
	}

	private int dot(int i) {
		LinearLayout points = (LinearLayout) activity.findViewById(R.id.id_point_vp);
		// The resource id the drawable was created from tells which icon the dot shows.
		return shadowOf(((ImageView) points.getChildAt(i)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void dotsFollowThePage() {
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(R.drawable.icon_01, dot(0));
		assertEquals(R.drawable.icon_02, dot(1));
		showPage(1);
		// After moving to page 1, that dot becomes icon_01, and both of its neighbours become
		// icon_02.
		assertEquals(R.drawable.icon_02, dot(0));
		assertEquals(R.drawable.icon_01, dot(1));
		assertEquals(R.drawable.icon_02, dot(2));
	}

	@Test
	public void onlyTheLastPageOpensMainAndStoresTheFlag() {
		tapEveryPageShown();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		showPage(2);
		tapEveryPageShown();
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.anim.page_jump_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertTrue(SharedPreferencesUtils.getBoolean(activity, "showed_guide", false));
		assertTrue(activity.isFinishing());
	}
}
