/*
 * Tells a client its opponent disconnected, carrying a seconds count followed by the fixed marker
 * "opleft".
 */
package com.prirovia.ramparted.messages;

public class OpponentDisconnectedMessage extends Message {
    public final int secondsLeft;
    private String message;
    
    /**
     * Takes the count as text; a value that is not an integer makes parseInt throw
     * NumberFormatException out of the constructor.
     */
    public OpponentDisconnectedMessage(String secondsLeft) {
        setType(MessageType.OPPONENT_DISCONNECTED);
        this.secondsLeft = Integer.parseInt(secondsLeft);
        message = "opleft";
    }
    
    private String getFormattedContents() {
        return this.secondsLeft + DelimiterType.TOP_LEVEL.string + message;
    }
    
    /**
     * Only fragment 0 is read, and the trailing marker is ignored.
     */
    public static OpponentDisconnectedMessage decodeMessage(String message) {
        String delims = DelimiterType.TOP_LEVEL.string;
        String[] messageFragments = message.split (delims);
        
        return new OpponentDisconnectedMessage(messageFragments[0]);
    }
    
    @Override
    public String getMessageString() {
        return getType().id() + Message.delimiter + getFormattedContents();
    }
}
