/*
 * Reports that the person with a given id died, encoded as the id followed by the fixed marker
 * "pDied".
 */
package com.prirovia.ramparted.messages;

public class PersonDiedMessage extends Message {
    public final int id;
    private final String message;
    
    public PersonDiedMessage(int id) {
        this.setType(MessageType.PERSON_DIED);
        this.id = id;
        this.message = "pDied";
    }
    
    private String getFormattedContents() {
        return this.id + DelimiterType.TOP_LEVEL.string + this.message;
    }
    
    /**
     * For contents "12" plus the delimiter plus "pDied", fragment 0 parses to 12; the marker is
     * not checked, so any text after the id is accepted.
     */
    public static PersonDiedMessage decodeMessage(String message) {
        String delims = DelimiterType.TOP_LEVEL.string;
        String[] messageFragments = message.split (delims);
        
        //id
        int id = Integer.parseInt(messageFragments[0]);
        
        return new PersonDiedMessage(id);
    }
    
    @Override
    public String getMessageString() {
        return getType().id() + Message.delimiter + getFormattedContents();
    }
}
