/*
 * Adds no members; create pairs it with an empty JList for "ListBox".
 */
package com.cs.uid.renderer.java.components;

public class ListBoxWrapper extends ComponentWrapper
{
}
