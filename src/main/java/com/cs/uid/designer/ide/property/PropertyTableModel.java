package com.cs.uid.designer.ide.property;

import com.cs.ui.propertyEditor.SwingEditorSupport;
import com.cs.uid.designer.UIModel_Impl;
import com.cs.uid.designer.ide.undo.PropertyChangeInfo;
import com.cs.uid.designer.ide.undo.PropertySetAction;
import com.cs.uid.designer.interfaces.UIComponent;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.util.SortedArrayList;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * DefaultTableModel extension that implements those methods needed
 *   for displaying properties and their values of a component or components
 */
public class PropertyTableModel extends AbstractTableModel {
   /**
    * Selected components. Entry 0 is the reference component: its wrapper supplies property types
    * and single-selection values. Replaced only by setComponents.
    */
   UIComponent components[];
   /**
    * Properties shared by every selected component, in comparator order; table row i shows
    * properties[i]. Null when nothing is selected yet or the selection is empty.
    */
   PropertyDescriptor properties[];
   /**
    * The Property Editor Cache
    */
   private Hashtable propEditors = new Hashtable();
   
	/**
	 * Class representing <code>Object.class</code>
	 */
	static Class objectClass = Object.class;
	
	/**
	 * Comparator for properties in a Set
	 */
   static DescriptorComparator comparator = new DescriptorComparator();
   
   /**
    * Overriden for table <code>colmnCount = 2</code>
    */
   public int getColumnCount ()
   {
   	// Column 0 holds the property name, column 1 its value.
   	return 2;
   }

   /**
    * Given the row, return the paramter at that row Index
    * @param row Row index
    * @return the property at that row index
    */
   PropertyDescriptor getPropertyDescriptor(int row)
   {
   	return properties[row];
   }

   /**
    * Return the Property Editor for the cell at rowIndex
	 * 1. If the editor the property names, or else one for its type, has been already cached, return that
	 * 2. Else, if the property names an editor class, instantiate and cache that
	 * 3. Else, find an editor for the class of the value at rowIndex. If a PropertyEditor is found, Return that
	 * 4. Else, find an editor for Object.class and see if it in cache. If cached,
	 * 	  return that
	 * 5. Else, find an Editor for Object.class and return that
    * @param rowIndex Row index of the property whose value is being edited
    * @return the Property Editor
    */
   public PropertyEditor getPropertyEditor(int rowIndex)
   {
   	PropertyEditor pe = null;
   	// The type comes from the first component's wrapper, not from the descriptor, so the cache key
   	// follows what the wrapper reports.
   	Class propClass = getPropertyType(rowIndex);
		// Does this property indicate which Property Editor it uses??
		Class propertyEditorClass = properties[rowIndex].getPropertyEditorClass();
   	
      if (propClass != null)
      {      	
	   	// The cache is keyed by the editor class a descriptor names, else by property type, so all
	   	// rows of one type without a named editor share a single editor instance.
	   	pe  = (PropertyEditor)propEditors.get(propertyEditorClass != null ? propertyEditorClass : propClass);
			if (pe != null) 
				return pe;
      }

		if (propertyEditorClass != null)
		{
			try {
				// An editor named by a descriptor is cached under its own class, apart from the
				// editor for the property type.
				pe = (PropertyEditor)propertyEditorClass.newInstance();
				if (pe != null)
					propEditors.put(propertyEditorClass, pe);					
			}
			catch(Exception e) {
				// On failure pe stays null and nothing is cached; the caller receives null.
				System.out.println("PropertyTableModel: Instantiation exception creating PropertyEditor");
			}
		}
		else // No editor indicated anywhere
		{
	      pe = PropertyEditorManager.findEditor(propClass);
			
			// found it
			if (pe != null)
			{
				propEditors.put(propClass, pe);			   
			}
			
			// >> Shouldn't be null. But could be. We then have Objects hashed
			else if (pe == null) {			
		      // Types with no registered editor share one generic Object editor, cached under
		      // objectClass.
		      pe = (PropertyEditor)propEditors.get(objectClass);		// Let's check if it's cached

		      // >> would have to be a bit unlucky to be here
				if (pe == null) {
			      pe = PropertyEditorManager.findEditor(objectClass);	// Finds the Java Editor for generic Object class
					
					// found it
					if (pe != null)
						propEditors.put(objectClass, pe);				// Hash it - for all Objects that don't have an explicit editor
				}
	    	}
		}
    	
 		// May be null when no step found an editor.
 		return pe;
   }

