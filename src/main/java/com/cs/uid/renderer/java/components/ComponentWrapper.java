/*
 * Builds and drives the wrapper around one designed component. create maps a type name to a
 * wrapper subclass, a Swing component and a space-separated list of property names. getProperties
 * turns those names into java.beans descriptors once per type and caches them in a static map
 * shared by all wrappers. Reads and writes go through those descriptors by reflection, the text
 * forms let values round-trip as strings, and each set notifies the "propertyChanged" listeners.
 * Bean designs are read from a URL once and cached by that URL in a second static map.
 */
package com.cs.uid.renderer.java.components;

import com.cs.uid.IUIDefinition;
import com.cs.uid.UIDefinition;
import com.cs.uid.renderer.java.components.event.PropertyChangeEvent;
import com.cs.uid.renderer.java.runtime.IUIEventListener;
import com.cs.util.Utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Wraps the Swing component of one designed component of a type. Its properties are the names the
 * type lists; each is read and written through a java.beans descriptor of the wrapper class when it
 * has the accessors, else of the component class. Every set is announced to the "propertyChanged"
 * listeners.
 */
public abstract class ComponentWrapper
{
	/**
	 * Starts with a space so it can be appended to another list; make trims the result, so LOOK
	 * used alone (MainMenu, MenuSeperator) yields no empty first name.
	 */
	static final String LOOK = " toolTipText enabled visible foreground background font";
	/**
	 * Root properties of design-time windows and beans; unlike LOOK it has no leading space and is
	 * always used on its own.
	 */
	static final String ROOT = "bounds size title foreground background font";
	/**
	 * Descriptor arrays keyed by type string, filled lazily by getProperties on the first call for
	 * each type.
	 */
	static final HashMap<String, PropertyDescriptor[]> descriptors = new HashMap<>();
	/**
	 * Loaded Bean designs keyed by the url that follows "bean:", filled by newBean.
	 */
	static final HashMap<String, IUIDefinition> beans = new HashMap<>();

	String type;
	String[] names;
	Object component;
	String name;
	Integer tabOrder = 0;
	boolean visible = true;
	/**
	 * Listener lists per event name, created on first use by listeners(), so add, remove and fire
	 * never meet a missing list.
	 */
	HashMap<String, ArrayList<IUIEventListener>> listeners = new HashMap<>();

	public static ComponentWrapper create( String type ) throws Exception
	{
		// For a type "bean:" + url, substring(5) drops the five-character prefix to leave url; a
		// cached design is reused, otherwise newBean reads and registers it.
		if ( type.startsWith( "bean:" ) )
		{
			IUIDefinition def = beans.get( type.substring( 5 ) );
			// The bean's own wrapper is a plain null-layout surface; show then fills in its
			// children.
			BeanWrapper bw = (BeanWrapper) make( new BeanWrapper(), type, new PanelWrapper.Surface( null ), "bounds tabOrder" + LOOK );
			return bw.show( def != null ? def : newBean( type.substring( 5 ) ) );
		}
		// Label and Link share LabelWrapper, and Edit, LookupEdit and Password share EditWrapper
		// with different name lists; because descriptors are cached per type string, each type
		// gets its own descriptor set.
		switch ( type )
		{
		case "Button": return make( new ButtonWrapper(), type, new JButton(), "bounds tabOrder text" + LOOK );
		case "RadioButton": return make( new RadioButtonWrapper(), type, new JRadioButton(), "bounds tabOrder text" + LOOK );
		case "CheckBox": return make( new CheckBoxWrapper(), type, new JCheckBox(), "bounds tabOrder text" + LOOK );
		case "Label":
		case "Link": return make( new LabelWrapper(), type, new JLabel(), "bounds text" + LOOK );
		case "Edit": return make( new EditWrapper(), type, new JTextField(), "bounds tabOrder text format" + LOOK );
		case "LookupEdit": return make( new EditWrapper(), type, new JTextField(), "bounds tabOrder text dataSource" + LOOK );
		case "Password": return make( new EditWrapper(), type, new JPasswordField(), "bounds tabOrder text" + LOOK );
		case "Combo": return make( new ComboWrapper(), type, new JComboBox<>(), "bounds tabOrder" + LOOK );
		case "ListBox": return make( new ListBoxWrapper(), type, new JList<>(), "bounds tabOrder" + LOOK );
		case "Panel": return make( new PanelWrapper(), type, new PanelWrapper.Surface( null ), "bounds" + LOOK );
		case "RadioGroup": return make( new PanelWrapper(), type, new PanelWrapper.Surface( new ButtonGroup() ), "bounds" + LOOK );
		case "TabPage": return make( new PanelWrapper(), type, new PanelWrapper.Surface( null ), "header" + LOOK );
		case "ScrollPane": return make( new ScrollPaneWrapper(), type, new JScrollPane(), "bounds" + LOOK );
		case "TabPanel": return make( new TabPanelWrapper(), type, new JTabbedPane(), "bounds tabOrder" + LOOK );
		case "Table": return make( new TableWrapper(), type, new JTable(), "bounds tabOrder" + LOOK );
		// TableColumn has no Swing component; header, width and format all resolve to
		// TableColumnWrapper accessors, so target never hands back the null component.
		case "TableColumn": return make( new TableColumnWrapper(), type, null, "header width format" );
		case "MainMenu": return make( new MainMenuWrapper(), type, new MainMenuWrapper.Bar(), LOOK );
		case "Menu": return make( new MenuWrapper(), type, new JMenu(), "text" + LOOK );
		case "MenuItem": return make( new MenuItemWrapper(), type, new JMenuItem(), "text" + LOOK );
		case "MenuSeperator": return make( new MenuSeperatorWrapper(), type, new JPopupMenu.Separator(), LOOK );
		case "DesignTimeBean": return make( new PanelWrapper(), type, new PanelWrapper.Surface( null ), ROOT );
		case "DesignTimeFrame":
		case "DesignTimeDialog":
		case "DesignTimeMDIChildFrame":
		case "DesignTimeMDIMainFrame": return make( new WindowWrapper(), type, new PanelWrapper.Surface( null ), ROOT );
		}
		// Any type string not matched above ends here; a null type has already failed at
		// startsWith.
		throw new IllegalArgumentException( "Unknown component type: " + type );
	}

