/*
 * Menu items declare only actionPerformed, without the COMPONENT focus, key and mouse events.
 */
package com.cs.uid.renderer.java.components;

public class MenuItemWrapperBeanInfo extends WrapperBeanInfo
{
	public MenuItemWrapperBeanInfo()
	{
		super( MenuItemWrapper.class, MENU_ITEM );
	}
}
