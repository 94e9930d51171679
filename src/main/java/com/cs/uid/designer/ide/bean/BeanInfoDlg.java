/*
 * Modal dialog for editing a BeanInfo in three tables: properties on one tab, with fired and
 * handled events stacked on a second tab. Accepted edits are written back in onOK. The constructor
 * lays out the components in jbInit, then initTables builds one table model per section from the
 * BeanInfo and this dialog, and attaches selection listening and cell editors. Listener callbacks
 * toggle the buttons: tableChanged allows Add only while a section has no empty row, and
 * valueChanged allows Remove only while a row is selected. isChanged reports whether onOK wrote
 * back any section.
 */
package com.cs.uid.designer.ide.bean;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.cs.ui.BaseDialog;
import com.cs.ui.table.Table;
import com.cs.ui.table.tableColumnFormat.EditTableColumnFormat;
import com.cs.uid.designer.MF;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

public class BeanInfoDlg extends BaseDialog implements TableModelListener, ListSelectionListener
{
    JPanel   Events;
    JPanel   Properties;
    /**
     * Set by onOK when any section is written back; nothing in this class resets it afterwards.
     */
    boolean  bChanged = false;
    /**
     * The BeanInfo being edited; onOK writes accepted changes straight into it.
     */
    BeanInfo binf     = null;
    Border   border1;
    Border   border2;
    BorderLayout   borderLayout1;
    BorderLayout   borderLayout2;
    BorderLayout   borderLayout3;
    BorderLayout   borderLayout4;
    BorderLayout   borderLayout5;
    BorderLayout   borderLayout6;
    BorderLayout   borderLayout7;
    JButton   btnAddEvent;
    JButton   btnAddHandledEvent;
    JButton   btnAddProperty;
    JButton   btnRemoveEvent;
    JButton   btnRemoveHandledEvent;
    JButton   btnRemoveProperty;
    GridLayout   gridLayout1;
    JPanel   jPanel2;
    JPanel   jPanel3;
    JPanel   jPanel5;
    JPanel   jPanel6;
    JPanel   jPanel7;
    JPanel   jPanel8;
    JScrollPane   jScrollPane1;
    JScrollPane   jScrollPane4;
    JScrollPane   jScrollPane5;
    JTabbedPane   jTabbedPane1;
    JPanel   panel1         = new JPanel();
    JTable   tblBeanProperties;
    JTable   tblFiredEvents;
    JTable   tblHandledEvents;
    TitledBorder   titledBorder1;
    TitledBorder   titledBorder2;
    VerticalFlowLayout   verticalFlowLayout1;
    VerticalFlowLayout   verticalFlowLayout3;
    VerticalFlowLayout   verticalFlowLayout4;

