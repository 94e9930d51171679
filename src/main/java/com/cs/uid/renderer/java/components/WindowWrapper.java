package com.cs.uid.renderer.java.components;

/**
 * The root of a Frame, Dialog, MDI Child Frame or MDI Main Frame design.
 */
public class WindowWrapper extends PanelWrapper
{
}
