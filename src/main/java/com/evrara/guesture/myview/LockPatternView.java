/*
 * Draws a 3x3 grid of dots and records the dots a finger crosses. A touch-down starts a new
 * pattern. Each down or move adds every unused dot whose centre lies within radius() of the
 * finger. Lifting the finger hands a copy of the ordered indices to the listener. Centres and the
 * hit radius are worked out from the current view size, so touch hits and drawing always agree.
 */
package com.evrara.guesture.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3的手势点：手指按下并滑过的点依次连接(每个点一次)，抬起时把点的序号(0-8)交给监听器
 */
public class LockPatternView extends View {
	private final List<Integer> mPattern = new ArrayList<Integer>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener mListener;

	public interface OnPatternListener {
		void onPatternDetected(List<Integer> pattern);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStrokeWidth(8);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		mListener = listener;
	}

	public void clearPattern() {
		mPattern.clear();
		invalidate();
	}

	private float centerX(int cell) {
		// Column is cell % 3 and row is cell / 3. In a 300 px wide view, cell 5 is in column 2, so
		// x = 2.5 * 300 / 3 = 250.
		return (cell % 3 + 0.5f) * getWidth() / 3;
	}

	private float centerY(int cell) {
		return (cell / 3 + 0.5f) * getHeight() / 3;
	}

	private float radius() {
		// In a 300x300 view the hit radius is 33.3 px, while dot centres are 100 px apart, so the
		// hit areas never overlap. Dots are drawn at half this radius.
		return Math.min(getWidth(), getHeight()) / 9f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPattern.clear();
			// 按下的点同样要记录，继续执行下面的检测
		case MotionEvent.ACTION_MOVE:
			// Only the finger's current position is tested. A fast jump between two events skips
			// any dot it passed over, and no in-between dots are filled in.
			for (int cell = 0; cell < 9; cell++) {
				if (!mPattern.contains(cell) && Math.hypot(event.getX() - centerX(cell),
						event.getY() - centerY(cell)) <= radius()) {
					mPattern.add(cell);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// A lift without any dot touched, or with no listener set, reports nothing.
			if (mListener != null && !mPattern.isEmpty()) {
				// A copy is passed, so clearing mPattern on the next touch can't change the
				// listener's list.
				mListener.onPatternDetected(new ArrayList<Integer>(mPattern));
			}
			break;
		}
		invalidate();
		// Consuming ACTION_DOWN is what makes Android deliver the following move and up events to
		// this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int cell = 0; cell < 9; cell++) {
			mPaint.setColor(mPattern.contains(cell) ? Color.rgb(30, 136, 229) : Color.GRAY);
			canvas.drawCircle(centerX(cell), centerY(cell), radius() / 2, mPaint);
		}
		mPaint.setColor(Color.rgb(30, 136, 229));
		for (int i = 1; i < mPattern.size(); i++) {
			int from = mPattern.get(i - 1), to = mPattern.get(i);
			canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), mPaint);
		}
	}
}
