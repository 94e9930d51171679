/*
 * Keeps applied actions on one stack for undo and reverted ones on another for redo. undo and redo
 * run the action and then move it to the other stack, and each does nothing when its own stack is
 * empty.
 */
package com.cs.undo;

import java.util.Stack;

/**
 * Two stacks of actions: recording a new action clears the redo stack.
 */
public class UndoRedoManager
{
	Stack undoStack = new Stack();
	Stack redoStack = new Stack();

	public void addAction( IUndoableRedoableAction action )
	{
		undoStack.push( action );
		// A new edit invalidates anything undone earlier, so the redo history is dropped.
		redoStack.clear();
	}

	public boolean isUndoable()
	{
		return !undoStack.isEmpty();
	}

	public boolean isRedoable()
	{
		return !redoStack.isEmpty();
	}

	/** The action the next undo() reverts, left on the stack. */
	public IUndoableRedoableAction getUndoAction()
	{
		return isUndoable() ? (IUndoableRedoableAction) undoStack.peek() : null;
	}

	public void undo()
	{
		if ( !isUndoable() )
			return;
		IUndoableRedoableAction action = (IUndoableRedoableAction) undoStack.pop();
		// If action.undo() throws, the action has already been popped and is on neither stack.
		action.undo();
		redoStack.push( action );
	}

	public void redo()
	{
		if ( !isRedoable() )
			return;
		IUndoableRedoableAction action = (IUndoableRedoableAction) redoStack.pop();
		action.redo();
		undoStack.push( action );
	}

	public String getShortUndoDescription()
	{
		return isUndoable() ? getUndoAction().getShortDescription() : null;
	}

	public String getShortRedoDescription()
	{
		return isRedoable() ? ( (IUndoableRedoableAction) redoStack.peek() ).getShortDescription() : null;
	}
}
