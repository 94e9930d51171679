package com.cs.uid.renderer.java.components;

import com.cs.ui.table.SimpleTableColumn;
import com.cs.ui.table.tableColumnFormat.EditTableColumnFormat;
import com.cs.ui.table.tableColumnFormat.TableColumnFormat;

/**
 * A column of a Table. It has no component; its column lives in the table's column model, and it
 * keeps the column from creation so properties can be set before the table is attached.
 */
public class TableColumnWrapper extends ComponentWrapper
{
	SimpleTableColumn column = new SimpleTableColumn();
	TableColumnFormat format = new EditTableColumnFormat();
	TableWrapper table;

	public void attachTable( TableWrapper table )
	{
		this.table = table;
	}

	public SimpleTableColumn getTableColumn()
	{
		return column;
	}

	public String getHeaderText()
	{
		return getHeader();
	}

	public String getHeader()
	{
		return (String) column.getHeaderValue();
	}

	public void setHeader( String header )
	{
		column.setHeaderValue( header );
		if ( table != null )
			table.getTable().getTableHeader().repaint();
	}

	public int getWidth()
	{
		return column.getWidth();
	}

	public void setWidth( int width )
	{
		column.setPreferredWidth( width );
		column.setWidth( width );
	}

	public TableColumnFormat getFormat()
	{
		return format;
	}

	public void setFormat( TableColumnFormat format )
	{
		this.format = format;
	}
}
