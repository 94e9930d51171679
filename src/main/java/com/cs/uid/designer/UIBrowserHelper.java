package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIBrowser;

/**
 * Holds the one browser (the main frame); null until it registers.
 */
public class UIBrowserHelper
{
	static UIBrowser browser;

	public static void registerBrowser( UIBrowser b )
	{
		browser = b;
	}

	public static UIBrowser getBrowser()
	{
		return browser;
	}
}
