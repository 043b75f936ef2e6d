/*
 * Loading spinner that draws eight grey dots on a ring around the screen centre and paints a
 * growing run of them red. A Timer started on the first draw increments operNum every 500 ms and
 * messages the handler. handleMessage then asks for a redraw 500 ms later, and onDraw paints dots
 * 1 through operNum red over the grey ones. The run grows from none to all eight and then
 * restarts. The centre comes from the window size rather than the view's bounds, and
 * onDetachedFromWindow cancels the Timer.
 */
package com.evrara.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.evrara.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class MyLoadingView extends View implements Callback {
	private Canvas canvas; // 画布
	private Paint mPaint; // 画笔
	/**
	 * Half the window width from Utils.getWindowW, fixed at construction; later layout or size
	 * changes do not move it.
	 */
	private int mCenterX; // 中心坐标
	private int mCenterY; // 中心坐标
	private static int mCirNum = 8; // 圆的个数
	private static int mCirR = 22; // 圆的半径
	private static int mMinCirR = 2; // 最小的圆半径
	private static float mZL = 0.1f;
	private Context mContext;
	/**
	 * Ring radius in px: 22 dp converted by Utils.dip2px, plus 2. Every dot centre lies this far
	 * from (mCenterX, mCenterY).
	 */
	private float temp;
	/**
	 * Becomes true after the first onDraw, so the timer is scheduled once per view.
	 */
	private boolean flagBoolean = false;
	private Handler handler;
	/**
	 * Number of dots drawn red, cycling 0..8. Value 0 hits the default case, so a frame shows all
	 * grey.
	 */
	private int operNum = 0;
    /**
     * One Timer per view. Once cancelled it accepts no new tasks, and flagBoolean stays true, so a
     * view re-attached after a detach does not schedule again.
     */
    private Timer timer = new Timer();
	public MyLoadingView(Context context) {
		this(context, null);
	}

	public MyLoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both the window-based centre and temp are computed here only once. handler binds to the
	 * constructing thread's looper and routes messages to this view's handleMessage.
	 */
	public MyLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int mScreenW = Utils.getWindowW(context);
		int mScreenH = Utils.getWindowH(context);
		mPaint = new Paint();
		mCenterX = mScreenW / 2;
		mCenterY = mScreenH / 2;
		mContext = context;
		handler = new Handler(this);
		temp = Utils.dip2px(mContext, mCirR) + mMinCirR;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The grey pass places the dots anticlockwise on screen, starting at the right and going
		// through top, left and bottom, with radii growing 5, 9, 10 up to 15. Diagonal dots are
		// offset by temp × cos(π/4) on each axis, about 0.707 × temp, e.g. 32.5 px when temp is
		// 46.
		mPaint.setColor(Color.GRAY);
		//第一个园
		canvas.drawCircle(mCenterX + temp, mCenterY, 5, mPaint);
		//第二个园
		canvas.drawCircle(mCenterX
				+ temp
				* (float) Math.cos(Math.PI / 4), mCenterY - temp
				* (float) Math.cos(Math.PI / 4), 9, mPaint);
		//第三个园
		canvas.drawCircle(mCenterX, mCenterY - temp,
				10, mPaint);
		//第四个园
		canvas.drawCircle(mCenterX
				- temp
				* (float) Math.cos(Math.PI / 4), mCenterY - temp
				* (float) Math.cos(Math.PI / 4), 11, mPaint);
		//第五个园
		canvas.drawCircle(mCenterX - temp, mCenterY, 12, mPaint);
		//第六个园
		canvas.drawCircle(mCenterX
				- temp
				* (float) Math.cos(Math.PI / 4), mCenterY + temp
				* (float) Math.cos(Math.PI / 4), 13, mPaint);
		//第七个园
		canvas.drawCircle(mCenterX, mCenterY + temp,
				14, mPaint);
		//第八个园
		canvas.drawCircle(mCenterX
				+ temp
				* (float) Math.cos(Math.PI / 4), mCenterY + temp
				* (float) Math.cos(Math.PI / 4), 15, mPaint);
		// The timer starts lazily on the first draw, not in the constructor, so ticks begin only
		// once the view is actually drawing.
		if (flagBoolean==false) {
			setTimerTask();
			flagBoolean=true;
		}

		// 控制小球
		mPaint.setColor(Color.RED);
		// Case n redraws the first n dots in red, at the same positions and radii as the grey
		// pass. For example, operNum 3 reddens the right dot (radius 5), the upper-right dot (9)
		// and the top dot (10).
		switch (operNum) {
		case 1:
			canvas.drawCircle(mCenterX + temp, mCenterY, 5, mPaint);
			break;
		case 2:
			canvas.drawCircle(mCenterX + temp, mCenterY, 5, mPaint);
			canvas.drawCircle(mCenterX
					+ temp
					* (float) Math.cos(Math.PI / 4), mCenterY - temp
					* (float) Math.cos(Math.PI / 4), 9, mPaint);
			
			break;
		case 3:
			System.out.println("33jjjjj");
			canvas.drawCircle(mCenterX + temp, mCenterY, 5, mPaint);
			canvas.drawCircle(mCenterX
					+ temp
					* (float) Math.cos(Math.PI / 4), mCenterY - temp
					* (float) Math.cos(Math.PI / 4), 9, mPaint);
			canvas.drawCircle(mCenterX, mCenterY - temp,
					10, mPaint);
			break;
		case 4:
			System.out.println("44jjjjj");
			canvas.drawCircle(mCenterX + temp, mCenterY, 5, mPaint);
			//第二个园
			canvas.drawCircle(mCenterX
					+ temp
					* (float) Math.cos(Math.PI / 4), mCenterY - temp
					* (float) Math.cos(Math.PI / 4), 9, mPaint);
			//第三个园
			canvas.drawCircle(mCenterX, mCenterY - temp,
					10, mPaint);
			//第四个园
			canvas.drawCircle(mCenterX
					- temp
					* (float) Math.cos(Math.PI / 4), mCenterY - temp
					* (float) Math.cos(Math.PI / 4), 11, mPaint);
			break;
		case 5:
			System.out.println("55jjjjj");
			//第一个园
			canvas.drawCircle(mCenterX + temp, mCenterY, 5, mPaint);
			//第二个园
			canvas.drawCircle(mCenterX
					+ temp
					* (float) Math.cos(Math.PI / 4), mCenterY - temp
					* (float) Math.cos(Math.PI / 4), 9, mPaint);
			//第三个园
			canvas.drawCircle(mCenterX, mCenterY - temp,
					10, mPaint);
			//第四个园
			canvas.drawCircle(mCenterX
					- temp
					* (float) Math.cos(Math.PI / 4), mCenterY - temp
					* (float) Math.cos(Math.PI / 4), 11, mPaint);
			//第五个园
			canvas.drawCircle(mCenterX - temp, mCenterY, 12, mPaint);
			break;
		case 6:
			//第一个园
			canvas.drawCircle(mCenterX + temp, mCenterY, 5, mPaint);
			//第二个园
			canvas.drawCircle(mCenterX
					+ temp
					* (float) Math.cos(Math.PI / 4), mCenterY - temp
					* (float) Math.cos(Math.PI / 4), 9, mPaint);
			//第三个园
			canvas.drawCircle(mCenterX, mCenterY - temp,
					10, mPaint);
			//第四个园
			canvas.drawCircle(mCenterX
					- temp
					* (float) Math.cos(Math.PI / 4), mCenterY - temp
					* (float) Math.cos(Math.PI / 4), 11, mPaint);
			//第五个园
			canvas.drawCircle(mCenterX - temp, mCenterY, 12, mPaint);
			//第六个园
			canvas.drawCircle(mCenterX
					- temp
					* (float) Math.cos(Math.PI / 4), mCenterY + temp
					* (float) Math.cos(Math.PI / 4), 13, mPaint);
			break;
		case 7:
			//第一个园
			canvas.drawCircle(mCenterX + temp, mCenterY, 5, mPaint);
			//第二个园
			canvas.drawCircle(mCenterX
					+ temp
					* (float) Math.cos(Math.PI / 4), mCenterY - temp
					* (float) Math.cos(Math.PI / 4), 9, mPaint);
			//第三个园
			canvas.drawCircle(mCenterX, mCenterY - temp,
					10, mPaint);
			//第四个园
			canvas.drawCircle(mCenterX
					- temp
					* (float) Math.cos(Math.PI / 4), mCenterY - temp
					* (float) Math.cos(Math.PI / 4), 11, mPaint);
			//第五个园
			canvas.drawCircle(mCenterX - temp, mCenterY, 12, mPaint);
			//第六个园
			canvas.drawCircle(mCenterX
					- temp
					* (float) Math.cos(Math.PI / 4), mCenterY + temp
					* (float) Math.cos(Math.PI / 4), 13, mPaint);
			canvas.drawCircle(mCenterX, mCenterY + temp,
					14, mPaint);
			break;
		case 8:
			System.out.println("iii");
			//第一个园
			canvas.drawCircle(mCenterX + temp, mCenterY, 5, mPaint);
			//第二个园
			canvas.drawCircle(mCenterX
					+ temp
					* (float) Math.cos(Math.PI / 4), mCenterY - temp
					* (float) Math.cos(Math.PI / 4), 9, mPaint);
			//第三个园
			canvas.drawCircle(mCenterX, mCenterY - temp,
					10, mPaint);
			//第四个园
			canvas.drawCircle(mCenterX
					- temp
					* (float) Math.cos(Math.PI / 4), mCenterY - temp
					* (float) Math.cos(Math.PI / 4), 11, mPaint);
			//第五个园
			canvas.drawCircle(mCenterX - temp, mCenterY, 12, mPaint);
			//第六个园
			canvas.drawCircle(mCenterX
					- temp
					* (float) Math.cos(Math.PI / 4), mCenterY + temp
					* (float) Math.cos(Math.PI / 4), 13, mPaint);
			//第七个园
			canvas.drawCircle(mCenterX, mCenterY + temp,
					14, mPaint);
			//第八个园
			canvas.drawCircle(mCenterX
					+ temp
					* (float) Math.cos(Math.PI / 4), mCenterY + temp
					* (float) Math.cos(Math.PI / 4), 15, mPaint);
			break;

		default:
			break;
		}
		
		
		
		

	}
	

	private void setTimerTask() {
        
        System.out.println("jdjddjd");

        // Fires every 500 ms after a 500 ms delay, on the Timer thread, until the view is
        // detached. It signals the handler and then advances operNum through 0..8, wrapping 9
        // back to 0. operNum is written here and read in onDraw on the UI thread.
        timer.schedule(new TimerTask() {
            // Runs on the Timer's own thread, not the UI thread, so it signals the UI through the
            // handler instead of drawing.
            public void run() {
                   // The message is sent before the increment, and the redraw is delayed, so each
                   // frame shows whatever operNum holds when the redraw actually runs.
                   handler.sendEmptyMessage(1); 
                   operNum++;
                   if (operNum==9) {
					operNum=0;
				}
            }
        }, 500, 500);
    }
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops further ticks once the view leaves the window; redraws already posted may still
		// run.
		timer.cancel();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Each tick schedules one redraw 500 ms later. Returning false lets the Handler also run
		// its own handleMessage, which does nothing for a plain Handler.
		MyLoadingView.this.postInvalidateDelayed(500);
		return false;
	}

}
