/*
 * Keeps a UI definition in memory as an Interface tree and a BeanInfo, and converts it to and from
 * XML. read parses the stream, discards the old content and looks only at direct children of each
 * element, so the nesting must follow the layout that write produces. write builds a new DOM from
 * the in-memory objects and serializes it, indented, as UTF-8. The nested classes are list-backed
 * holders reached through the IUI interfaces. newComponent, newProperty and newHandler only create
 * objects, which callers attach with setRoot or add.
 */
package com.cs.uid;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A UI definition held in memory and kept as plain UTF-8 XML, through the JDK's DOM parser and
 * Transformer: uiDefinition > interface (imports, the root component with its properties, handlers
 * and child components, behaviorScript as text) then beanInfo (property, firedEvent, handledEvent).
 * A null value is an absent attribute, and an absent attribute reads back as null.
 */
public class UIDefinition implements IUIDefinition
{
	/**
	 * Both parts start empty, so a new definition writes an empty interface element and an empty
	 * beanInfo element.
	 */
	Interface intf = new Interface();
	BeanInfo beanInfo = new BeanInfo();

	public static IUIDefinition newUID()
	{
		return new UIDefinition();
	}

	public IUIInterface getInterface() { return intf; }

	public IUIBeanInfo getBeanInfo() { return beanInfo; }

	public void read( InputStream is ) throws Exception
	{
		// Parsing runs before anything is replaced, so a malformed stream throws and leaves the
		// current content untouched.
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( is ).getDocumentElement();
		intf = new Interface();
		beanInfo = new BeanInfo();
		// The root's own tag is not checked. Several interface elements are merged: their imports
		// add up, while the last component element and the last behaviorScript replace any earlier
		// ones.
		for ( Element ie : children( root, "interface" ) )
		{
			for ( Element imports : children( ie, "imports" ) )
				for ( Element imp : children( imports, "import" ) )
					intf.imports.add( imp.getTextContent() );
			for ( Element c : children( ie, "component" ) )
				intf.root = readComponent( c );
			for ( Element s : children( ie, "behaviorScript" ) )
				intf.script = s.getTextContent();
		}
		for ( Element bi : children( root, "beanInfo" ) )
		{
			// An attribute missing from the XML becomes null, which matches write leaving null
			// values out.
			for ( Element p : children( bi, "property" ) )
				beanInfo.properties.add( new BeanProperty( attr( p, "name" ), attr( p, "type" ), attr( p, "mapsTo" ) ) );
			for ( Element f : children( bi, "firedEvent" ) )
				beanInfo.firedEvents.add( new FiredEvent( attr( f, "name" ) ) );
			for ( Element h : children( bi, "handledEvent" ) )
				beanInfo.handledEvents.add( new HandledEvent( attr( h, "eventName" ), attr( h, "handlerName" ) ) );
		}
	}

	/**
	 * Builds one component, then recurses into its direct component children, so the nesting in
	 * the XML becomes the nesting in memory. Properties, handlers and children keep their document
	 * order.
	 */
	static Component readComponent( Element e )
	{
		Component c = new Component();
		c.id = attr( e, "id" );
		c.clazz = attr( e, "clazz" );
		for ( Element ps : children( e, "properties" ) )
			for ( Element p : children( ps, "property" ) )
				c.properties.list.add( new Property( attr( p, "name" ), attr( p, "value" ) ) );
		for ( Element hs : children( e, "handlers" ) )
			for ( Element h : children( hs, "handler" ) )
				c.handlers.list.add( new Handler( attr( h, "eventName" ), attr( h, "handlerName" ) ) );
		for ( Element child : children( e, "component" ) )
			c.children.add( readComponent( child ) );
		return c;
	}

	public void write( OutputStream os ) throws Exception
	{
		// Elements are written in a fixed order: imports, root component and behaviorScript inside
		// interface, then beanInfo properties, fired events and handled events. read finds
		// elements by tag, so it does not depend on this order.
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = element( d, d, "uiDefinition" );
		Element ie = element( d, root, "interface" );
		// An empty list writes no imports element, and reading that back gives an empty list
		// again.
		if ( !intf.imports.isEmpty() )
		{
			Element imports = element( d, ie, "imports" );
			// Each import must be a String, because the raw list is cast here.
			for ( Object imp : intf.imports )
				element( d, imports, "import" ).setTextContent( (String) imp );
		}
		// A null root writes no component element, and reading that back leaves root null.
		if ( intf.root != null )
			writeComponent( d, ie, intf.root );
		if ( intf.script != null )
			element( d, ie, "behaviorScript" ).setTextContent( intf.script );
		Element bi = element( d, root, "beanInfo" );
		for ( IUIBeanProperty p : beanInfo.properties )
			element( d, bi, "property", "name", p.getName(), "type", p.getType(), "mapsTo", p.getMapsTo() );
		for ( IUIFiredEvent f : beanInfo.firedEvents )
			element( d, bi, "firedEvent", "name", f.getName() );
		for ( IUIHandledEvent h : beanInfo.handledEvents )
			element( d, bi, "handledEvent", "eventName", h.getEventName(), "handlerName", h.getHandlerName() );

		// The identity Transformer copies the DOM as it is. INDENT adds whitespace text between
		// elements, and children() skips it on reading because it keeps only Elements.
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty( OutputKeys.ENCODING, "UTF-8" );
		t.setOutputProperty( OutputKeys.INDENT, "yes" );
		t.transform( new DOMSource( d ), new StreamResult( os ) );
		// The stream is flushed but left open for the caller to close.
		os.flush();
	}

