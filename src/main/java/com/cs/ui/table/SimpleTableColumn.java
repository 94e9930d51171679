package com.cs.ui.table;

import javax.swing.table.TableColumn;

/**
 * A table column of a designed Table.
 */
public class SimpleTableColumn extends TableColumn
{
}
