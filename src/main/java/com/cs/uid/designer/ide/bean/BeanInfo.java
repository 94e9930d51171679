/*
 * Holds a bean's editable description as three ordered lists (properties, fired events and handled
 * events), which the designer dialog edits through table models and writes back. Entries are
 * created only through the addNew* methods, which append them and return them for the caller to
 * fill in. The equals* methods compare one list at a time, position by position, after pruning
 * blank entries from the argument. The set* methods validate a replacement list, adopt that very
 * list object, then prune blank entries from it. An entry is blank when its own isEmpty says so.
 */
package com.cs.uid.designer.ide.bean;

import java.util.ArrayList;

import javax.swing.JOptionPane;

public class BeanInfo
{
    /**
     * Raw lists: each must hold only the element type its getAt method casts to, or reading
     * through that method throws ClassCastException.
     */
    private ArrayList beanProperties;
    private ArrayList beanFiredEvents;
    private ArrayList beanHandledEvents;
    int lastRowIndex = 0;

    public BeanInfo()
    {
        beanProperties = new ArrayList();
        beanFiredEvents = new ArrayList();
        beanHandledEvents = new ArrayList();
    }

    /**
     * Appends a fresh event and returns it for the caller to name; until a name is set the entry
     * counts as empty, and the next prune removes it.
     */
    public FiredBeanEvent addNewFiredEvent()
    {
        FiredBeanEvent e = new FiredBeanEvent();

        beanFiredEvents.add(e);

        return e;
    }

    public HandledBeanEvent addNewHandledEvent()
    {
        HandledBeanEvent e = new HandledBeanEvent();

        beanHandledEvents.add(e);

        return e;
    }

    public BeanProperty addNewProperty()
    {
        BeanProperty p = new BeanProperty();

        beanProperties.add(p);

        return p;
    }

    /**
     * Copies every property and event, so editing the clone leaves this instance as it was.
     */
    public java.lang.Object clone()
    {
        // Builds the copy through the addNew* methods, so each entry is a new object; blank
        // entries are copied too, since no pruning happens here.
        BeanInfo bi = new BeanInfo();

        for (int i = 0; i < getPropertyCount(); i++)
        {
            BeanProperty p = bi.addNewProperty();
            p.setName(getPropertyAt(i).getName());
            p.setType(getPropertyAt(i).getType());
            p.setMapsTo(getPropertyAt(i).getMapsTo());
        }
        for (int i = 0; i < getFiredEventCount(); i++)
        {
            bi.addNewFiredEvent().setName(getFiredEventAt(i).getName());
        }
        for (int i = 0; i < getHandledEventCount(); i++)
        {
            HandledBeanEvent e = bi.addNewHandledEvent();
            e.setEventName(getHandledEventAt(i).getEventName());
            e.setHandlerName(getHandledEventAt(i).getHandlerName());
        }

        return bi;
    }

    /**
     * Equal only when all three sections match in order. Calling it prunes blank entries from
     * other but not from this, so the result can depend on which side is which: with this ["x"]
     * and other ["x", ""], other is pruned to ["x"] and the result is true, while swapping them
     * compares 2 entries against 1 and gives false.
     */
    public boolean equals(Object other)
    {
        if (!(other instanceof BeanInfo))
        {
            return false;
        }

        final BeanInfo pBeanInfo = (BeanInfo) other;

        if (!this.equalsProperties(pBeanInfo))
        {
            return false;
        }

        if (!this.equalsFiredEvents(pBeanInfo))
        {
            return false;
        }

        if (!this.equalsHandledEvents(pBeanInfo))
        {
            return false;
        }

        return true;
    }

