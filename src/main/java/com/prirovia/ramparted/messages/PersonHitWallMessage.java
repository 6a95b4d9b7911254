/*
 * Reports that the person with a given id hit a wall, sent as the id followed by the marker "hit".
 */
package com.prirovia.ramparted.messages;

public class PersonHitWallMessage extends Message {
    public final int id;
    private final String message;
    
    public PersonHitWallMessage(int id) {
        this.setType(MessageType.PERSON_HIT_WALL);
        this.id = id;
        this.message = "hit";
    }
    
    private String getFormattedContents() {
        return this.id + DelimiterType.TOP_LEVEL.string + this.message;
    }
    
    /**
     * Only fragment 0 is parsed: "7" plus the delimiter plus "hit" yields id 7, while non-numeric
     * text in the first fragment makes parseInt throw.
     */
    public static PersonHitWallMessage decodeMessage(String message) {
        String delims = DelimiterType.TOP_LEVEL.string;
        String[] messageFragments = message.split (delims);
        
        //id
        int id = Integer.parseInt(messageFragments[0]);
        
        return new PersonHitWallMessage(id);
    }
    
    @Override
    public String getMessageString() {
        return getType().id() + Message.delimiter + getFormattedContents();
    }
}
