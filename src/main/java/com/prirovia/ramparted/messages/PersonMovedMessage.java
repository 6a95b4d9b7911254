/*
 * Carries a person's id and new x and y position as three integers joined by the top-level
 * delimiter.
 */
package com.prirovia.ramparted.messages;

public class PersonMovedMessage extends Message {
    public final int id;
    public final int xPos;
    public final int yPos;
    
    public PersonMovedMessage(int id, int xPos, int yPos) {
        this.setType(MessageType.PERSON_MOVED);
        this.id = id;
        this.xPos = xPos;
        this.yPos = yPos;
    }
    
    /**
     * The order is id, x, y; decodeMessage reads fragments 0, 1 and 2 in that same order, so the
     * two must change together.
     */
    private String getFormattedContents() {
        return this.id + DelimiterType.TOP_LEVEL.string +
                this.xPos + DelimiterType.TOP_LEVEL.string +
                this.yPos;
    }
    
    public static PersonMovedMessage decodeMessage(String message) {
        String delims = DelimiterType.TOP_LEVEL.string;
        String[] messageFragments = message.split (delims);
        
        int id = Integer.parseInt(messageFragments[0]);
        int xPos = Integer.parseInt(messageFragments[1]);
        int yPos = Integer.parseInt(messageFragments[2]);
        
        return new PersonMovedMessage(id, xPos, yPos);
    }
    
    @Override
    public String getMessageString() {
        // For example, PersonMovedMessage(4, 10, 7) gives the PERSON_MOVED id 127, then
        // Message.delimiter, then 4, 10 and 7 separated by the top-level delimiter.
        return getType().id() + Message.delimiter + this.getFormattedContents();
    }
}
