/*
 * Adds no members; create pairs it with a JMenu for "Menu" types.
 */
package com.cs.uid.renderer.java.components;

public class MenuWrapper extends ComponentWrapper
{
}
