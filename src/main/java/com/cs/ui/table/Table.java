package com.cs.ui.table;

import javax.swing.JTable;

/**
 * The table the dialogs use; a plain JTable that builds its columns from the model.
 */
public class Table extends JTable
{
}
