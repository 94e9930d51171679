package com.cs.uid.renderer.java.components;

import com.cs.ui.formattedEdit.editFormat.EditFormat;
import com.cs.ui.lookup.LookupDataSource;

/**
 * An Edit (with its format), a LookupEdit (with its data source) or a Password.
 */
public class EditWrapper extends ComponentWrapper
{
	EditFormat format = new EditFormat( "" );
	LookupDataSource dataSource = new LookupDataSource( "" );

	public EditFormat getFormat()
	{
		return format;
	}

	public void setFormat( EditFormat format )
	{
		this.format = format;
	}

	public LookupDataSource getDataSource()
	{
		return dataSource;
	}

	public void setDataSource( LookupDataSource dataSource )
	{
		this.dataSource = dataSource;
	}
}
