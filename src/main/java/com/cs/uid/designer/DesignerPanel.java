/*
 * Design surface that keeps a Swing component tree in step with a node model. Model events add,
 * remove and revalidate the matching live components. Table columns go into the table's column
 * model instead of a container. A glass pane catches design gestures and calls add, which turns
 * the palette selection into a new node, converts the drop rectangle into parent coordinates and
 * records an undo action. Size changes of the root component resize the panel so its scroll bars
 * fit.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.ide.undo.NewComponentAction;
import com.cs.uid.designer.ide.undo.nodePack;
import com.cs.uid.designer.interfaces.UIBrowser;
import com.cs.uid.designer.interfaces.UIComponentPaletteItem;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.event.UIModelListener;
import com.cs.uid.renderer.java.components.TableColumnWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;
import com.cs.uid.renderer.java.components.event.PropertyChangeEvent;
import com.cs.uid.renderer.java.runtime.IUIEventListener;
import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

public class DesignerPanel extends JRootPane implements UIModelListener, IUIEventListener
{
    UIModel_Impl model;
    DesignerGlassPane designerGlassPane1 = new DesignerGlassPane();
    UIBrowser browser;

    public DesignerPanel()
    {
        try
        {
            jbInit();
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }
        designerGlassPane1.setDp( this );
        this.setGlassPane( designerGlassPane1 );
        designerGlassPane1.setVisible( true );
        // A null layout keeps every component at the exact bounds stored in its node.
        getContentPane().setLayout(null);
    }
    /**
     * These overrides keep the panel itself out of focus traversal and focus requests.
     */
    public boolean isFocusCycleRoot()
    {
        return false;
    }
    public boolean isFocusTraversable()
    {
        return false;
    }
    public boolean isManagingFocus()
    {
        return true;
    }
    public boolean isRequestFocusEnabled()
    {
        return false;
    }
    public void modelPropertyChanged( String propertyName )
    {
    }
    /**
     * A TableColumn is placed in its table's column model and header instead of a container.
     * Otherwise the live component goes into a scroll pane's viewport, a new selected tab titled
     * by its "header" text, or the parent directly. Nodes without a live component are skipped.
     */
    public void nodeAdded( UIModelNode n )
    {
        UIModelNode parentNode = n.getParent();
        if ( n.getComponent().getType().equals( "TableColumn" ) )
        {
            JTable table = (JTable) n.getParent().getComponent().getWrapper().getComponent();
            UIDTableModel m = (UIDTableModel) table.getModel();
            m.addToTableColumnModel( n );
            ( (TableColumnWrapper) n.getComponent().getWrapper() ).attachTable( (TableWrapper) n.getParent().getComponent().getWrapper() );
            table.getTableHeader().revalidate();
            table.getTableHeader().repaint();
            return ;
        }

        Container parentComp = (Container) parentNode.getComponent().getWrapper().getComponent();
        Component c = (Component) n.getComponent().getWrapper().getComponent();
        if ( c == null )
            return ;
        if ( parentComp instanceof JScrollPane )
            ( (JScrollPane) parentComp ).getViewport().add( c );
        else
            if ( parentComp instanceof JTabbedPane )
            {
                JTabbedPane tp = (JTabbedPane) parentComp;
                tp.addTab( n.getComponent().getWrapper().getPropertyAsText( "header" ), c );
                tp.setSelectedComponent( c );
            }
            else
                parentComp.add( c );
        parentComp.validate();
    }
    public void nodeChanged( UIModelNode n )
    {
        Component c = (Component) n.getComponent().getWrapper().getComponent();
        if ( c != null )
        {
            c.validate();
            repaint();
        }
    }
    /**
     * The live component, if any, is detached from its current Swing parent. A TableColumn is also
     * dropped from the old parent's table model.
     */
    public void nodeRemoved( UIModelNode oldParent, UIModelNode n )
    {
        Component c = (Component) n.getComponent().getWrapper().getComponent();
        if ( c != null )
        {
            c.getParent().remove( c );
            repaint();
        }
        if ( n.getComponent().getType().equals( "TableColumn" ) )
        {
            JTable table = (JTable) oldParent.getComponent().getWrapper().getComponent();
            UIDTableModel m = (UIDTableModel) table.getModel();
            m.removed( n );
            table.getTableHeader().revalidate();
            table.getTableHeader().repaint();
            return ;
        }
    }
    public void onEvent( UIRunTimeEvent e )
    {
        if ( e instanceof PropertyChangeEvent )
        {
            PropertyChangeEvent pce = (PropertyChangeEvent) e;
            if ( pce.getPropertyName().equals( "size" ) )
                resizeScrollBars();
        }
    }
    /**
     * Preferred size is the root size plus 10 in each dimension, and the root sits at (5,5). An
     * 800x600 root gives 810x610 with a 5-pixel margin on every side.
     */
    void resizeScrollBars()
    {
        Dimension rootSize = (Dimension) model.getRoot().getComponent().getWrapper().getProperty( "size" );
        if ( rootSize != null )
        {
            Dimension d = rootSize.getSize();
            d.width += 10;
            d.height += 10;
            setPreferredSize( d );
            if ( model.getRoot().getComponent().getWrapper().getComponent() instanceof Component )
            {
                Component c = (Component) model.getRoot().getComponent().getWrapper().getComponent();
                if ( c != null )
                    c.setLocation( 5, 5 );
            }
            ( (JComponent) getParent() ).revalidate();
        }
    }
    /**
     * Detaches everything tied to the old model (listener, root component, size listener, browser)
     * before attaching the new one. Passing null leaves the panel empty.
     */
    void setModel( UIModel_Impl model )
    {
        if ( this.model != null )
        {
            this.model.removeUIModelListener( this );
            getContentPane().remove( (Component) this.model.getRoot().getComponent().getWrapper().getComponent() );
            this.model.getRoot().getComponent().getWrapper().removeUIEventListener( "propertyChanged", this );
            browser = null;
        }
        this.model = model;
        designerGlassPane1.setModel( this.model );
        if ( this.model == null )
            return ;
        model.addUIModelListener( this );
        browser = UIBrowserHelper.getBrowser();
        getContentPane().add( (Component) model.getRoot().getComponent().getWrapper().getComponent() );
        this.model.getRoot().getComponent().getWrapper().addUIEventListener( "propertyChanged", this );
        resizeScrollBars();
    }
    /**
     * Does nothing when no palette item is selected. Inside a TabPanel, any palette type is
     * created as a TabPage.
     */
    void add( Component parent, Rectangle r )
    {
        UIComponentPaletteItem item = browser.getComponentPalette().getSelectedItem();
        if ( item == null )
            return ;
        if ( r != null )
            adjustRect( parent, r );
        UIModelNode nodeParent = UIModelNodeHelper.findModelNodeFromLiveObject( parent );
        String clazz = item.getComponentType();
        if ( nodeParent.getComponent().getType().equals( "TabPanel" ) )
            clazz = "TabPage";
        try
        {
            UIModelNode n = model.newNode( null, clazz, r );
			// Equals the child count before the add, i.e. the position the new node takes. The
			// undo action needs it to reinsert the node there.
			int index = nodeParent.getChildCount() > 0 ? nodeParent.getChildCount() : 0;
            nodeParent.add( n );
            n.getComponent().getWrapper().setDefaultText( n.getComponent().getName() );

			if ( n.getComponent().getWrapper().hasProperty( "tabOrder" ) )
				n.getComponent().getWrapper().setProperty( "tabOrder", new Integer( model.nextTabOrder() ) );
			
			ArrayList addedNodes = new ArrayList( 1 );
			addedNodes.add( new nodePack( nodeParent, n, index ) );
			NewComponentAction action = new NewComponentAction( addedNodes, "New Component" );
			model.undoManager.addAction( action );
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }
    }
    /**
     * Rewrites r in place by subtracting each ancestor's location up to and including the root.
     * For example, r at (100,80) with parent at (20,10) inside a root at (5,5) first becomes
     * (80,70), then (75,65).
     */
    void adjustRect( Component parent, Rectangle r )
    {
        r.x -= parent.getLocation().x;
        r.y -= parent.getLocation().y;
        if ( parent == model.getRoot().getComponent().getWrapper().getComponent() )
            return ;
        adjustRect( parent.getParent(), r );
    }
    void jbInit() throws Exception
    {
    }
}