   /**
    * Return the type of property at rowIndex
    * @param row Index of the property whose type is asked                              
    * @return <code>Class</code> indicating the type 
    */
   public Class getPropertyType(int row)
   {
      // Better use cached component properties
   	return components[0].getWrapper().getPropertyType (properties[row].getName());      
   }

   /**
    * Overriden to find the number of properties for our component 
    * @return the property count
    */
   public int getRowCount()
   {
   	// No selection yet means an empty table.
   	if (properties == null)
   		return 0;
   	else
      	return properties.length;
   }
   
   /**
    * Return the set of properties common to components in our array <code>components
    * @return array of common properties
    */
   PropertyDescriptor[] getSharedProperties()
   {
      UIComponent c = null;
      // Kept sorted by comparator, so row order does not depend on the first component's property
      // order.
      ArrayList sharedProperties = new SortedArrayList(comparator);
		PropertyDescriptor[] sharedPropertyDesc = null;
      
      
      //>> First: check for no components
      if (components.length<1) {
         // Returns null rather than an empty array; getRowCount treats null as zero rows.
         return null;
      }
      
         // Check the properties of the first component against the others.  If
         // another one does not have the property, then not all components will
         // ---------------------------------------------------------------------
         c = components[0];
			PropertyDescriptor[] cpdc = null;
			
			// Only the first component's properties are candidates; a property it lacks never
			// appears, even if all the others share it.
			cpdc = c.getWrapper().getProperties();
			
         for (int j=0; j<cpdc.length; j++)
         {
            // Stays true only while every other component has a property with an equal name and
            // the identical type Class.
            boolean isAllPropsTypeMatched = true;
               
            // Check this property against all individual components
            // They must be of the same type and name
            // -----------------------------------------------------
            for (int i=0; i<components.length-1 && isAllPropsTypeMatched; i++)
            {
               UIComponent c1 = components[i+1];
					PropertyDescriptor props1[] = null;
					props1 =  c1.getWrapper().getProperties();
					
					// Reset for each component and set back to true only on a match; a false ends
					// the outer loop early.
					isAllPropsTypeMatched = false;		// For matched property
					
					// Search properties 
					// -----------------
					for (int k=0; k<props1.length;k++)
					{
						// Name and Type must match
						if (cpdc[j].getName().equals(props1[k].getName()) 
							&& cpdc[j].getPropertyType() == props1[k].getPropertyType())
						{
							isAllPropsTypeMatched = true;
							break;
						}
					}
            }

            // This property is shared by all
            if (isAllPropsTypeMatched)
            {
               // With a single component the inner loop runs zero times, so every property is
               // kept.
               sharedProperties.add(cpdc[j]);            
            }            
         }
         
         // create a property descriptor
			sharedPropertyDesc = new PropertyDescriptor[sharedProperties.size()];
			sharedProperties.toArray(sharedPropertyDesc);

			return sharedPropertyDesc;
			

   }

   /**
    * Get the value of the property at rowIndex
    * @param row Row index
    * @param col Column index
    * @return the value as an Object
    */

   public Object getValueAt (int row, int col)
   {
   	switch (col)
   	{
   		// Put Property name to enhance readability
   		case 0:
   			return properties[row].getName();
   			
   		case 1:
   			// For component groups, first check if all are same value. If all are same,
   			// return that val. o.w. return UNDETERMINED
   			// -------------------------------------------------
			if (components.length > 1)
			{
				// Mixed values show the UNDETERMINED marker instead of the first component's
				// value.
				if (isAllPropertyValuesSame(row))
					return components[0].getWrapper().getProperty (properties[row].getName());   							
				else
					return SwingEditorSupport.UNDETERMINED_PROPERTY_STATE;
			}
			else // Usual case: a single component
			{
				return components[0].getWrapper().getProperty (properties[row].getName());
			}
   	}
   	// Reached only for column indexes other than 0 and 1.
   	return null;
   }
   
