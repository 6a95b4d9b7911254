package com.prirovia.ramparted.messages;

/**
 * A message allowing to client and server to check that they are live and that the connection is active
 */
public class PingMessage extends Message {
    private String message;
    
    public PingMessage(String message) {
        setType(MessageType.PING_MESSAGE);
        this.message = message;
    }
    
    private String getFormattedContents() {
        return message;
    }
    
    public String getPingContents() {
        return message;
    }
    
    /**
     * The whole contents become the ping text without splitting, so delimiters inside it are kept
     * on a round trip.
     */
    public static PingMessage decodeMessage(String message) {
        return new PingMessage(message);
    }
    
    @Override
    public String getMessageString() {
        return getType().id() + Message.delimiter + getFormattedContents();
    }
}
