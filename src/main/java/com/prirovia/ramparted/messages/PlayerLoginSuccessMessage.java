/*
 * Confirms a successful login with the user name and a free-text message, sent as the name
 * followed by the message.
 */
package com.prirovia.ramparted.messages;

public class PlayerLoginSuccessMessage extends Message{
    public final String userName;
    public final String message;
    
    public PlayerLoginSuccessMessage (String userName, String message) {
        setType(MessageType.PLAYER_LOGIN_SUCCESS_MESSAGE);
        this.userName = userName;
        this.message = message;
    }
    
    /**
     * Only fragments 0 and 1 are used, so message text containing the top-level delimiter is cut
     * at its first occurrence: "guest", "hi", "there" decodes to the message "hi".
     */
    public static PlayerLoginSuccessMessage decodeMessage(String message) {
        
        String delims = DelimiterType.TOP_LEVEL.string;
        String[] messageFragments = message.split (delims);
        
        String userName = messageFragments[0];
        String successMessage = messageFragments[1];
        
        return new PlayerLoginSuccessMessage(userName, successMessage);
    }
    
    private String getFormattedContents() {
        return this.userName + DelimiterType.TOP_LEVEL.string +
                this.message;
    }
    
    @Override
    public String getMessageString() {
        return getType().id() + Message.delimiter + this.getFormattedContents();
    }
}
