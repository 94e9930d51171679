/*
 * An event the bean fires, known only by its name.
 */
package com.cs.uid;

public interface IUIFiredEvent
{
	String getName();
}