    /**
     * binf is assigned after jbInit and before initTables, because initTables builds the table
     * models from it. Any exception during setup is only printed, and the dialog is still
     * positioned and returned.
     */
    public BeanInfoDlg(java.awt.Frame frame, BeanInfo binf)
    {
        super(frame, "Bean Info", true);
        jTabbedPane1 = new JTabbedPane();
        Properties = new JPanel();
        Events = new JPanel();
        btnRemoveProperty = new JButton();
        jScrollPane1 = new JScrollPane();
        btnAddProperty = new JButton();
        tblBeanProperties = new Table();
        jPanel2 = new JPanel();
        borderLayout1 = new BorderLayout();
        borderLayout2 = new BorderLayout();
        jPanel3 = new JPanel();
        verticalFlowLayout1 = new VerticalFlowLayout();
        borderLayout3 = new BorderLayout();
        borderLayout4 = new BorderLayout();
        btnRemoveEvent = new JButton();
        btnAddEvent = new JButton();
        tblFiredEvents = new Table();
        tblHandledEvents = new Table();
        borderLayout5 = new BorderLayout();
        gridLayout1 = new GridLayout();
        jPanel5 = new JPanel();
        jPanel6 = new JPanel();
        borderLayout6 = new BorderLayout();
        jScrollPane4 = new JScrollPane();
        jPanel7 = new JPanel();
        verticalFlowLayout3 = new VerticalFlowLayout();
        borderLayout7 = new BorderLayout();
        jScrollPane5 = new JScrollPane();
        jPanel8 = new JPanel();
        verticalFlowLayout4 = new VerticalFlowLayout();
        btnRemoveHandledEvent = new JButton();
        btnAddHandledEvent = new JButton();

        try
        {
            this.jbInit();
            this.setSize(500, 400);
            this.binf = binf;
            this.initTables();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        this.setLocationRelativeTo(MF.getInstance());
    }

    /**
     * Adds a row through the model, then disables Add so only one new row can be pending;
     * tableChanged turns Add back on once the model reports no empty row.
     */
    void btnAddEvent_actionPerformed(ActionEvent e)
    {
        ((tblFiredEventsModel) tblFiredEvents.getModel()).addrow();
        btnAddEvent.setEnabled(false);
    }

    void btnAddHandledEvent_actionPerformed(ActionEvent e)
    {
        ((tblHandledEventsModel) tblHandledEvents.getModel()).addrow();
        btnAddHandledEvent.setEnabled(false);
    }

    void btnAddProperty_actionPerformed(ActionEvent e)
    {
        ((beanPropsTableModel) tblBeanProperties.getModel()).addrow();
        btnAddProperty.setEnabled(false);
    }

    /**
     * Moves focus to the table, then returns without touching the model when no row is selected;
     * otherwise the selected row indices go to the model's removeRows.
     */
    void btnRemoveHandledEvent_actionPerformed(ActionEvent e)
    {
        tblHandledEvents.requestFocus();

        int rowcount = tblHandledEvents.getSelectedRowCount();

        if (rowcount < 1)
        {
            return;
        }

        // Selection mode is single, so through the UI this array holds one index.
        int[] selectedRows = tblHandledEvents.getSelectedRows();

        ((tblHandledEventsModel) tblHandledEvents.getModel()).removeRows(selectedRows);
    }

    void btnRemoveProperty_actionPerformed(ActionEvent e)
    {
        tblBeanProperties.requestFocus();

        int rowcount = tblBeanProperties.getSelectedRowCount();

        if (rowcount < 1)
        {
            return;
        }

        int[] selectedRows = tblBeanProperties.getSelectedRows();

        ((beanPropsTableModel) tblBeanProperties.getModel()).removeRows(selectedRows);
    }

    /**
     * Runs once from the constructor, after binf is set.
     */
    void initTables()
    {
        // Each model receives binf and this dialog; the dialog, as a TableModelListener, reacts in
        // tableChanged to events whose source is one of these model types.
        beanPropsTableModel     tm                 = new beanPropsTableModel(binf, this);
        tblFiredEventsModel     beanFiredEventstm  = new tblFiredEventsModel(binf, this);
        tblHandledEventsModel   beanHandledEventstm = new tblHandledEventsModel(binf, this);

        tblBeanProperties.setModel(tm);
        tblFiredEvents.setModel(beanFiredEventstm);
        tblHandledEvents.setModel(beanHandledEventstm);
        // Single selection means each Remove acts on one row.
        tblBeanProperties.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblFiredEvents.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblHandledEvents.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // One listener serves all three tables; valueChanged tells them apart by comparing the
        // event's selection model.
        tblBeanProperties.getSelectionModel().addListSelectionListener(this);
        tblFiredEvents.getSelectionModel().addListSelectionListener(this);
        tblHandledEvents.getSelectionModel().addListSelectionListener(this);
        // Editors are installed after setModel because, with JTable's default of creating columns
        // from the model, setting a model replaces the columns and drops editors set earlier.
        this.setPropertyTableCellEditors();
        this.setFiredEventsTableCellEditors();
        this.setHandledEventsTableCellEditors();
        // Remove starts disabled until valueChanged sees a selection.
        btnRemoveProperty.setEnabled(false);
        btnRemoveEvent.setEnabled(false);
        btnRemoveHandledEvent.setEnabled(false);
    }

    public boolean isChanged()
    {
        return bChanged;
    }

    /**
     * Builds the component tree: a tabbed pane with a Properties tab (table in a scroll pane, Add
     * and Remove stacked on the east side) and an Events tab that a 2-row, 1-column grid splits
     * into a Fired Events panel above a Handled Events panel, each with its own table and buttons.
     */
    void jbInit() throws Exception
    {
        titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(Color.lightGray,1),"Fired Events");
        titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(Color.lightGray,1),"Handled Events");
        border1 = BorderFactory.createLineBorder(Color.lightGray,1);
        border2 = BorderFactory.createLineBorder(Color.lightGray,1);
        panel1.setLayout(borderLayout2);
        Properties.setLayout(borderLayout3);
        btnRemoveProperty.setMargin(new Insets(2, 2, 2, 2));
        btnRemoveProperty.setText("Remove");
        btnRemoveProperty.addActionListener(new BeanInfoDlg_remove_actionAdapter(this));
        btnAddProperty.setActionCommand("Add");
        btnAddProperty.setText("Add");
        btnAddProperty.addActionListener(new BeanInfoDlg_add_actionAdapter(this));
        jPanel2.setLayout(borderLayout5);
        jPanel3.setLayout(verticalFlowLayout1);
        btnRemoveEvent.setText("Remove");
        btnRemoveEvent.addActionListener(new BeanInfoDlg_removeEvent_actionAdapter(this));
        btnRemoveEvent.setMargin(new Insets(2, 2, 2, 2));
        btnAddEvent.setText("Add");
        btnAddEvent.addActionListener(new BeanInfoDlg_btnAddEvent_actionAdapter(this));
        btnAddEvent.setActionCommand("Add");
        Events.setLayout(gridLayout1);
        gridLayout1.setRows(2);
        gridLayout1.setColumns(1);
        jPanel5.setLayout(borderLayout6);
        jPanel7.setLayout(verticalFlowLayout3);
        jPanel5.setBorder(titledBorder1);
        jPanel6.setLayout(borderLayout7);
        jPanel8.setLayout(verticalFlowLayout4);
        btnRemoveHandledEvent.setMaximumSize(new Dimension(57, 27));
        btnRemoveHandledEvent.setMinimumSize(new Dimension(57, 27));
        btnRemoveHandledEvent.setPreferredSize(new Dimension(57, 27));
        btnRemoveHandledEvent.setMargin(new Insets(2, 2, 2, 2));
        btnRemoveHandledEvent.setText("Remove");
        // The handled-event buttons use inline listeners that call this dialog's handlers
        // directly, while the other four buttons use separate adapter classes.
        btnRemoveHandledEvent.addActionListener(new java.awt.event.ActionListener()
                                                    {
                                                        public void actionPerformed(ActionEvent e)
                                                        {
                                                            btnRemoveHandledEvent_actionPerformed(e);
                                                        }
                                                    });
        btnAddHandledEvent.setText("Add");
        btnAddHandledEvent.addActionListener(new java.awt.event.ActionListener()
                                                 {
                                                     public void actionPerformed(ActionEvent e)
                                                     {
                                                         btnAddHandledEvent_actionPerformed(e);
                                                     }
                                                 });
        jPanel6.setBorder(titledBorder2);
        jScrollPane5.setBorder(border1);
        jScrollPane4.setBorder(border2);
        this.getContentPane().add(panel1, BorderLayout.CENTER);
        panel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add(Properties, "Properties");
        Properties.add(jScrollPane1, BorderLayout.CENTER);
        Properties.add(jPanel3, BorderLayout.EAST);
        jPanel3.add(btnAddProperty, null);
        jPanel3.add(btnRemoveProperty, null);
        jTabbedPane1.add(Events, "Events");
        Events.add(jPanel5, null);
        jPanel5.add(jScrollPane4, BorderLayout.CENTER);
        jScrollPane4.getViewport().add(tblFiredEvents, null);
        jPanel5.add(jPanel7, BorderLayout.EAST);
        jPanel7.add(btnAddEvent, null);
        jPanel7.add(btnRemoveEvent, null);
        Events.add(jPanel6, null);
        jPanel6.add(jScrollPane5, BorderLayout.CENTER);
        jScrollPane5.getViewport().add(tblHandledEvents, null);
        jPanel6.add(jPanel8, BorderLayout.EAST);
        jPanel8.add(btnAddHandledEvent, null);
        jPanel8.add(btnRemoveHandledEvent, null);
        jScrollPane1.getViewport().add(tblBeanProperties, null);
    }

    /**
     * Compares and writes back each section in turn: properties, then fired events, then handled
     * events. Each equals* call first strips blank rows from the model's BeanInfo, and each set*
     * call makes binf share that model's list. When setProperties or setHandledEvents returns
     * false, after showing its own error dialog, the method returns false; sections handled before
     * that point stay written, and bChanged stays as already set.
     */
    public boolean onOK()
    {
        beanPropsTableModel     tm                 = (beanPropsTableModel) tblBeanProperties.getModel();
        tblFiredEventsModel     beanFiredEventstm  = (tblFiredEventsModel) tblFiredEvents.getModel();
        tblHandledEventsModel   beanHandledEventstm = (tblHandledEventsModel) tblHandledEvents.getModel();

        if (!binf.equalsProperties(tm.getBeanInfo()))
        {
            if (!binf.setProperties(tm.getBeanInfo().getProperties()))
            {
                return false;
            }

            bChanged = true;
        }

        // Fired events have no validation step, so this section is written whenever it differs.
        if (!binf.equalsFiredEvents(beanFiredEventstm.getBeanInfo()))
        {
            binf.setFiredEvents(beanFiredEventstm.getBeanInfo().getFiredEvents());
            bChanged = true;
        }

        if (!binf.equalsHandledEvents(beanHandledEventstm.getBeanInfo()))
        {
            if (!binf.setHandledEvents(beanHandledEventstm.getBeanInfo().getHandledEvents()))
            {
                return false;
            }

            bChanged = true;
        }

        return true;
    }

    /**
     * Same flow as the other Remove handlers, applied to the fired-events table.
     */
    void removeEvent_actionPerformed(ActionEvent e)
    {
        tblFiredEvents.requestFocus();

        int rowcount = tblFiredEvents.getSelectedRowCount();

        if (rowcount < 1)
        {
            return;
        }

        int[] selectedRows = tblFiredEvents.getSelectedRows();

        ((tblFiredEventsModel) tblFiredEvents.getModel()).removeRows(selectedRows);
    }

    /**
     * Gives the one fired-event column an editor from a new EditTableColumnFormat.
     */
    void setFiredEventsTableCellEditors()
    {
        EditTableColumnFormat   etcf = new EditTableColumnFormat();
        TableCellEditor         eventCellEditor = etcf.getCellEditor();

        tblFiredEvents.getColumnModel().getColumn(0).setCellEditor(eventCellEditor);
    }

    /**
     * One editor instance is shared by both columns of this table; each table gets its editor from
     * its own EditTableColumnFormat.
     */
    void setHandledEventsTableCellEditors()
    {
        EditTableColumnFormat   etcf = new EditTableColumnFormat();
        TableCellEditor         cellEditor = etcf.getCellEditor();
        TableColumnModel        tcm = tblHandledEvents.getColumnModel();

        tcm.getColumn(0).setCellEditor(cellEditor);
        tcm.getColumn(1).setCellEditor(cellEditor);
    }

    /**
     * All three property columns share one editor instance.
     */
    void setPropertyTableCellEditors()
    {
        EditTableColumnFormat   etcf = new EditTableColumnFormat();
        TableCellEditor         propertyCellEditor = etcf.getCellEditor();
        TableColumnModel        tcm = tblBeanProperties.getColumnModel();

        tcm.getColumn(0).setCellEditor(propertyCellEditor);
        tcm.getColumn(1).setCellEditor(propertyCellEditor);
        tcm.getColumn(2).setCellEditor(propertyCellEditor);
    }

    /**
     * Picks the section by the class of the event's source, then asks the dialog's own model for
     * that section whether an empty row exists; Add is enabled exactly when none does. Events from
     * any other source change nothing.
     */
    public void tableChanged(TableModelEvent e)
    {
        if (e.getSource() instanceof beanPropsTableModel)
        {
            if (((beanPropsTableModel) tblBeanProperties.getModel()).emptyRowExists())
            {
                btnAddProperty.setEnabled(false);
            }
            else
            {
                btnAddProperty.setEnabled(true);
            }
        }

        if (e.getSource() instanceof tblFiredEventsModel)
        {
            if (((tblFiredEventsModel) tblFiredEvents.getModel()).emptyRowExists())
            {
                btnAddEvent.setEnabled(false);
            }
            else
            {
                btnAddEvent.setEnabled(true);
            }
        }

        if (e.getSource() instanceof tblHandledEventsModel)
        {
            if (((tblHandledEventsModel) tblHandledEvents.getModel()).emptyRowExists())
            {
                btnAddHandledEvent.setEnabled(false);
            }
            else
            {
                btnAddHandledEvent.setEnabled(true);
            }
        }
    }

    /**
     * Casts the source to ListSelectionModel and matches it against each table's selection model;
     * the matching Remove button is enabled exactly when that selection is non-empty, checked on
     * every event, including ones fired while the selection is still adjusting.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();

        if (lsm.equals(tblBeanProperties.getSelectionModel()))
        {
            if(!lsm.isSelectionEmpty())
            {
                btnRemoveProperty.setEnabled(true);
            }
            else
            {
                btnRemoveProperty.setEnabled(false);
            }

        }
        else if (lsm.equals(tblFiredEvents.getSelectionModel()))
        {
            if(!lsm.isSelectionEmpty())
            {
                btnRemoveEvent.setEnabled(true);
            }
            else
            {
                btnRemoveEvent.setEnabled(false);
            }
        }
        else if (lsm.equals(tblHandledEvents.getSelectionModel()))
        {
            if(!lsm.isSelectionEmpty())
            {
                btnRemoveHandledEvent.setEnabled(true);
            }
            else
            {
                btnRemoveHandledEvent.setEnabled(false);
            }
        }
    }
}