	/**
	 * Writes the component with its id and clazz attributes, then a properties or handlers section
	 * only when that list is non-empty, then each child recursively inside it, in child order.
	 */
	static void writeComponent( Document d, Element parent, IUIComponent c )
	{
		Element e = element( d, parent, "component", "id", c.getID(), "clazz", c.getClazz() );
		IUIProperties props = c.getProperties();
		if ( props.getPropertyCount() > 0 )
		{
			Element ps = element( d, e, "properties" );
			for ( int i = 0; i < props.getPropertyCount(); i++ )
				element( d, ps, "property", "name", props.getProperty( i ).getName(), "value", props.getProperty( i ).getValue() );
		}
		IUIHandlers handlers = c.getHandlers();
		if ( handlers.getHandlerCount() > 0 )
		{
			Element hs = element( d, e, "handlers" );
			for ( int i = 0; i < handlers.getHandlerCount(); i++ )
				element( d, hs, "handler", "eventName", handlers.getHandler( i ).getEventName(), "handlerName", handlers.getHandler( i ).getHandlerName() );
		}
		for ( int i = 0; i < c.getChildCount(); i++ )
			writeComponent( d, e, c.getChild( i ) );
	}

	// Appends a new element; attributes come as name, value pairs and a null value is left out.
	static Element element( Document d, Node parent, String tag, String... attributes )
	{
		// Attributes are read two at a time, so the array needs an even length. ("name", "x",
		// "type", null) sets only name.
		Element e = d.createElement( tag );
		for ( int i = 0; i < attributes.length; i += 2 )
			if ( attributes[i + 1] != null )
				e.setAttribute( attributes[i], attributes[i + 1] );
		parent.appendChild( e );
		return e;
	}

	static String attr( Element e, String name )
	{
		// getAttribute returns an empty string for a missing attribute, so hasAttribute is checked
		// first to give null. That keeps null and empty text apart across a save and reload.
		return e.hasAttribute( name ) ? e.getAttribute( name ) : null;
	}

	/**
	 * Collects only direct child elements with this tag, in document order. Unlike
	 * getElementsByTagName, it skips deeper descendants, so a component's nested components are
	 * not mistaken for its own.
	 */
	static ArrayList<Element> children( Element parent, String tag )
	{
		ArrayList<Element> list = new ArrayList<Element>();
		for ( Node n = parent.getFirstChild(); n != null; n = n.getNextSibling() )
			if ( n instanceof Element && n.getNodeName().equals( tag ) )
				list.add( (Element) n );
		return list;
	}

	static class Interface implements IUIInterface
	{
		IUIComponent root;
		String script;
		/**
		 * setImports stores the caller's list itself, so later changes to that list show up here.
		 */
		ArrayList imports = new ArrayList();

		/**
		 * Creates a detached component; it joins the tree only through setRoot or another
		 * component's add.
		 */
		public IUIComponent newComponent() { return new Component(); }
		public IUIComponent getRoot() { return root; }
		public void setRoot( IUIComponent root ) { this.root = root; }
		public String getBehaviorScript() { return script; }
		public void setBehaviorScript( String script ) { this.script = script; }
		public ArrayList getImports() { return imports; }
		public void setImports( ArrayList imports ) { this.imports = imports; }
	}

	static class Component implements IUIComponent
	{
		String id;
		String clazz;
		Properties properties = new Properties();
		Handlers handlers = new Handlers();
		ArrayList<IUIComponent> children = new ArrayList<IUIComponent>();

		public String getID() { return id; }
		public void setID( String id ) { this.id = id; }
		public String getClazz() { return clazz; }
		public void setClazz( String clazz ) { this.clazz = clazz; }
		public IUIProperties getProperties() { return properties; }
		public IUIHandlers getHandlers() { return handlers; }
		public int getChildCount() { return children.size(); }
		public IUIComponent getChild( int index ) { return children.get( index ); }
		public void add( IUIComponent child ) { children.add( child ); }
	}

