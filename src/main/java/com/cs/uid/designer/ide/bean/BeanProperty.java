/*
 * Holder for one bean property's name, type and mapsTo strings, which BeanInfo reads and writes
 * when copying, comparing and validating properties.
 */
package com.cs.uid.designer.ide.bean;

/**
 * All three fields start as ""; mapsTo read from a file may be null.
 */
public class BeanProperty
{
    String mapsTo;
    String name;
    String type;

    public BeanProperty()
    {
        name = "";
        type = "";
        mapsTo = "";
    }

    public String getMapsTo()
    {
        return mapsTo;
    }

    public String getName()
    {
        return name;
    }

    public String getType()
    {
        return type;
    }

    /**
     * Depends on name alone: a property with a type or mapsTo but a null or blank name still
     * counts as empty, and BeanInfo prunes it.
     */
    public boolean isEmpty()
    {
        if (name == null)
        {
            return true;
        }
        else if (name.trim() == null)
        {
            return true;
        }
        else if (name.trim().equals(""))
        {
            return true;
        }

        return false;
    }

    public void setMapsTo(String mapsTo)
    {
        this.mapsTo = mapsTo;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
