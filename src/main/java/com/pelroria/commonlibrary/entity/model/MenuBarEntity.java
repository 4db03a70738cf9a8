/*
 * Describes one menu: how it is shown (as root, popup or list), the tag of its parent, and the
 * entries it holds as MenuDataField items.
 */
package com.pelroria.commonlibrary.entity.model;

import com.pelroria.commonlibrary.entity.BaseObj;

import java.util.List;

public class MenuBarEntity extends BaseObj {

	/**
	 * 菜单显示的View
	 */
	public static enum MenuType {
		ROOT, POPUP, LISTVIEW;
	}

	private MenuType menuType;
	private String parentTag;
	/**
	 * Stored and returned by reference, so the menu keeps no copy of the list.
	 */
	private List<MenuDataField> dataField;

	public MenuType getMenuType() {
		return menuType;
	}

	public void setMenuType(MenuType menuType) {
		this.menuType = menuType;
	}

	public String getParentTag() {
		return parentTag;
	}

	public void setParentTag(String parentTag) {
		this.parentTag = parentTag;
	}

	public List<MenuDataField> getDataField() {
		return dataField;
	}

	public void setDataField(List<MenuDataField> dataField) {
		this.dataField = dataField;
	}

}
