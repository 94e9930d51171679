/*
 * Holds one handled event as an event name paired with a handler name. isEmpty is true when the
 * event name is null or contains only whitespace, whatever the handler name is.
 */
package com.cs.uid.designer.ide.bean;

public class HandledBeanEvent {
    private String eventName;
    private String handlerName;

    public String getEventName () { return eventName; }

    public String getHandlerName () { return handlerName; }

    public boolean isEmpty() {
        return (eventName == null || eventName.trim() == null || eventName.trim().equals(""));
    }

    public void setEventName(String name) { eventName = name; }

    public void setHandlerName(String name) { handlerName = name; }
}