	static ComponentWrapper make( ComponentWrapper cw, String type, Object component, String names )
	{
		cw.type = type;
		cw.component = component;
		// Trims, then splits on single spaces: "bounds text" + LOOK gives bounds, text,
		// toolTipText, enabled, visible, foreground, background, font.
		cw.names = names.trim().split( " " );
		return cw;
	}

	/**
	 * Reads the Bean design saved at url and registers it for create("bean:" + url).
	 */
	public static IUIDefinition newBean( String url ) throws Exception
	{
		IUIDefinition def = UIDefinition.newUID();
		// try-with-resources closes the stream even when read throws.
		try ( InputStream is = new URL( url ).openStream() )
		{
			def.read( is );
		}
		// Only a design whose root class is "Bean" is cached, so a failed read or a wrong root
		// leaves beans unchanged.
		if ( !def.getInterface().getRoot().getClazz().equals( "Bean" ) )
			throw new Exception( url + " is not a Bean design" );
		beans.put( url, def );
		return def;
	}

	public static boolean isContainer( String modelType )
	{
		// Matches exact, case-sensitive names, and builds a new list on each call.
		return Arrays.asList( "Bean", "Frame", "Dialog", "MDIChildFrame", "MDIMainFrame", "Panel", "RadioGroup",
				"ScrollPane", "TabPanel", "TabPage", "Table" ).contains( modelType );
	}

	public Object getComponent()
	{
		return component;
	}

	public String getName()
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public Integer getTabOrder()
	{
		return tabOrder;
	}

	public void setTabOrder( Integer tabOrder )
	{
		this.tabOrder = tabOrder;
	}

	// Kept by the wrapper, so that a hidden component can still be seen and picked on the surface.
	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible( boolean visible )
	{
		this.visible = visible;
	}

	public PropertyDescriptor[] getProperties()
	{
		// All wrappers of one type share one array, built on the first call from names and kept in
		// their order.
		PropertyDescriptor[] pds = descriptors.get( type );
		if ( pds == null )
		{
			pds = new PropertyDescriptor[names.length];
			for ( int i = 0; i < names.length; i++ )
				try
				{
					// The wrapper class wins when it has accessors for the name: for an Edit,
					// "format" resolves on EditWrapper, while "text" has no wrapper accessors,
					// throws, and resolves on JTextField instead.
					pds[i] = new PropertyDescriptor( names[i], getClass() );
				}
				catch ( IntrospectionException ex )
				{
					try
					{
						pds[i] = new PropertyDescriptor( names[i], component.getClass() );
					}
					catch ( IntrospectionException ex2 )
					{
						// A name neither class supports fails the whole lookup, and nothing is
						// cached for the type because the put comes after the loop.
						throw new RuntimeException( ex2 );
					}
				}
			descriptors.put( type, pds );
		}
		return pds;
	}

	PropertyDescriptor find( String name )
	{
		for ( PropertyDescriptor pd : getProperties() )
			if ( pd.getName().equals( name ) )
				return pd;
		return null;
	}

	Object target( PropertyDescriptor pd )
	{
		// Invokes on the wrapper when it is an instance of the class declaring the read method,
		// else on the Swing component; visible and tabOrder therefore land on the wrapper's own
		// fields.
		return pd.getReadMethod().getDeclaringClass().isInstance( this ) ? this : component;
	}

	public boolean hasProperty( String name )
	{
		return find( name ) != null;
	}

	public Class getPropertyType( String name )
	{
		// Throws NullPointerException for a name the type lacks, unlike getProperty, which returns
		// null.
		return find( name ).getPropertyType();
	}

	/**
	 * The value, a copy where it is mutable, or null when the type has no such property.
	 */
	public Object getProperty( String name )
	{
		PropertyDescriptor pd = find( name );
		if ( pd == null )
			return null;
		try
		{
			return pd.getReadMethod().invoke( target( pd ) );
		}
		catch ( Exception ex )
		{
			throw new RuntimeException( ex );
		}
	}

