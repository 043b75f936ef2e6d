/*
 * Tests the gesture-password screens through the lock_pattern preferences. The guide button must
 * clear a stored pattern and open the create screen. drag() feeds touches to the create screen's
 * LockPatternView: five dots must be stored as "01258", and three must be refused with the
 * too-short hint.
 */
package com.evrara.guesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evrara.R;
import com.evrara.guesture.lockguesture.CreateGesturePasswordActivity;
import com.evrara.guesture.lockguesture.GuideGesturePasswordActivity;
import com.evrara.guesture.myview.LockPatternUtils;
import com.evrara.guesture.myview.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest {

	/**
	 * This reads the same file LockPatternUtils writes. Mode 0 is MODE_PRIVATE.
	 */
	private SharedPreferences stored() {
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences(LockPatternUtils.FILE_NAME, 0);
	}

	@Test
	public void guideButtonClearsPatternAndOpensCreate() {
		// A pattern is stored first so that its removal can be seen.
		stored().edit().putString(LockPatternUtils.KEY_PATTERN, "01258").commit();
		GuideGesturePasswordActivity guide =
				Robolectric.buildActivity(GuideGesturePasswordActivity.class).setup().get();
		guide.findViewById(R.id.gesturepwd_guide_btn).performClick();
		assertNull(stored().getString(LockPatternUtils.KEY_PATTERN, null));
		assertEquals(CreateGesturePasswordActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	/** Drags a finger across the given dots of the 3x3 grid, in order. */
	private CreateGesturePasswordActivity drag(int... cells) {
		CreateGesturePasswordActivity activity =
				Robolectric.buildActivity(CreateGesturePasswordActivity.class).setup().get();
		LockPatternView view = (LockPatternView) activity.findViewById(R.id.gesturepwd_create_lockview);
		long t = SystemClock.uptimeMillis();
		// The loop sends one more event than there are cells, and the last event repeats the last
		// cell. drag(0,4,8) sends DOWN at 0, MOVE at 4, MOVE at 8 and UP at 8.
		for (int i = 0; i <= cells.length; i++) {
			int cell = cells[Math.min(i, cells.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// The coordinates use the view's own centre formula, so every event lands on a dot
			// centre.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action,
					(cell % 3 + 0.5f) * view.getWidth() / 3, (cell / 3 + 0.5f) * view.getHeight() / 3, 0));
		}
		return activity;
	}

	@Test
	public void fiveDotPatternIsStoredAndScreenCloses() {
		CreateGesturePasswordActivity activity = drag(0, 1, 2, 5, 8);
		assertEquals("01258", stored().getString(LockPatternUtils.KEY_PATTERN, null));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void threeDotPatternShowsHintAndStoresNothing() {
		CreateGesturePasswordActivity activity = drag(0, 4, 8);
		// A refused pattern leaves the hint in the header, stores nothing, and keeps the screen
		// open for another try.
		assertEquals(activity.getString(R.string.gesturepwd_create_too_short),
				((TextView) activity.findViewById(R.id.gesturepwd_create_text)).getText().toString());
		assertNull(stored().getString(LockPatternUtils.KEY_PATTERN, null));
		assertFalse(activity.isFinishing());
	}
}
