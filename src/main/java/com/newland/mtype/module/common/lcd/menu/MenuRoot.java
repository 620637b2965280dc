package com.newland.mtype.module.common.lcd.menu;

public class MenuRoot extends Menu {

	public MenuRoot(String eCode, String menuName) {
		super(eCode, menuName);
	}

	@Override
	public boolean isRoot() {
		return true;
	}
}
