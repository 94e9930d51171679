package com.cs.uid.renderer.java.components;

/**
 * Its component is a JScrollPane.
 */
public class ScrollPaneWrapper extends ComponentWrapper
{
}
