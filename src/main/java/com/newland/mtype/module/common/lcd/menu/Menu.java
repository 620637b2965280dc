package com.newland.mtype.module.common.lcd.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备菜单项
 */
public class Menu {

	private final String eCode;

	private final String menuName;

	private final List<Menu> subMenu = new ArrayList<Menu>();

	public Menu(String eCode, String menuName) {
		this.eCode = eCode;
		this.menuName = menuName;
	}

	public boolean isRoot() {
		return false;
	}

	public boolean isLeaf() {
		return subMenu.isEmpty();
	}

	public String getECode() {
		return eCode;
	}

	public String getMenuName() {
		return menuName;
	}

	public List<Menu> getSubMenu() {
		return subMenu;
	}
}
