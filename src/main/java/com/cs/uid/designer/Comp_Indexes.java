/*
 * Keeps one counter per component type name and uses it to make sequential names such as
 * "Button1", "Button2".
 */
package com.cs.uid.designer;

import com.cs.util.MutableInteger;

import java.util.Hashtable;

class Comp_Indexes
{
	Hashtable  compIndexes=new Hashtable ();

	String generateCompName(String  comp_type)
	{
		MutableInteger  mutableInt=(MutableInteger )compIndexes.get(comp_type);
		// On the first request for a type the counter starts at 0, so the first name returned is
		// that type followed by 1.
		if(mutableInt==null)
			compIndexes.put(comp_type, mutableInt=new MutableInteger (0));
		mutableInt.setValue(mutableInt.getValue()+1);
		return comp_type+mutableInt.getValue();
	}

	void increment(String  comp_type)
	{
		MutableInteger  mutableInt=(MutableInteger )compIndexes.get(comp_type);
		// Unknown types are ignored here and no counter is created, so the next generated name for
		// such a type still ends in 1.
		if(mutableInt==null)
			return;
		mutableInt.setValue(mutableInt.getValue()+1);
	}
}
