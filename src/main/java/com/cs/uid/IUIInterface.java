/*
 * Root component, component factory, behavior script text and imports list of a designed
 * interface.
 */
package com.cs.uid;

import java.util.ArrayList;

public interface IUIInterface
{
	IUIComponent newComponent();
	IUIComponent getRoot();
	void setRoot( IUIComponent root );
	String getBehaviorScript();
	void setBehaviorScript( String script );
	ArrayList getImports();
	void setImports( ArrayList imports );
}