   /**
    * Check whether all components' value for the property at <code>row</code>
    * are same. A null value is never considered same as another value.
    * 
    * @param row Row index of the property
    * @return true if all selcted components have the same value 
    * @return false otherwise
    */
   boolean isAllPropertyValuesSame (int row)
   {
   	Object v1 = null;
   	// With one component v1 stays null, the loop does not run, and the result is true.
   	if (components.length > 1)
   		v1 = components[0].getWrapper().getProperty (properties[row].getName());
   	
   	for (int i=1; i<components.length; i++)
   	{
   			Object v2;
   			
       		v2 = components[i].getWrapper().getProperty(properties[row].getName());
       		
      		 // Examples: (null, null) gives false, (A, null) gives false, (A, A) gives true.
      		 if (v1 == null && v2 != null)		// First value is null
              	return false;					// Value at row, ith component is not null, thus not same  
               
      		 else if (v2 == null)				// Value at ith component at row is null, thus not same
          		return false;
      		 else if (!v1.equals(v2))			// v1, v2 both non-null and not same. Return
            	return false;
	}
	
	return true;
   }

   /**
    * Overriden to return false for the Property Name column 
    * @param row Row index
    * @param col column index
    * @return true if column index = 1 (and all rows)
    */
   public boolean isCellEditable (int row, int col)
   {
   	// Only the value column is editable; names are read-only.
   	if (col == 0)
   		return false;
   	else
   		return true;
   }

   /**
    * Replaces the selection, recomputes the shared rows and tells listeners the whole table
    * changed. Row indexes from before the call no longer apply.
    */
   public void setComponents (List selectedComponents)
   {
		// << Add each component
   	this.components = new UIComponent [selectedComponents.size()];
   	selectedComponents.toArray (this.components);	
		properties = this.getSharedProperties();

    	fireTableDataChanged();
   }

   /**
    * Set the property value for all selected components
    * @param aValue New value to be set
    * @param row Row index of the property
    * @param col Column index of the <code>value</code>
    */
   public void setValueAt (Object aValue, int row, int col)
   {
   	// Handing back the mixed-value marker must not write it into every component.
   	if (components.length > 1 && aValue == SwingEditorSupport.UNDETERMINED_PROPERTY_STATE) {
   		return;
     }


      // Holds one change record per component actually modified, so a single undo reverts the
      // whole group.
      ArrayList undoList = new ArrayList(components.length);
   	try {
			for (int i=0; i<components.length; i++) {
            
				boolean bAddUndo = false;
				
				String name = properties[row].getName();
				Object oldValue = components[i].getWrapper().getProperty(name);
            
            //>> if setting the tabOrder and it's already in use, vet it out
            if (name.equals("tabOrder") &&
                (!aValue.equals(oldValue))) {
                  // The cast requires a UIModel_Impl, and tabOrder values must be Integer.
                  UIModel_Impl model = (UIModel_Impl)components[i].getNode().getModel();
                  int val = ((Integer)aValue).intValue();
                  // A tab order already used in the form ends the edit here; components already
                  // written keep their undo entry.
                  if (!model.isTabOrderUnique(model.getRoot(), val)) {
                     //>> just stop
                     break;
                  }
            }
      		// A component is written only when its value really changes, with null counted as a
      		// value; unchanged components get no undo entry.
      		if  (oldValue != null  ) {
      				if( (aValue == null  ||  !oldValue.equals(aValue)) ) {
      						components[i].getWrapper().setProperty (name, aValue);
      						bAddUndo = true;
      				}
      		} else {
      				if(aValue != null ) {
      					components[i].getWrapper().setProperty (name, aValue);
      					bAddUndo = true;
      				}
      		}
            if(bAddUndo) {
               PropertyChangeInfo pci = new PropertyChangeInfo(components[i], name, oldValue, aValue);
               undoList.add(pci);
            }
         }
		}	  
  		catch (Exception ex) {
  				// A failure is printed; values already set stay and still get their undo action.
  				ex.printStackTrace();
  		}
            
         //>> Put out an undo notification
			if(undoList.size() > 0) {
            PropertySetAction psa = new PropertySetAction(undoList);
   			// The action is added to the first component's model.
   			UIModel model = components[0].getNode().getModel();   			
   			model.addUndoableAction(psa);
         }        
   }
}