	static class Properties implements IUIProperties
	{
		ArrayList<IUIProperty> list = new ArrayList<IUIProperty>();

		public int getPropertyCount() { return list.size(); }
		public IUIProperty getProperty( int index ) { return list.get( index ); }
		/**
		 * Both fields start null, so a property added before they are set is written with no
		 * attributes.
		 */
		public IUIProperty newProperty() { return new Property( null, null ); }
		public void add( IUIProperty property ) { list.add( property ); }

		/**
		 * A linear search returns the first exact, case-sensitive match, so a later duplicate is
		 * never found. name must not be null, since equals is called on it.
		 */
		public IUIProperty getProperty( String name )
		{
			for ( IUIProperty p : list )
				if ( name.equals( p.getName() ) )
					return p;
			return null;
		}
	}

	static class Property implements IUIProperty
	{
		String name;
		String value;

		Property( String name, String value ) { this.name = name; this.value = value; }

		public String getName() { return name; }
		public void setName( String name ) { this.name = name; }
		public String getValue() { return value; }
		public void setValue( String value ) { this.value = value; }
	}

	static class Handlers implements IUIHandlers
	{
		ArrayList<IUIHandler> list = new ArrayList<IUIHandler>();

		public int getHandlerCount() { return list.size(); }
		public IUIHandler getHandler( int index ) { return list.get( index ); }
		/**
		 * Like newProperty, the handler starts with null names and is not added to the list.
		 */
		public IUIHandler newHandler() { return new Handler( null, null ); }
		public void add( IUIHandler handler ) { list.add( handler ); }
	}

	static class Handler implements IUIHandler
	{
		String eventName;
		String handlerName;

		Handler( String eventName, String handlerName ) { this.eventName = eventName; this.handlerName = handlerName; }

		public String getEventName() { return eventName; }
		public void setEventName( String eventName ) { this.eventName = eventName; }
		public String getHandlerName() { return handlerName; }
		public void setHandlerName( String handlerName ) { this.handlerName = handlerName; }
	}

	/**
	 * The three lists are kept apart. write emits all properties, then all fired events, then all
	 * handled events, whatever order they were added in.
	 */
	static class BeanInfo implements IUIBeanInfo
	{
		ArrayList<IUIBeanProperty> properties = new ArrayList<IUIBeanProperty>();
		ArrayList<IUIFiredEvent> firedEvents = new ArrayList<IUIFiredEvent>();
		ArrayList<IUIHandledEvent> handledEvents = new ArrayList<IUIHandledEvent>();

		public int getPropertyCount() { return properties.size(); }
		public IUIBeanProperty getProperty( int index ) { return properties.get( index ); }
		public IUIBeanProperty newProperty( String name, String type, String mapsTo ) { return new BeanProperty( name, type, mapsTo ); }
		public void addProperty( IUIBeanProperty property ) { properties.add( property ); }

		public int getFiredEventCount() { return firedEvents.size(); }
		public IUIFiredEvent getFiredEvent( int index ) { return firedEvents.get( index ); }
		public IUIFiredEvent newFiredEvent( String name ) { return new FiredEvent( name ); }
		public void addFiredEvent( IUIFiredEvent event ) { firedEvents.add( event ); }

		public int getHandledEventCount() { return handledEvents.size(); }
		public IUIHandledEvent getHandledEvent( int index ) { return handledEvents.get( index ); }
		public IUIHandledEvent newHandledEvent( String eventName, String handlerName ) { return new HandledEvent( eventName, handlerName ); }
		public void addHandledEvent( IUIHandledEvent event ) { handledEvents.add( event ); }
	}

	static class BeanProperty implements IUIBeanProperty
	{
		String name;
		String type;
		String mapsTo;

		BeanProperty( String name, String type, String mapsTo ) { this.name = name; this.type = type; this.mapsTo = mapsTo; }

		public String getName() { return name; }
		public String getType() { return type; }
		public String getMapsTo() { return mapsTo; }
	}

	static class FiredEvent implements IUIFiredEvent
	{
		String name;

		FiredEvent( String name ) { this.name = name; }

		public String getName() { return name; }
	}

	static class HandledEvent implements IUIHandledEvent
	{
		String eventName;
		String handlerName;

		HandledEvent( String eventName, String handlerName ) { this.eventName = eventName; this.handlerName = handlerName; }

		public String getEventName() { return eventName; }
		public String getHandlerName() { return handlerName; }
	}
}
