/*
 * Announces a new person with its id, its x and y position, and a skeleton flag stored as an int
 * rather than a boolean, all sent as four delimited integers.
 */
package com.prirovia.ramparted.messages;

public class PersonSpawnedMessage extends Message {
    public final int id;
    public final int xPos;
    public final int yPos;
    /**
     * Kept as an int so it is written and parsed like the other fields; the shown code places no
     * limit on its value.
     */
    public final int isSkeleton;
    
    public PersonSpawnedMessage(int id, int xPos, int yPos, int isSkeleton) {
        this.setType(MessageType.PERSON_SPAWNED);
        this.id = id;
        this.xPos = xPos;
        this.yPos = yPos;
        this.isSkeleton = isSkeleton;
    }
    
    private String getFormattedContents() {
        return this.id + DelimiterType.TOP_LEVEL.string +
                this.xPos + DelimiterType.TOP_LEVEL.string +
                this.yPos + DelimiterType.TOP_LEVEL.string +
                this.isSkeleton;
    }
    
    /**
     * Needs at least four fragments in the order id, xPos, yPos, isSkeleton; fewer makes the array
     * access throw ArrayIndexOutOfBoundsException.
     */
    public static PersonSpawnedMessage decodeMessage(String message) {
        String delims = DelimiterType.TOP_LEVEL.string;
        String[] messageFragments = message.split (delims);
        
        int id = Integer.parseInt(messageFragments[0]);
        int xPos = Integer.parseInt(messageFragments[1]);
        int yPos = Integer.parseInt(messageFragments[2]);
        int isSkeleton = Integer.parseInt(messageFragments[3]);
        
        return new PersonSpawnedMessage(id, xPos, yPos, isSkeleton);
    }
    
    @Override
    public String getMessageString() {
        return getType().id() + Message.delimiter + this.getFormattedContents();
    }
}
