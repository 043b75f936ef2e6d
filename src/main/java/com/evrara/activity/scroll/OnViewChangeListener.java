/*
 * Callback type whose single method receives an int view value when a change is reported.
 */
package com.evrara.activity.scroll;

public interface OnViewChangeListener {
	public void OnViewChange(int view);
}
