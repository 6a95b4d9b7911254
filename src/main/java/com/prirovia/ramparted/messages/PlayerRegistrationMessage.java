/*
 * Carries a user name and password for registering a new account, laid out exactly like the login
 * message but tagged PLAYER_REGISTRATION_MESSAGE (22), so only the type id tells the two apart.
 */
package com.prirovia.ramparted.messages;

public class PlayerRegistrationMessage extends Message {
    
    //===============================================================
    //members
    private String userName;
    private String password;
    
    
    public PlayerRegistrationMessage(String userName, String password) {
        setType(MessageType.PLAYER_REGISTRATION_MESSAGE);
        
        this.userName = userName;
        this.password = password;
    }
    
    //===============================================================
    //methods
    public String getUserName() { return userName; }
    public String getPassword() { return password; }
    
    /**
     * The name is fragment 0 and the password is fragment 1; a value containing the top-level
     * delimiter would split into extra fields and shift the password.
     */
    public static PlayerRegistrationMessage decodeMessage(String message) {
        
        String delims = DelimiterType.TOP_LEVEL.string;
        String[] messageFragments = message.split (delims);
        
        String userName = messageFragments[0];
        String password = messageFragments[1];
        
        return new PlayerRegistrationMessage(userName, password);
    }
    
    /**
     * The order here must match decodeMessage.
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
