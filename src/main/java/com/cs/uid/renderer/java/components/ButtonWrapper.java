/*
 * Adds no members; its own class gets ButtonWrapperBeanInfo's event list.
 */
package com.cs.uid.renderer.java.components;

public class ButtonWrapper extends ComponentWrapper
{
}
