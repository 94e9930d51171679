/*
 * Loads a UI definition into an editable node model and writes the model back out, and marks the
 * document modified whenever that model changes. Reading parses the definition and walks its
 * component tree. At each component it creates a model node, applies its handlers and stored
 * properties to the node's wrapper, and attaches the live Swing child to its parent. Tab panels,
 * tables and scroll panes each get their own loader. Writing walks the model tree the other way,
 * keeping only non-default properties and bound event handlers, and also carries the behavior
 * script, imports and bean info across.
 */
package com.cs.uid.designer;

import com.cs.ui.mdi.Document;
import com.cs.uid.IUIBeanInfo;
import com.cs.uid.IUIComponent;
import com.cs.uid.IUIDefinition;
import com.cs.uid.IUIHandler;
import com.cs.uid.IUIHandlers;
import com.cs.uid.IUIInterface;
import com.cs.uid.IUIProperties;
import com.cs.uid.IUIProperty;
import com.cs.uid.UIDefinition;
import com.cs.uid.designer.ide.bean.BeanInfo;
import com.cs.uid.designer.ide.bean.BeanProperty;
import com.cs.uid.designer.ide.bean.FiredBeanEvent;
import com.cs.uid.designer.ide.bean.HandledBeanEvent;
import com.cs.uid.designer.interfaces.UIEvent;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.event.UIModelListener;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.uid.renderer.java.components.ScrollPaneWrapper;
import com.cs.uid.renderer.java.components.TabPanelWrapper;
import com.cs.uid.renderer.java.components.TableColumnWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;
import com.cs.util.MutableInteger;
import com.cs.util.Utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.beans.PropertyDescriptor;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

