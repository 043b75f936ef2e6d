/*
 * Shows the gesture-password guide screen. Its button calls clearLock on the application's shared
 * LockPatternUtils, opens CreateGesturePasswordActivity and finishes this activity.
 */
package com.evrara.guesture.lockguesture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrara.R;
import com.evrara.app.MyApplication;

public class GuideGesturePasswordActivity extends Activity {

	@ViewInject(R.id.gesturepwd_guide_btn)
	private Button gesturepwd_guide_btn;
	@ViewInject(R.id.rootView)
	private RelativeLayout rootView;
	private MyApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_guide);
		// Injection fills the @ViewInject fields, so it must run after setContentView and before
		// the button is used.
		ViewUtils.inject(this);
		app = (MyApplication) getApplication();
		gesturepwd_guide_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toCreateGesturePwd();
			}
		});
	}
	/**
	 * 跳转到设置手势密码
	 */
	private void toCreateGesturePwd(){
		app.getLockPatternUtils().clearLock(this);
		Intent intent = new Intent(this, CreateGesturePasswordActivity.class);
		startActivity(intent);
		// Finishing removes the guide from the back stack, so leaving the create screen does not
		// return here.
		finish();
	}

}
