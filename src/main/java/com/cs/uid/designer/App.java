/*
 * Starts the designer application. main applies one global font to the Swing defaults and installs
 * a look and feel, then builds an App and runs it. The constructor turns on the design-time flag.
 * initInstance registers a document template that pairs DesignerDoc documents with CF frames for
 * .xml files, then shows the main MF window.
 */
package com.cs.uid.designer;

import java.awt.Font;
import java.util.Enumeration;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public  class App	extends com.cs.ui.mdi.MDIApp
{
	public static String newComponentClazz	= "Bean";

	public App()
	{
		super("CS UI Designer");
		com.cs.uid.renderer.java.runtime.UIRunTime.setDesignTime(true);
	}

	protected boolean initInstance()
	{
		// If the base initialisation fails, no template is registered and no window is shown.
		if(!super.initInstance()) return false;

		com.cs.ui.mdi.MDIResource res=new com.cs.ui.mdi.MDIResource();
			res.dt=new com.cs.ui.mdi.DocType	("UID Files",
											"xml", "CS UID Files (.xml)");
			res.untitled 	= "NewUI";
			addDocTemplate	(new com.cs.ui.mdi.DocTemplate(res, DesignerDoc.class, CF.class));

		MF mf=new MF();
			mainWnd	=mf;
			mainWnd.show();
			mf.jMenuBar1.requestFocus();
		return true;
	}


    public static void main(String[] args)
    {
		Font f=new Font("Tahoma", Font.PLAIN, 11);
		// The font is applied before the look and feel is installed, so only keys already present
		// in the current defaults are replaced.
		setGlobalFont(f);		
		
        String lafClassName="com.incors.plaf.kunststoff.KunststoffLookAndFeel";
        // The first command-line argument, when present, names the look-and-feel class to use
        // instead of the default.
        if(args.length>0)
          lafClassName=args[0];

        try {
           // If the class cannot be loaded, created or cast, the trace is printed and startup
           // continues with the current look and feel.
           UIManager.setLookAndFeel  ((LookAndFeel)Class.forName(lafClassName).newInstance());
        }catch(Exception ex) {
           ex.printStackTrace();
        }

    	App	designerApp=new App();
    		designerApp.run();
    	// Exits with status 1 once run returns.
    	System.exit(1);
    }

    static void setGlobalFont(Font fntGlobal)
    {
		UIDefaults uid=UIManager.getDefaults();
		Enumeration enm=uid.keys();
		while(enm.hasMoreElements())
		{
			Object obj=enm.nextElement();
			if(!(obj instanceof String))
				continue;
			String strProp=(String)obj;

			// Only keys ending in .font, .titleFont or .acceleratorFont pass this filter.
			if(strProp.endsWith(".font")
			|| strProp.endsWith(".titleFont")
			|| strProp.endsWith(".acceleratorFont"))
				;
			else
				continue;

			
			Object objPropVal=uid.get(strProp);
			// Only values that are FontUIResource are replaced, so fonts that were set directly as
			// plain Font objects are left alone.
			if(!(objPropVal instanceof FontUIResource))
				continue;

			{
				UIManager.put(strProp, fntGlobal);
			}
		}
    }
}
