/*
 * Supplies a code editor with the names, types and properties of the components in a UI model, and
 * keeps that data in step with the model by listening to it. makeIdentifiers walks the node tree
 * depth-first. It fills a sorted Identifier array and a name-to-wrapper map.
 * getPropertiesForIdentifier reads that map and remembers its last answer. setModel moves the
 * listener registration and triggers the first rebuild. Node add and remove events rebuild
 * everything.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.ide.codeEditor.Editor;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.event.UIModelListener;
import com.cs.uid.renderer.java.components.ComponentWrapper;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

class UIModelContext extends Editor.Context implements UIModelListener {

  UIModel model;
  ArrayList identifiers = new ArrayList();
  /**
   * Sorted snapshot of identifiers; null when there is no model or root, which makes both lookup
   * methods return null.
   */
  Editor.Identifier cache[];
  Hashtable components = new Hashtable();
  String lastIdentifier;
  Editor.Property propertyCache[];

  public UIModelContext(UIModel m) {
    setModel(m);
  }

  public Editor.Identifier[] getIdentifiers() {
    if (cache == null) return null;
    return cache;
  }

  public Editor.Property[] getPropertiesForIdentifier(String name) {
    if (cache == null) return null;

    // Repeated lookups for the same name return the last result without consulting the components
    // map again, until the identifiers are rebuilt.
    if (lastIdentifier != null && lastIdentifier.equals(name))
      return propertyCache;

    lastIdentifier = name;
    propertyCache = null;

    ComponentWrapper cw = (ComponentWrapper) components.get(name);
    if (cw != null)
      propertyCache = getPropertiesFromComponent(cw);

    return propertyCache;
  }

  /**
   * Builds one Property per bean descriptor, typed by the wrapper's declared property type, then
   * sorts them with Property's own ordering.
   */
  Editor.Property[] getPropertiesFromComponent(ComponentWrapper cw) {
    Editor.Property p = null;
    PropertyDescriptor props[] = cw.getProperties();
    Editor.Property props_arr[] = new Editor.Property[props.length];
    for (int i = 0; i < props.length; ++i) {
      PropertyDescriptor pd = props[i];
      p = new Editor.Property(cw.getPropertyType(pd.getName()).getName(), pd.getName());
      props_arr[i] = p;
    }
    Arrays.sort(props_arr);
    return props_arr;
  }

  void makeIdentifier(ArrayList v, UIModelNode root) {
    v.add(new Editor.Identifier(root.getComponent().getType(), root.getComponent().getName()));
    // Duplicate names both get identifiers, but the map keeps the wrapper of the node visited last
    // in depth-first order.
    components.put(root.getComponent().getName(), root.getComponent().getWrapper());
    for (int i = 0; i < root.getChildCount(); ++i) {
      makeIdentifier(v, root.getChild(i));
    }
  }

  void makeIdentifiers() {
    identifiers.clear();
    components.clear();
    // Clearing the remembered name stops stale properties from a previous tree being served after
    // the map is refilled.
    lastIdentifier = null;
    cache = null;
    if (model == null) return;
    UIModelNode root = model.getRoot();
    if (root == null) return;
    makeIdentifier(identifiers, root);
    cache = new Editor.Identifier[identifiers.size()];
    identifiers.toArray(cache);
    Arrays.sort(cache);
  }

  public void modelPropertyChanged(String propertyName) {
  }

  public void nodeAdded(UIModelNode n) {
    makeIdentifiers();
  }

  /**
   * Rebuilds only when the changed node's name is absent from the snapshot, such as after a
   * rename; a known name leaves everything as is.
   */
  public void nodeChanged(UIModelNode n) {
    if (cache == null) return;
    for (int i = 0; i < cache.length; ++i) {
      if (cache[i].name.equals(n.getComponent().getName())) return;
    }
    makeIdentifiers();
  }

  public void nodeRemoved(UIModelNode oldParent, UIModelNode n) {
    makeIdentifiers();
  }

  public void setModel(UIModel m) {
    if (model != null)
      model.removeUIModelListener(this);
    model = m;
    makeIdentifiers();
    if (model != null)
      model.addUIModelListener(this);
  }
}