public class DesignerDoc extends Document implements UIModelListener
{
    /**
     * Root bounds for a new document: origin (6,6), size 800x600.
     */
    static final Rectangle DEFAULT_RECT = new Rectangle( 6, 6, 800, 600 );
	/**
	 * Static, so it is shared by every document in the JVM: component class name mapped to the
	 * next untitled number for that class.
	 */
	static final HashMap classUntitledCounts = new HashMap();
	/**
	 * Per-class sequence of untitled numbers: the first call for a class returns 1 and stores 2,
	 * the next returns 2 and stores 3, and so on.
	 */
	int getNextUntitledNumber( String clazz )
	{
		int ret = 1;
		Object existing = classUntitledCounts.get( clazz );
		if ( existing == null )
			classUntitledCounts.put( clazz, new MutableInteger( 2 ) );
		else
		{
			MutableInteger counter = (MutableInteger) existing;
			ret = counter.getValue();
			counter.setValue( ret + 1 );
		}
		return ret;
	}
    /**
     * Recursively fills an already created node from its definition component. Handlers are bound
     * first, and an event name the component does not declare aborts the whole load. The component
     * then takes one of four branches by class.
     */
    private static void enumUID(IUIComponent root, UIModelNode rootn, UIModel model) throws Exception {
        String id = null;
        IUIHandlers handlers = root.getHandlers();
        for ( int i = 0; i < handlers.getHandlerCount(); i++ )
        {
            String eventName = handlers.getHandler(i).getEventName();
            String handlerName = handlers.getHandler(i).getHandlerName();
            UIEvent event = rootn.getComponent().getEvent(eventName);
            if (event==null) {
                throw new IllegalArgumentException("Event name not found : "+eventName);
            }
            event.setHandlerName(handlerName);
        }

        // Each of these three classes is loaded entirely by its own method, so the generic child
        // loop below is skipped for them.
        if ( root.getClazz().equals( "TabPanel" ) )
        {
            loadTabPanel( root, rootn, model );
            return;
        }
        else if ( root.getClazz().equals( "Table" ) )
        {
            loadTable( root, rootn, model );
            return;
        }
        else if ( root.getClazz().equals( "ScrollPane" ) )
        {
            loadScrollPane( root, rootn, model );
            return;
        }
        else
        {
			ComponentWrapper cw = rootn.getComponent().getWrapper();
			populateProperties( cw, root );
			// Tab order is recorded as each wrapper is populated, so it follows the depth-first
			// order of the definition.
			model.setLastTabOrder( cw );
			Container c = (Container) cw.getComponent();
			int count = root.getChildCount();
			for ( int i = 0; i < count; i++ )
			{
				Rectangle r   = null;
				IUIComponent  child = root.getChild( i );
				IUIProperty bounds = child.getProperties().getProperty( "bounds" );
				if ( bounds != null )
					r = Utils.rectangleFromString( bounds.getValue() );

				// Children without a "bounds" property get a null rectangle and are left to the
				// node factory.
				UIModelNode childn =
					model.newNode( child.getID(), child.getClazz(), r );
				// The child subtree is fully built before its live component is attached. A child
				// whose wrapper has no component still joins the node tree but not the Swing
				// container.
				enumUID( child, childn, model );
				if ( c != null && childn.getComponent().getWrapper().getComponent() != null )
					c.add( (Component) childn.getComponent().getWrapper().getComponent() );
				rootn.add( childn );
			}
		}
	}
    /**
     * A scroll pane may hold at most one child, which becomes the viewport view. No children
     * leaves an empty scroll pane, and more than one throws.
     */
    private static void loadScrollPane(IUIComponent root, UIModelNode rootn, UIModel model) throws Exception {
        ScrollPaneWrapper spw = (ScrollPaneWrapper) rootn.getComponent().getWrapper();
        JScrollPane sp = (JScrollPane) spw.getComponent();
        populateProperties( spw, root );
        model.setLastTabOrder( spw );
        if ( root.getChildCount() > 1 )
            throw new Exception( "ScrollPane '" + root.getID() + "' must have only one child component!" );
        if ( root.getChildCount() == 0 )
            return;
        IUIComponent view = root.getChild( 0 );
        UIModelNode viewn = model.newNode( view.getID(), view.getClazz(), null );
        enumUID( view, viewn, model );
        sp.getViewport().add( (JComponent) viewn.getComponent().getWrapper().getComponent() );
        rootn.add( viewn );
    }
    /**
     * Each page becomes a tab, titled by its "header" property or else by its ID. Unlike the other
     * branches, the panel's own properties and tab order are applied only after all pages are in
     * the JTabbedPane.
     */
    private static void loadTabPanel(IUIComponent root, UIModelNode rootn, UIModel model) throws Exception {
        TabPanelWrapper tw = (TabPanelWrapper) rootn.getComponent().getWrapper();
        JTabbedPane tab = (JTabbedPane) tw.getComponent();

        for ( int i = 0; i < root.getChildCount(); i++ )
        {
            IUIComponent page = root.getChild( i );
            String header = page.getID();
            // The stored ID is also the tab title when the page has no "header" property.
            UIModelNode childn = model.newNode( page.getID(), page.getClazz(), null );
            enumUID( page, childn, model );
            if ( page.getProperties().getProperty( "header" ) != null )
                header = page.getProperties().getProperty( "header" ).getValue();
            tab.add( (JComponent) childn.getComponent().getWrapper().getComponent(), header );
            rootn.add( childn );
        }
        populateProperties( tw, root );
        model.setLastTabOrder( tw );
    }
    /**
     * Columns are not loaded through enumUID. They are added to the node and the table's column
     * model, then bound to the table. Their properties are applied in a second pass.
     */
    private static void loadTable(IUIComponent root, UIModelNode rootn, UIModel model) throws Exception {
        TableWrapper tw = (TableWrapper) rootn.getComponent().getWrapper();
        JTable table = (JTable) tw.getComponent();
        populateProperties( tw, root );
		model.setLastTabOrder( tw );
        UIDTableModel tm = (UIDTableModel) table.getModel();
		tm.setNode( rootn );

        for ( int i = 0; i < root.getChildCount(); i++ )
        {
            IUIComponent column = root.getChild( i );
            UIModelNode childn = model.newNode( column.getID(), column.getClazz(), null );
            rootn.add( childn );
			tm.addToTableColumnModel( childn );
			TableColumnWrapper tcw = (TableColumnWrapper) childn.getComponent().getWrapper();
            tcw.attachTable( tw );
        }
        // populate properties after nodes are added
        for ( int i = 0; i < root.getChildCount(); i++ )
        {
            IUIComponent column = root.getChild( i );
            // The index i matches the definition's i-th child only if rootn had no children before
            // the first loop.
            UIModelNode childn = rootn.getChild( i );
			TableColumnWrapper tcw = (TableColumnWrapper) childn.getComponent().getWrapper();
            populateProperties( tcw, column );
        }
    }
	/**
	 * Every model notification, whatever its kind, just marks the document as modified.
	 */
	public void modelPropertyChanged( String propertyName )
	{
		setModified( true );
	}
	public void nodeAdded( UIModelNode n )
	{
		setModified( true );
	}
	public void nodeChanged( UIModelNode n )
	{
		setModified( true );
	}
	public void nodeRemoved( UIModelNode oldParent, UIModelNode n )
	{
		setModified( true );
	}
	/**
	 * Set by onNewDocument or read. onCloseDocument and write use it without a null check.
	 */
	UIModel_Impl model;
	/**
	 * Detaches this document from its model so closed documents stop receiving change
	 * notifications.
	 */
	protected void onCloseDocument()
	{
		super.onCloseDocument();
		model.removeUIModelListener( this );
	}
	/**
	 * Builds a fresh model whose root is named "this", using the class chosen in
	 * App.newComponentClazz and the default bounds. The title comes from the per-class counter,
	 * for example "NewMDIChildFrame1" and then "NewMDIChildFrame2". Any exception is printed and
	 * reported as a failed creation.
	 */
	protected boolean onNewDocument()
	{
		if ( !super.onNewDocument() ) 
			return false;
		model = new UIModel_Impl( this );
        try
        {
            UIModelNode rootNode = model.newNode( "this", App.newComponentClazz, DEFAULT_RECT );
            rootNode.setDisplayName( "this(" + App.newComponentClazz + ")" );
            model.setRoot( rootNode );
			model.addUIModelListener( this );
			if (App.newComponentClazz.equals("MDIChildFrame"))
				model.setBehaviorScript(getDefaultMDIChildScript());
			
			int number = getNextUntitledNumber( App.newComponentClazz );
			title = "New" + App.newComponentClazz + number;
			
			model.registerWrapperListeners();
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
            return false;
        }
		return true;
	}
	/**
	 * Only a successful open is added to the recently used list.
	 */
	protected boolean onOpenDocument( String name )
	{
		boolean opened = super.onOpenDocument( name );
		if ( opened ) 
			MF.getInstance().addToMRUList( name );
		return opened;
	}
	protected boolean onSaveDocument( String name )
	{
		boolean bRet = super.onSaveDocument( name );
		// Only a successful save is added to the recently used list.
		if ( bRet )
			MF.getInstance().addToMRUList( name );
		return bRet;
	}
    /**
     * Applies each stored property as text. A property that fails is printed and skipped, so the
     * others are still applied.
     */
    static void populateProperties( ComponentWrapper cw, IUIComponent c ) throws Exception
    {
        IUIProperties props = c.getProperties();
        int count = props.getPropertyCount();
        for ( int i = 0; i < count; i++ )
        {
            IUIProperty p = props.getProperty( i );
            try {
                cw.setPropertyAsText( p.getName(), p.getValue() );
            } catch (Exception ex) {
                System.out.println("exception when populating "+cw.getName()+"."+p.getName());
                ex.printStackTrace();
            }
        }
    }
    /**
     * The model is built in a local variable and stored in the field only after every step
     * succeeds. If a step fails, the field keeps its previous value and the exception is rethrown.
     */
    public void read(InputStream is) throws Exception
    {
        try
        {
            IUIDefinition uid = UIDefinition.newUID();
            UIModel_Impl model = new UIModel_Impl(this);
            uid.read( is );
            UIModelNode rootn = readComponent(uid.getInterface().getRoot(), model);
            model.setRoot(rootn);

            UIComponent_Impl comp = (UIComponent_Impl) rootn.getComponent();

            // The root is labelled "name(type)", the same form onNewDocument uses.
            rootn.setDisplayName( comp.getName() + "(" + comp.getType() + ")" );
            model.addUIModelListener(this);
            model.setBehaviorScript( uid.getInterface().getBehaviorScript() );
			model.setImports( uid.getInterface().getImports() );
            model.beanInfo = readBeanInfo( uid );
			model.registerWrapperListeners();

			this.model = model;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            throw e;
        }
    }
    /**
     * Copies the definition's bean properties, fired events and handled events one by one into a
     * new editor-side BeanInfo, keeping their order.
     */
    static BeanInfo readBeanInfo( IUIDefinition uid )
    {
        BeanInfo biNew = new BeanInfo();
        IUIBeanInfo bi = uid.getBeanInfo();
        for ( int i = 0; i < bi.getPropertyCount(); i++ )
        {
            BeanProperty bp = biNew.addNewProperty();
            bp.setName( bi.getProperty( i ).getName() );
            bp.setType( bi.getProperty( i ).getType() );
            bp.setMapsTo( bi.getProperty( i ).getMapsTo() );
        }
        for ( int i = 0; i < bi.getFiredEventCount(); i++ )
        {
            FiredBeanEvent be = biNew.addNewFiredEvent();
            be.setName( bi.getFiredEvent( i ).getName() );
        }
        for ( int i = 0; i < bi.getHandledEventCount(); i++ )
        {
            HandledBeanEvent be = biNew.addNewHandledEvent();
            be.setEventName( bi.getHandledEvent( i ).getEventName() );
            be.setHandlerName( bi.getHandledEvent( i ).getHandlerName() );
        }
        return biNew;
    }
    /**
     * Creates a node for a definition component, taking bounds from its "bounds" property (null if
     * absent), then fills it recursively through enumUID.
     */
    public static UIModelNode readComponent(IUIComponent c, UIModel model) throws Exception
    {
        try
        {

            Rectangle r = null;
            UIModelNode rootn = null;
            IUIProperty bounds = c.getProperties().getProperty( "bounds" );
            if ( bounds != null )
                r = Utils.rectangleFromString( bounds.getValue() );
            rootn = model.newNode( c.getID(), c.getClazz(), r );
            enumUID( c, rootn, model );
            return rootn;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            throw e;
        }
    }
    public void write(OutputStream os) throws Exception
    {
        try
        {

            IUIDefinition uid = UIDefinition.newUID();
            IUIInterface intf = uid.getInterface();
            UIModelNode modelroot = model.getRoot();
            // An empty behavior script is turned into null before writing, so it is stored as
            // absent rather than as an empty string.
            if ( model.getBehaviorScript() != null && model.getBehaviorScript().equals("") )
                model.behaviorScript = null;
            IUIComponent uidroot = writeComponent( intf, modelroot );
            intf.setRoot( uidroot );
            intf.setBehaviorScript( model.getBehaviorScript() );
            intf.setImports( model.getImports() );
            writeBeanInfo( uid );
            uid.write( os );
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
            throw ex;
        }
    }
    /**
     * Mirror of readBeanInfo; an empty mapsTo is written as null, just as an empty behavior script
     * is in write.
     */
    void writeBeanInfo( IUIDefinition uid )
    {
        IUIBeanInfo bi = uid.getBeanInfo();
        for ( int i = 0; i < model.beanInfo.getPropertyCount(); i++ )
        {
            BeanProperty bp = model.beanInfo.getPropertyAt( i );
            String mapsTo = bp.getMapsTo();
            if ( mapsTo != null && mapsTo.length() == 0 )
                mapsTo = null;
            bi.addProperty( bi.newProperty( bp.getName(), bp.getType(), mapsTo ) );
        }
        for ( int i = 0; i < model.beanInfo.getFiredEventCount(); i++ )
        {
            FiredBeanEvent be = model.beanInfo.getFiredEventAt( i );
            bi.addFiredEvent( bi.newFiredEvent( be.getName() ) );
        }
        for ( int i = 0; i < model.beanInfo.getHandledEventCount(); i++ )
        {
            HandledBeanEvent be = model.beanInfo.getHandledEventAt( i );
            bi.addHandledEvent( bi.newHandledEvent( be.getEventName(), be.getHandlerName() ) );
        }
    }
    /**
     * Converts a node and its subtree into definition components, keeping child order. Node name
     * and type become ID and class. A property equal to its class default is not written, so only
     * changed values are saved. Events are written only when a handler name is bound.
     */
    public static IUIComponent writeComponent( IUIInterface intf, UIModelNode node ) throws Exception
    {
        try
        {

            IUIComponent uidroot = intf.newComponent();
            uidroot.setID( node.getComponent().getName() );
            uidroot.setClazz( node.getComponent().getType() );
            IUIProperties props = uidroot.getProperties();

		ComponentWrapper cw = node.getComponent().getWrapper();
		PropertyDescriptor[] property_arr = cw.getProperties();

		for ( int i = 0; i < property_arr.length; i++ ) 
		{
			String name = property_arr[i].getName();
			Object value= cw.getProperty( name );
			if ( UIModel_Impl.isDefault( uidroot.getClazz(), name, value ) )
				continue;
			IUIProperty prop = props.newProperty();
			prop.setName( name );
			prop.setValue( cw.getPropertyAsText( name ) );
			props.add( prop );
		}

            UIEvent[] event_arr = node.getComponent().getEvents();
            for ( int i = 0; i < event_arr.length; i++ )
            {
                if ( event_arr[i].getHandlerName() != null )
                {
                    IUIHandler handler = uidroot.getHandlers().newHandler();
                    handler.setEventName( event_arr[i].getName() );
                    handler.setHandlerName( event_arr[i].getHandlerName() );
                    uidroot.getHandlers().add( handler );
                }
            }

            for ( int i = 0; i < node.getChildCount(); i++ )
            {
                IUIComponent child = DesignerDoc.writeComponent( intf, node.getChild( i ) );
                uidroot.add( child );
            }
            return uidroot;
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
            throw ex;
        }
    }

