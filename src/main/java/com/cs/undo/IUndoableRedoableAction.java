package com.cs.undo;

/**
 * An edit that is already applied when it is recorded; undo() reverts it and redo() applies it again.
 */
public interface IUndoableRedoableAction
{
	String getDescription();
	String getShortDescription();
	void undo();
	void redo();
}
