package com.cs.uid.designer.ide.property;

import java.beans.PropertyDescriptor;
import java.util.Comparator;

/**
 * Orders property descriptors by name, so the inspector lists properties alphabetically.
 */
public class DescriptorComparator implements Comparator
{
	public int compare(Object o1, Object o2)
	{
		return ((PropertyDescriptor) o1).getName().compareTo(((PropertyDescriptor) o2).getName());
	}
}
