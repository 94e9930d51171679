package com.cs.uid.renderer.java.components;

/**
 * A Label or a Link.
 */
public class LabelWrapper extends ComponentWrapper
{
}
