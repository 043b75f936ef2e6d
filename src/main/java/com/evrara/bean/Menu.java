/*
 * Mutable holder for a menu entry's title, image and URL; any field a constructor does not set
 * stays null.
 */
package com.evrara.bean;

public class Menu {
	public String title;
	public String img;
	public String url;

	public Menu(String title) {
		this.title = title;
	}

	public Menu(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public Menu() {

	}

	@Override
	public String toString() {
		return "Menu [title=" + title + ", img=" + img + ", url=" + url + "]";
	}

}
