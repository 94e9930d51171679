/*
 * Menus declare only menuCanceled, menuDeselected and menuSelected, without COMPONENT's events.
 */
package com.cs.uid.renderer.java.components;

public class MenuWrapperBeanInfo extends WrapperBeanInfo
{
	public MenuWrapperBeanInfo()
	{
		super( MenuWrapper.class, MENU );
	}
}
