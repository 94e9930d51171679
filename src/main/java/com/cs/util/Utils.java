package com.cs.util;

import java.awt.Rectangle;
import java.util.StringTokenizer;

public class Utils
{
	/** Reads "x,y,width,height", the text the renderer writes for bounds. */
	public static Rectangle rectangleFromString( String s )
	{
		StringTokenizer st = new StringTokenizer( s, ", " );
		return new Rectangle( Integer.parseInt( st.nextToken() ), Integer.parseInt( st.nextToken() ),
				Integer.parseInt( st.nextToken() ), Integer.parseInt( st.nextToken() ) );
	}
}
