/*
 * Adds no members; create pairs it with a JCheckBox for "CheckBox".
 */
package com.cs.uid.renderer.java.components;

public class CheckBoxWrapper extends ComponentWrapper
{
}
