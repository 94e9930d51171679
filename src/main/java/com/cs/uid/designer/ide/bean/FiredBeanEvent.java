/*
 * Holds one fired event's name, which stays null until setName is called; BeanInfo prunes the
 * event while isEmpty reports the name as null or blank.
 */
package com.cs.uid.designer.ide.bean;

public class FiredBeanEvent
{
    private String name;

    public String getName()
    {
        return name;
    }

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

    public void setName(String name)
    {
        this.name = name;
    }
}
