/*
 * WebView that pushes every address passed to loadWebUrl onto a stack. goWebBack uses that stack
 * to return to the latest earlier page whose address contains none of the excluded fragments.
 */
package com.evrara.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MyWebView extends WebView {
	/**
	 * Matched with indexOf(...) > 0, so a fragment found only at position 0 of an address does not
	 * count as excluded.
	 */
	private List<String> excludeUrl = new ArrayList<String>();//限制的页面，类似登陆

	
	private Stack<String> urls = new Stack<String>();
	
	private boolean isForward = false;
	
	public MyWebView(Context context,AttributeSet attrs) {
		super(context,attrs);
		excludeUrl.add("weiLogout");
		excludeUrl.add("login.jsp");
		excludeUrl.add("/appxml");
		excludeUrl.add("/ump.jsp");
		excludeUrl.add("/pay/payservice");
	}
	
	public void setForward() {
		isForward = true;
	}
	
	public void clear() {
		urls.clear();
	}
	
	public void loadWebUrl(String url) {
		urls.add(url);
		super.loadUrl(url);
	}
	
	
	/**
	 * 返回上一个不在限制列表中的页面
	 */
	public boolean goWebBack(String lastUrl) {
        // Pops the current page, then discards excluded entries from the top until a kept one is
        // found, which stays on the stack as the new current page. Example: with [A, x/login.jsp,
        // B], it pops B, drops the login entry and loads A. Returns false on an empty stack, a
        // null lastUrl, or when every remaining entry is excluded.
        if (urls.size() != 0&&lastUrl!=null) {
            String url;
            boolean found = false;
            url = urls.pop();
            try {
	            while (!found) {   
	                if (urls.size() == 0){
                      return false;
	                }else {
	                    url = urls.peek();
	                }
	                boolean isExclude = false;
	                for (String ec : excludeUrl) {
	                    if (url.indexOf(ec) > 0) {
	                        isExclude = true;
	                        break;
	                    }
	                }
	                if (isExclude) {
	                    urls.pop();
	                } else {
	                    found = true;
	                }
	            }
	            if(url.equals("")){
	            	return false;
	            }
            }catch (Exception exp) {
            	exp.printStackTrace();
            }
            super.loadUrl(url);
            isForward = false;
            return true;
        } else {
            return false;
        }
	}

	
}
