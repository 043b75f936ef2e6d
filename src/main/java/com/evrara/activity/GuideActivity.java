/*
 * Shows a full-screen, swipeable run of three images with a row of dots that tracks the current
 * page. onCreate fills mImages first, because both the dot row and the pager adapter take their
 * size from its length. The page-change listener lights the dot whose index equals the selected
 * page. Tapping the last image opens MainActivity, stores "showed_guide" as true and finishes this
 * screen with a custom transition.
 */
package com.evrara.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.evrara.R;
import com.evrara.util.SharedPreferencesUtils;

public class GuideActivity extends Activity{
	private ViewPager mPager;
	private LinearLayout mPoint;
	/**
	 * Holds drawable resource ids. Its length of 3 sets both the page count and the dot count, and
	 * initImg must fill it before any page is built, or setImageResource would unbox a null
	 * element.
	 */
	private Integer[] mImages = new Integer[3];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		mPager = (ViewPager) findViewById(R.id.id_viewpager);
		mPoint = (LinearLayout) findViewById(R.id.id_point_vp);
		initImg();
		initPointImageView();
		mPager.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so an identity
				// comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				
				LayoutParams ll = new ViewGroup.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				ImageView imageView = new ImageView(GuideActivity.this);
				imageView.setImageResource(mImages[position]);
				imageView.setScaleType(ScaleType.FIT_XY);
				imageView.setLayoutParams(ll);
				// Only the final page (index 2 with three images) gets a click listener, so
				// earlier pages can only be swiped.
				if (position ==mImages.length-1) {
					imageView.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(GuideActivity.this, MainActivity.class);
							startActivity(intent);
							SharedPreferencesUtils.saveBoolean(GuideActivity.this, "showed_guide", true);
							overridePendingTransition(R.anim.page_jump_in, R.anim.page_jump_out);
							GuideActivity.this.finish();
						}
					});
				}
				container.addView(imageView);
				return imageView;
			}
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Removes the same view object that instantiateItem added and returned.
				container.removeView((View) object);
			}
			@Override
			public int getCount() {
				return mImages.length;
			}
		});

		mPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
                resetView(position);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			  
		});
	}

	/**
	 * 动态创建imageView显示小圆点点并添加到LinerLayout中
	 */
    private void initPointImageView() {
		// Builds one dot per image. Dot 0 starts as icon_01 to match the pager's initial page 0,
		// and the rest use icon_02. Weight 1 splits the row width evenly, and rightMargin adds 10
		// px between dots.
		for (int i = 0; i < mImages.length; i++) {
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ImageView imageView = new ImageView(this);
			if(i==0){
				imageView.setImageResource(R.drawable.icon_01);
			}else{
				imageView.setImageResource(R.drawable.icon_02);
			}
			ll.weight = 1;
			ll.rightMargin = 10;
			imageView.setLayoutParams(ll);
			mPoint.addView(imageView);
		}
	}
    /**
     * 重置view
     * @param who
     */
    private void resetView(int who){
    	// With who = 1, child 0 gets icon_02, child 1 gets icon_01 and child 2 gets icon_02. The
    	// cast assumes every child of mPoint is an ImageView.
    	for (int i = 0; i < mPoint.getChildCount(); i++) {
			ImageView iv=(ImageView) mPoint.getChildAt(i);
           if(who==i){
        	   iv.setImageResource(R.drawable.icon_01);
           }else{
        	   iv.setImageResource(R.drawable.icon_02);
           }
    	}
      
    }

    private void initImg() {
		mImages[0] = R.drawable.guide1;
		mImages[1] = R.drawable.guide2;
		mImages[2] = R.drawable.guide4;
	}
}
