/*
 * Backs a designer table whose columns are the child nodes of tableNode. It reports one column per
 * child, two empty read-only rows and header text from each column node's TableColumnWrapper.
 * addToTableColumnModel and removed keep the JTable's column model in step with added and removed
 * column nodes, with cols mapping each node to its column. setNode must run before those two
 * methods, which use tableNode without a null check.
 */
package com.cs.uid.designer;

import com.cs.ui.table.SimpleTableColumn;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.renderer.java.components.TableColumnWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;

import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class UIDTableModel extends AbstractTableModel
{
    UIModelNode tableNode;
    /**
     * Maps each column node to the TableColumn added for it, so removed can find the column again.
     */
    Hashtable cols = new Hashtable();

    void addToTableColumnModel( UIModelNode colNode )
      //called when a new column is added
    { 
      JTable t = ((TableWrapper)tableNode.getComponent().getWrapper()).getTable();
      TableColumnWrapper tcw = (TableColumnWrapper)colNode.getComponent().getWrapper();
      SimpleTableColumn tc =  tcw.getTableColumn();
      t.getColumnModel().addColumn( tc );
      cols.put( colNode, tc );
      // After addColumn the new column is last; with three columns it sits at index 2 and is then
      // moved to the node's position among its siblings, e.g. 0 for the first child.
      int colIndex = (t.getColumnCount() > 0) ? t.getColumnCount() - 1 : t.getColumnCount();
      t.getColumnModel().moveColumn( colIndex, UIModelNodeHelper.getChildNodeIndex( colNode ));
    }

    public int getColumnCount()
    {
	if( tableNode == null )
	    return 0;
	// The column count follows the child count of the table node.
	return tableNode.getChildCount();
    }

    public String getColumnName(int col)
    { 
        return getTableColumnWrapper( col ).getHeaderText();
    }

    UIModelNode getColumnNode( int col )
    {
      if ( tableNode == null )
	  return null;
      return tableNode.getChild( col );
    }

    int getIndex( UIModelNode col )
    {
      if ( tableNode == null ) 
	  return -1;
      int i;
      UIModelNode tc;
      for ( i = 0; i < tableNode.getChildCount(); i++)
      {
        tc = getColumnNode( i );
        // Matches by identity, not equals.
        if ( col == tc ) return i;
      }
      return -1;
    }

    public int getRowCount()
    {
	// A fixed two placeholder rows.
	return 2;
    }

    TableColumnWrapper getTableColumnWrapper( int col ) {
        if ( tableNode == null ) 
	  return null;
        return (TableColumnWrapper)tableNode.getChild( col ).getComponent().getWrapper();
      
    }

    public Object getValueAt(int row, int column)
    {
        return "";
    }
    public boolean isCellEditable(int row, int column)
    {
	return false; 
    }
    
    void removed( UIModelNode n ) 
    {
        JTable t = ((TableWrapper)tableNode.getComponent().getWrapper()).getTable();
        t.getColumnModel().removeColumn( (TableColumn)cols.get( n ) );
        cols.remove( n );
    }

    void setNode( UIModelNode node )
    {
      tableNode = node;
    }

    public void setValueAt(Object value, int row, int column) { ; }
}
