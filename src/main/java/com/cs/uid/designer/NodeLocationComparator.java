package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIModelNode;

import java.awt.Rectangle;
import java.util.Comparator;

/**
 * Sorts nodes along the x or y axis.
 */
class NodeLocationComparator implements Comparator {

    /**
     * UIModel_Impl.HORIZONTALLY sorts by x and width is ignored; any other value sorts by y.
     */
    int axis; // UIModel_Impl.HORIZONTALLY for the x axis, otherwise the y axis

    public NodeLocationComparator( int axis ) 
    {
	this.axis = axis;
    }

    public int compare( Object o1, Object o2 ) 
    {
        Rectangle r1 = (Rectangle)((UIModelNode)o1).getComponent().getWrapper().getProperty( "bounds" );
	Rectangle r2 = (Rectangle)((UIModelNode)o2).getComponent().getWrapper().getProperty( "bounds" );

	// A node whose bounds property is missing is placed before the other node.
	if( r1 == null )
	    return -1;
        if( r2 == null )
	    return 1;

	int v1, v2;

	if( axis == UIModel_Impl.HORIZONTALLY ) 
        {
	    v1 = r1.x;
	    v2 = r2.x;
	}
	else 
	    {
		v1 = r1.y;
		v2 = r2.y;
	    }

	if( v1 == v2 )
	    return -1;
		
	return v1 - v2;
    }
}