    /**
     * Changes the argument: its blank fired events are removed before the counts are compared.
     * Names are compared with Objects.equals, so two null names match.
     */
    boolean equalsFiredEvents(BeanInfo pBeanInfo)
    {
        pBeanInfo.removeEmptyFiredEvents();

        if (this.getFiredEventCount() != pBeanInfo.getFiredEventCount())
        {
            return false;
        }

        FiredBeanEvent be1 = null, be2 = null;

        for (int i = 0; i < this.getFiredEventCount(); i++)
        {
            be1 = this.getFiredEventAt(i);
            be2 = pBeanInfo.getFiredEventAt(i);

            if (!java.util.Objects.equals(be1.getName(), be2.getName()))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Same pattern as equalsFiredEvents; each pair must match on both event name and handler name,
     * with null matching null.
     */
    boolean equalsHandledEvents(BeanInfo pBeanInfo)
    {
        pBeanInfo.removeEmptyHandledEvents();

        if (this.getHandledEventCount() != pBeanInfo.getHandledEventCount())
        {
            return false;
        }

        HandledBeanEvent be1 = null, be2 = null;

        for (int i = 0; i < this.getHandledEventCount(); i++)
        {
            be1 = this.getHandledEventAt(i);
            be2 = pBeanInfo.getHandledEventAt(i);

            if (!java.util.Objects.equals(be1.getEventName(), be2.getEventName()))
            {
                return false;
            }

            if (!java.util.Objects.equals(be1.getHandlerName(), be2.getHandlerName()))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Name, type and mapsTo must all match at each position. mapsTo may be null (a property read
     * back without a mapped control).
     */
    boolean equalsProperties(BeanInfo pBeanInfo)
    {
        // Pruning the argument first means blank rows left in an edited copy are ignored, as long
        // as this instance holds no blank properties of its own.
        pBeanInfo.removeEmptyProperties();

        if (this.getPropertyCount() != pBeanInfo.getPropertyCount())
        {
            return false;
        }

        BeanProperty bp1 = null, bp2 = null;

        for (int i = 0; i < this.getPropertyCount(); i++)
        {
            bp1 = this.getPropertyAt(i);
            bp2 = pBeanInfo.getPropertyAt(i);

            if (!java.util.Objects.equals(bp1.getName(), bp2.getName()))
            {
                return false;
            }
            if (!bp1.getType().equals(bp2.getType()))
            {
                return false;
            }
            if (!java.util.Objects.equals(bp1.getMapsTo(), bp2.getMapsTo()))
            {
                return false;
            }
        }

        return true;
    }

    public FiredBeanEvent getFiredEventAt(int i)
    {
        return (FiredBeanEvent) beanFiredEvents.get(i);
    }

    public int getFiredEventCount()
    {
        return beanFiredEvents.size();
    }

    /**
     * Returns the live list, not a copy, so adding or removing through it changes this BeanInfo.
     */
    public java.util.ArrayList getFiredEvents()
    {
        return beanFiredEvents;
    }

    public HandledBeanEvent getHandledEventAt(int i)
    {
        return (HandledBeanEvent) beanHandledEvents.get(i);
    }

    public int getHandledEventCount()
    {
        return beanHandledEvents.size();
    }

    public java.util.ArrayList getHandledEvents()
    {
        return beanHandledEvents;
    }

    public java.util.ArrayList getProperties()
    {
        return beanProperties;
    }

    public BeanProperty getPropertyAt(int i)
    {
        return (BeanProperty) beanProperties.get(i);
    }

    public int getPropertyCount()
    {
        return beanProperties.size();
    }

    /**
     * Looks only at properties: true when there are none or every one has a blank name, whatever
     * the events hold.
     */
    public boolean isEmpty()
    {
        for (int i = 0; i < this.getPropertyCount(); i++)
        {
            if (!this.getPropertyAt(i).isEmpty())
            {
                return false;
            }
        }

        return true;
    }

    /**
     * True for null or for a string that is empty after trim, such as "   ".
     */
    static boolean isEmptyString(String str)
    {
        if (str == null)
        {
            return true;
        }
        else if (str.trim() == null)
        {
            return true;
        }
        else if (str.trim().equals(""))
        {
            return true;
        }

        return false;
    }

    /**
     * Removing at i shifts the next entry into slot i, so i is decremented to check that slot
     * again; for names ["", "", "a"] the loop removes at index 0 twice and ends with ["a"].
     */
    public void removeEmptyFiredEvents()
    {
        for (int i = 0; i < this.getFiredEventCount(); i++)
        {
            if (this.getFiredEventAt(i).isEmpty())
            {
                this.removeFiredEventAt(i);
                i--;
            }
        }
    }

    public void removeEmptyHandledEvents()
    {
        for (int i = 0; i < this.getHandledEventCount(); i++)
        {
            if (this.getHandledEventAt(i).isEmpty())
            {
                this.removeHandledEventAt(i);
                i--;
            }
        }
    }

    public void removeEmptyProperties()
    {
        for (int i = 0; i < this.getPropertyCount(); i++)
        {
            if (this.getPropertyAt(i).isEmpty())
            {
                this.removePropertyAt(i);
                i--;
            }
        }
    }

    public void removeFiredEventAt(int i)
    {
        beanFiredEvents.remove(i);
    }

    public void removeHandledEventAt(int i)
    {
        beanHandledEvents.remove(i);
    }

    public void removePropertyAt(int i)
    {
        beanProperties.remove(i);
    }

    /**
     * Accepts any list without checks and adopts the list object itself, so later edits to it show
     * up here; blank events are then stripped from it in place.
     */
    public void setFiredEvents(ArrayList beanFiredEvents)
    {
        this.beanFiredEvents = beanFiredEvents;

        for (int i = 0; i < this.getFiredEventCount(); i++)
        {
            if (this.getFiredEventAt(i).isEmpty())
            {
                this.removeFiredEventAt(i);
                i--;
            }
        }
    }

    /**
     * Checks the whole list before touching this object: if any entry has a non-blank event name
     * but a blank handler name, an error dialog is shown and false is returned, keeping the old
     * list. Entries with a blank event name pass the check whatever their handler.
     */
    public boolean setHandledEvents(ArrayList beanHandledEvents)
    {
        for (int i = 0; i < beanHandledEvents.size(); i++)
        {
            if (!isEmptyString(((HandledBeanEvent) beanHandledEvents.get(i)).getEventName()))
            {
                if (BeanInfo.isEmptyString(((HandledBeanEvent) beanHandledEvents.get(i)).getHandlerName()))
                {
                    JOptionPane.showMessageDialog(null, "Handler name cannot be empty!", "Error", JOptionPane.ERROR_MESSAGE);

                    return false;
                }
            }
        }

        // From here the caller's list is shared, so the pruning below removes entries from the
        // caller's list as well.
        this.beanHandledEvents = beanHandledEvents;

        for (int i = 0; i < this.getHandledEventCount(); i++)
        {
            if (this.getHandledEventAt(i).isEmpty())
            {
                this.removeHandledEventAt(i);
                i--;
            }
        }

        return true;
    }

    /**
     * Same two phases as setHandledEvents, with a type required for every named property. Names
     * ["id", " "] with types ["int", ""] pass, because the second entry has a blank name, and the
     * list ends with only the "id" property; name ["id"] with type [""] shows the error and
     * returns false.
     */
    public boolean setProperties(ArrayList beanProps)
    {
        for (int i = 0; i < beanProps.size(); i++)
        {
            if (!isEmptyString(((BeanProperty) beanProps.get(i)).getName()))
            {
                if (BeanInfo.isEmptyString(((BeanProperty) beanProps.get(i)).getType()))
                {
                    JOptionPane.showMessageDialog(null, "Type cannot be empty!", "Error", JOptionPane.ERROR_MESSAGE);

                    return false;
                }
            }
        }

        this.beanProperties = beanProps;

        for (int i = 0; i < this.getPropertyCount(); i++)
        {
            if (this.getPropertyAt(i).isEmpty())
            {
                this.removePropertyAt(i);
                i--;
            }
        }

        return true;
    }
}
