package com.cs.uid.renderer.java.runtime;

/**
 * Base of the events a wrapper sends to its IUIEventListeners.
 */
public class UIRunTimeEvent
{
}
