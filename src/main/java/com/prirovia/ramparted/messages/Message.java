/*
 * Base type for every wire message: each subclass sets its MessageType in its constructor and
 * renders itself as text through getMessageString, which starts with the type's id.
 */
package com.prirovia.ramparted.messages;

public abstract class Message {
    public static String delimiter = "\u266B";
    
    //===============================================================
    //members
    private MessageType type;

    //===============================================================
    //methods
    protected void setType(MessageType en) { type = en; }
    public MessageType getType() {
        return type;
    }
    
    public abstract String getMessageString();
    
}
