/*
 * Adds no members; create pairs it with an empty JComboBox for "Combo".
 */
package com.cs.uid.renderer.java.components;

public class ComboWrapper extends ComponentWrapper
{
}