	/**
	 * Fires the property's name; a size change of a root, also made through bounds, fires "size" too.
	 */
	public void setProperty( String name, Object value )
	{
		// An unknown name leaves pd null, and the resulting failure inside the try surfaces as a
		// RuntimeException.
		PropertyDescriptor pd = find( name );
		// Snapshots size before the write so that a change made indirectly, such as through bounds
		// on a root, can be detected afterwards.
		Object size = getProperty( "size" );
		try
		{
			pd.getWriteMethod().invoke( target( pd ), value );
		}
		catch ( Exception ex )
		{
			throw new RuntimeException( ex );
		}
		fire( name );
		// size is null for types that list no size, so only roots can fire the extra event;
		// setting bounds to 0,0,300,200 on a 100x100 root fires "bounds" and then "size", while
		// setting size itself fires only once.
		if ( size != null && !name.equals( "size" ) && !size.equals( getProperty( "size" ) ) )
			fire( "size" );
	}

	public String getPropertyAsText( String name )
	{
		Object v = getProperty( name );
		if ( v instanceof Rectangle )
		{
			Rectangle r = (Rectangle) v;
			// Comma-joined without spaces: a Rectangle at 10,20 sized 80x24 gives "10,20,80,24"; a
			// bold 12-point font gives its name then ",1,12.0".
			return r.x + "," + r.y + "," + r.width + "," + r.height;
		}
		if ( v instanceof Dimension )
			return ( (Dimension) v ).width + "," + ( (Dimension) v ).height;
		if ( v instanceof Color )
			return ( (Color) v ).getRed() + "," + ( (Color) v ).getGreen() + "," + ( (Color) v ).getBlue();
		if ( v instanceof Font )
			return ( (Font) v ).getName() + "," + ( (Font) v ).getStyle() + "," + ( (Font) v ).getSize2D();
		// Other values use toString, so a boolean gives "true" and an int 5 gives "5".
		return v == null ? null : v.toString();
	}

	/**
	 * Reads the text getPropertyAsText writes; other types are built by their String constructor.
	 */
	public void setPropertyAsText( String name, String text ) throws Exception
	{
		Class t = getPropertyType( name );
		Object v;
		String[] p = text == null ? null : text.split( "," );
		// A null text sets null whatever the type. Otherwise the type picks the parser: "0,0,255"
		// for a Color becomes blue, and a Font is built at size 1 and derived to the saved float
		// so that 10.5 survives. The primitives boolean and int map to their wrapper classes so a
		// String constructor exists.
		if ( text == null )
			v = null;
		else if ( t == Rectangle.class )
			v = Utils.rectangleFromString( text );
		else if ( t == Dimension.class )
			v = new Dimension( Integer.parseInt( p[0].trim() ), Integer.parseInt( p[1].trim() ) );
		else if ( t == Color.class )
			v = new Color( Integer.parseInt( p[0].trim() ), Integer.parseInt( p[1].trim() ), Integer.parseInt( p[2].trim() ) );
		else if ( t == Font.class )
			v = new Font( p[0], Integer.parseInt( p[1].trim() ), 1 ).deriveFont( Float.parseFloat( p[2] ) );
		else
			v = ( t == boolean.class ? Boolean.class : t == int.class ? Integer.class : t ).getConstructor( String.class ).newInstance( text );
		// Going through setProperty means that loading from text also fires the listeners.
		setProperty( name, v );
	}

	/**
	 * The caption of a new component: its text, else its header. A placed component widens to its
	 * preferred size, so the caption shows whole.
	 */
	public void setDefaultText( String text )
	{
		// Sets text when the type has it, else header; a type with neither still gets the width
		// check.
		if ( hasProperty( "text" ) )
			setProperty( "text", text );
		else if ( hasProperty( "header" ) )
			setProperty( "header", text );
		// Types without bounds, such as TabPage, TableColumn and MainMenu, get null and skip the
		// widening.
		Rectangle r = (Rectangle) getProperty( "bounds" );
		if ( r != null && r.width < ( (Component) component ).getPreferredSize().width )
		{
			// Only the width grows: a 40-wide Button whose caption needs 75 becomes 75 wide, with
			// x, y and height kept, and "bounds" fires.
			r.width = ( (Component) component ).getPreferredSize().width;
			setProperty( "bounds", r );
		}
	}

	public void addUIEventListener( String eventName, IUIEventListener l )
	{
		listeners( eventName ).add( l );
	}

	public void removeUIEventListener( String eventName, IUIEventListener l )
	{
		listeners( eventName ).remove( l );
	}

	ArrayList<IUIEventListener> listeners( String eventName )
	{
		// computeIfAbsent stores the empty list it creates, so even a remove or fire on an unseen
		// event name leaves an entry behind.
		return listeners.computeIfAbsent( eventName, k -> new ArrayList<>() );
	}

	void fire( String propertyName )
	{
		// One event object is shared by all listeners, which are called in registration order.
		PropertyChangeEvent e = new PropertyChangeEvent( propertyName );
		for ( IUIEventListener l : listeners( "propertyChanged" ) )
			l.onEvent( e );
	}
}
