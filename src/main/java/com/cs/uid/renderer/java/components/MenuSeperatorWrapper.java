package com.cs.uid.renderer.java.components;

/**
 * A separator inside a Menu.
 */
public class MenuSeperatorWrapper extends ComponentWrapper
{
}
