/*
 * Carries a user name and password for login, sent as the two values joined by the top-level
 * delimiter, name first.
 */
package com.prirovia.ramparted.messages;

public class PlayerLoginMessage extends Message {
    
    //===============================================================
    //members
    private String userName;
    private String password;
    
    
    //===============================================================
    //constructor
    public PlayerLoginMessage(String userName, String password) {
        setType(MessageType.PLAYER_LOGIN_MESSAGE);
        
        this.userName = userName;
        this.password = password;
    }
    
    //===============================================================
    //methods
    public String getUserName() { return userName; }
    public String getPassword() { return password; }
    
    /**
     * Expects the name in fragment 0 and the password in fragment 1; neither value may contain the
     * top-level delimiter, because split would then shift or drop fields, and a missing second
     * fragment throws ArrayIndexOutOfBoundsException.
     */
    public static PlayerLoginMessage decodeMessage(String message) {
        
        String delims = DelimiterType.TOP_LEVEL.string;
        String[] messageFragments = message.split (delims);
        
        String userName = messageFragments[0];
        String password = messageFragments[1];
        
        return new PlayerLoginMessage(userName, password);
    }
    
    /**
     * Writes name then password, the same order decodeMessage reads, so the two must change
     * together.
     */
    private String getFormattedContents() {
        return this.getUserName() + DelimiterType.TOP_LEVEL.string +
                this.getPassword();
    }
    
    @Override
    public String getMessageString() {
        return getType().id() + Message.delimiter + this.getFormattedContents();
    }
}
