/*
 * Adds no members; create pairs it with a JMenuItem for "MenuItem".
 */
package com.cs.uid.renderer.java.components;

public class MenuItemWrapper extends ComponentWrapper
{
}
