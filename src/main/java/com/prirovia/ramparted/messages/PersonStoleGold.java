/*
 * Reports that the person with a given id stole gold, sent as the id followed by the marker
 * "stole".
 */
package com.prirovia.ramparted.messages;

public class PersonStoleGold extends Message {
    /**
     * Private with no getter, so after decoding the id can only be reached through
     * getMessageString.
     */
    private final int id;
    private final String message;
    
    public PersonStoleGold(int id) {
        this.setType(MessageType.PERSON_STOLE_GOLD);
        this.id = id;
        this.message = "stole";
    }
    
    private String getFormattedContents() {
        return this.id + DelimiterType.TOP_LEVEL.string + this.message;
    }
    
    /**
     * The marker in fragment 1 is ignored.
     */
    public static PersonStoleGold decodeMessage(String message) {
        String delims = DelimiterType.TOP_LEVEL.string;
        String[] messageFragments = message.split (delims);
        
        //id
        int id = Integer.parseInt(messageFragments[0]);
        
        return new PersonStoleGold(id);
    }
    
    @Override
    public String getMessageString() {
        return getType().id() + Message.delimiter + getFormattedContents();
    }
}
