/*
 * Supplies a JList with the function names declared in a UIModel's behavior script. It listens to
 * the model, and each "behaviorScript" change restarts a one-second Swing timer; when the timer
 * fires, refresh clears the list with a removal event and generate rescans the script and fires
 * one added interval covering all names. A burst of edits therefore rebuilds the list once, a
 * second after the last change. setModel swaps the model listener and refreshes at once.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.event.UIModelListener;
import com.cs.util.SortedArrayList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ListModel;
import javax.swing.Timer;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class StructureListModel implements ListModel, UIModelListener {
    /**
     * Delay in milliseconds between the last script change and the rebuild.
     */
    final static int DELAY_TIME = 1000;

    SortedArrayList list = new SortedArrayList();
    EventListenerList listenerList = new EventListenerList();
    UIModel model;
    /**
     * Created on the first setTimer call and reused afterwards.
     */
    Timer timer;

    public void addListDataListener(ListDataListener listener)
    {
	listenerList.add( ListDataListener.class, listener);

    }

    private void clear()
    {
	int i = -1;
	// The last index is taken before clearing so the removal event spans 0 to size-1; an empty
	// list fires nothing.
	i = list.size() - 1;
	list.clear();
	if( i >= 0 )
	    fireIntervalRemoved(this, 0, i);
    }

    void fireContentsChanged(Object obj, int index0, int index1)
    {
	// The listener list holds pairs of class and listener. It is walked backwards and the event is
	// built once.
	Object listeners[] =  listenerList.getListenerList();
	ListDataEvent event = null;
	for(int i = listeners.length-2; i >= 0; i -= 2)
	    {
		if(listeners[i] == ListDataListener.class)
		    {
			if(event == null)
			    event = new ListDataEvent(obj, ListDataEvent.CONTENTS_CHANGED, index0, index1);
			((ListDataListener)listeners[i+1]).contentsChanged( event );
		    }
	    }
    }

    protected void fireIntervalAdded(Object obj, int index0, int index1)
    {
	Object listeners[] = listenerList.getListenerList();
	ListDataEvent event = null;
	for(int i = listeners.length-2; i >= 0; i -= 2)
	    {
		if(listeners[i] == ListDataListener.class)
		    {
			if(event == null)
			    event = new ListDataEvent(obj, ListDataEvent.INTERVAL_ADDED, index0, index1);
			((ListDataListener)listeners[i+1]).intervalAdded( event );
		    }
	    }
    }

     protected void fireIntervalRemoved(Object obj, int index0, int index1)
    {
	Object listeners[] =  listenerList.getListenerList();
	ListDataEvent event = null;
	for(int i = listeners.length-2; i >= 0; i -= 2)
	    {
		if(listeners[i] == ListDataListener.class)
		    {
			if( event == null )
			    event = new ListDataEvent(obj, ListDataEvent.INTERVAL_REMOVED, index0, index1);
			((ListDataListener)listeners[i+1]).intervalRemoved(event);
		    }
	    }
    }

    private void generate() 
    {
	int indexOf;
	int k, x;
	int len;
	String s;
	String expr = "function ";
	int exprLen = expr.length();

	s = model.getBehaviorScript();
	// A null script leaves the list empty, since refresh has already cleared it.
	if( s == null ) return;
	len = s.length();
	// Any occurrence of "function " counts, and the name is everything up to the next "(",
	// trimmed. For "function a(){} function b (x)" the first pass finds "a", cuts the script at
	// its "(", and the second pass takes "b " and trims it to "b".
	while( (indexOf = s.indexOf( expr )) != -1) {
	    k = indexOf + exprLen;
	    for( x = k; x < len && s.charAt( x ) != '('; x++); 
	    // A "function " with no later "(" ends the scan.
	    if( x == len ) break;
	    String name = s.substring( k, x);
	    list.add( name.trim());
	    // Cutting at the "(" makes the next indexOf start past the name just read.
	    s = s.substring( x ); 
	    len = s.length();
	}
	if( list.size() > 0)
	    this.fireIntervalAdded(this, 0, list.size() - 1);
    }

    public Object getElementAt(int index)
    {
	return list.get(index);
    }

    public int getSize()
    {
	return list.size();
    }

    public void killTimer()
    {
	// Nothing to stop before the first setTimer call.
	if( timer == null )
	    return;
	timer.stop();
    }

    public void modelPropertyChanged(String s)
    {
	if( s.equals("behaviorScript"))
	  startRefresh();
    }

    public void nodeAdded( UIModelNode node )
    {
    }

    public void nodeChanged(UIModelNode node)
    {
    }

     public void nodeRemoved(UIModelNode parent, UIModelNode node)
    {
    }

    private synchronized void refresh()
    {
	clear();
	if( model != null )
	    generate();
    }
     public void removeListDataListener(ListDataListener listener)
    {
	listenerList.remove( ListDataListener.class, listener);

    }

    void setModel(UIModel newModel)
    {
	if( model != null )
	    model.removeUIModelListener(this);
	model = newModel;
	if( model != null )
	  model.addUIModelListener( this );
      // The list is rebuilt at once, without the delay, and emptied when newModel is null.
      refresh();
    }

    public void setTimer() 
    {
	if( timer == null )
	    timer = new Timer(DELAY_TIME, 
					  new ActionListener() 
					  {
					      public void actionPerformed(ActionEvent e) 
					      {
						  // Stopping here makes the timer, which would otherwise repeat, fire once
						  // per restart.
						  timer.stop();
						  refresh();
					      }
					  }
					  );
	// Restarting resets the countdown, so each new change postpones the refresh by another second.
	timer.restart();
    }

    private synchronized void startRefresh()
    {
	killTimer();
	setTimer(); 
    }
}
