package com.alviria.qmj.model;

/**
 * One entry of the side drawer.
 */
public class DrawerItem {

	public int icon;
	public String name;
	public String id;

	public DrawerItem( int icon, String name, String id ) {
		this.icon = icon;
		this.name = name;
		this.id = id;
	}
}
