/*
 * Lets the user draw a new gesture password on a LockPatternView. When the finger lifts, a pattern
 * of fewer than 4 dots shows the too-short hint and clears the grid for another try. A pattern of
 * 4 or more is saved through the application's LockPatternUtils, and the screen closes.
 */
package com.evrara.guesture.lockguesture;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evrara.R;
import com.evrara.app.MyApplication;
import com.evrara.guesture.myview.LockPatternView;

import java.util.List;

/**
 * 设置手势密码：至少连接4个点才保存
 */
public class CreateGesturePasswordActivity extends Activity {
	private TextView mHeaderText;
	private LockPatternView mLockPatternView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_create);
		mHeaderText = (TextView) findViewById(R.id.gesturepwd_create_text);
		mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
		mLockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {

			@Override
			public void onPatternDetected(List<Integer> pattern) {
				// The view records each dot only once, so the size is the number of distinct dots:
				// 0,4,8 gives 3 and is refused.
				if (pattern.size() < 4) {
					mHeaderText.setText(R.string.gesturepwd_create_too_short);
					mLockPatternView.clearPattern();
					return;
				}
				((MyApplication) getApplication()).getLockPatternUtils().saveLockPattern(pattern);
				finish();
			}
		});
	}
}
