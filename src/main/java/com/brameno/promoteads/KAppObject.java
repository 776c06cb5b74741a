/*
 * Holds one promoted app as seven strings: title, description, icon link, id, tracking link,
 * catalog and age. KDownloadTSVAsyncTask gets a list of these from
 * BrameNoUtil.getArrayListAppFromTSVFile, shows title, des and linkIcon in the small banner, and
 * passes the whole object to BrameNoUtil.clickAppAds on a click.
 */
package com.brameno.promoteads;

import java.io.Serializable;

public class KAppObject implements Serializable{
	/**
	 * Fixed, so that lists already saved in "save.dat" stay readable when the methods change.
	 */
	private static final long serialVersionUID = 1941258325882997756L;
	private String title;
	private String des;
	private String linkIcon;
	private String idApp;
	private String linkTracking;
	private String catalog;
	private String age;

	/**
	 * The empty constructor leaves every field null until a setter fills it.
	 */
	public KAppObject() {
	}
	
	/**
	 * Arguments are stored in the order given, with no checks, so a null argument stays null in
	 * the field.
	 */
	public KAppObject(String title, String des, String linkIcon, String idApp,
			String linkTracking, String catalog, String age) {
		super();
		this.title = title;
		this.des = des;
		this.linkIcon = linkIcon;
		this.idApp = idApp;
		this.linkTracking = linkTracking;
		this.catalog = catalog;
		this.age = age;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getLinkIcon() {
		return linkIcon;
	}

	public void setLinkIcon(String linkIcon) {
		this.linkIcon = linkIcon;
	}

	public String getIdApp() {
		return idApp;
	}

	public void setIdApp(String idApp) {
		this.idApp = idApp;
	}

	public String getLinkTracking() {
		return linkTracking;
	}

	public void setLinkTracking(String linkTracking) {
		this.linkTracking = linkTracking;
	}

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	
}
