/*
 * Carries a countdown tick holding seconds remaining and a crystal count, encoded as the marker
 * "sec" followed by the two numbers.
 */
package com.prirovia.ramparted.messages;

public class OneSecondMessage extends Message {
    private final String message;
    public final int secondsRemaining;
    public final int numCrystals;
    
    public OneSecondMessage(int secondsRemaining, int numCrystals) {
        setType(MessageType.ONE_SECOND_PASSED);
        this.message = "sec";
        this.secondsRemaining = secondsRemaining;
        this.numCrystals = numCrystals;
    }
    
    /**
     * Expects only the contents part, e.g. "sec", "30", "5" joined by the top-level delimiter;
     * index 0 is the marker and is skipped, so fragment 1 is the seconds and fragment 2 is the
     * crystals.
     */
    public static OneSecondMessage decodeMessage(String message) {
        String delims = DelimiterType.TOP_LEVEL.string;
        String[] messageFragments = message.split (delims);
        
        int secondsRemaining = Integer.parseInt(messageFragments[1]);
        int numCrystals = Integer.parseInt(messageFragments[2]);
        
        return new OneSecondMessage(secondsRemaining, numCrystals);
    }
    
    private String getFormattedContents() {
        return this.message + DelimiterType.TOP_LEVEL.string +
                this.secondsRemaining + DelimiterType.TOP_LEVEL.string +
                this.numCrystals;
    }
    
    @Override
    public String getMessageString() {
        return getType().id() + Message.delimiter + getFormattedContents();
    }
}
