/*
 * Callback receiving every wrapper event through one generic onEvent method.
 */
package com.cs.uid.renderer.java.runtime;

import java.util.EventListener;

public interface IUIEventListener extends EventListener
{
	void onEvent( UIRunTimeEvent e );
}