	/**
	 * Default behavior script for new MDIChildFrame documents. It defines empty initialUpdate,
	 * readDocument and writeDocument functions and an updateData function that returns true.
	 */
	public static String getDefaultMDIChildScript()
	{
		return "\n" + 
				"function initialUpdate()\n" + 
				"{\n" + 
				"\t// called after child frame set visible.\n" + 
				"\t// and after child frame displayed\n" + 
				"\t// init method executed in very first place, before document creation or load \n" + 
				"\t// so without this method there is no way to understand if the document created or loaded.\n" + 
				"\t\n" + 
				"}\n" + 
				"function updateData()\n" + 
				"{\n" + 
				"\t// called before document saved to determine if document is valid.\n" + 
				"\t// return true if all data is valid.\n" + 
				"\t// return false if UI have invalid data (for example, incomplete 'Vergi No' data).\n" + 
				"\treturn true;\n" + 
				"}\n" + 
				"\n" + 
				"function readDocument(is)\n" + 
				"{\n" + 
				"\t// called when document to be read. (ie, when opening a file)\n" + 
				"\t// is : InputStream to be read from.\n" + 
				"}\n" + 
				"\n" + 
				"function writeDocument(os)\n" + 
				"{\n" + 
				"\t// called when document to be write. (ie, when saving a file)\n" + 
				"\t// os: OutputStream to write into.\n" + 
				"}\n" + 
				"\n" + 
				"";
	}
}
