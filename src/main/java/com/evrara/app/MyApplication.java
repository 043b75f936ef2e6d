/*
 * Holds process-wide app state in memory: the signed-in user name, login and update flags, a
 * download URL, and one LockPatternUtils built from this application context. onCreate stores the
 * instance in a static field so other code can reach it through getInstance. None of these values
 * are persisted, so they reset whenever the process restarts.
 */
package com.evrara.app;

import android.app.Application;

import com.evrara.guesture.myview.LockPatternUtils;

public class MyApplication extends Application{

    private String  userName;
    private boolean isLogin;
    private boolean hasUpdate;
    private String  downAppUrl;

    private static MyApplication myApplication;
    private LockPatternUtils mLockPatternUtils;

    @Override
    public void onCreate() {
        mLockPatternUtils = new LockPatternUtils(this);
        myApplication = this;
    }

    public LockPatternUtils getLockPatternUtils() {
        return mLockPatternUtils;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return myApplication;
    }
    
    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getDownAppUrl() {
        return downAppUrl;
    }

    public void setDownAppUrl(String downAppUrl) {
        this.downAppUrl = downAppUrl;
    }
    
}
