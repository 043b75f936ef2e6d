/*
 * Pairs two int values, one for a bottom menu icon's clicked state and one for its unclicked
 * state, each with a plain getter and setter.
 */
package com.evrara.bean;

/**
 * 底部菜单的大图标实体.
 */
public class BottomBigImgBean {
    
    private int mIsClickedBitmap;
    private int mIsNoClickedBitmap;
    public int getmIsClickedBitmap() {
        return mIsClickedBitmap;
    }
    public void setmIsClickedBitmap(int mIsClickedBitmap) {
        this.mIsClickedBitmap = mIsClickedBitmap;
    }
    public int getmIsNoClickedBitmap() {
        return mIsNoClickedBitmap;
    }
    public void setmIsNoClickedBitmap(int mIsNoClickedBitmap) {
        this.mIsNoClickedBitmap = mIsNoClickedBitmap;
    }

}
