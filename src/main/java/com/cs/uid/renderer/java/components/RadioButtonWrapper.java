/*
 * Adds no members; create pairs it with a JRadioButton for "RadioButton".
 */
package com.cs.uid.renderer.java.components;

public class RadioButtonWrapper extends ComponentWrapper
{
}
