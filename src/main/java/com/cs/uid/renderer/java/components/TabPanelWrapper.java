package com.cs.uid.renderer.java.components;

/**
 * Its component is a JTabbedPane.
 */
public class TabPanelWrapper extends ComponentWrapper
{
}
