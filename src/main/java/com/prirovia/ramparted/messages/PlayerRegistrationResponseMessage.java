/*
 * Reports the outcome of a registration using the same LoginResponseType values and the same
 * three-field layout as the login response, tagged PLAYER_REGISTRATION_RESPONSE_MESSAGE (23).
 */
package com.prirovia.ramparted.messages;

public class PlayerRegistrationResponseMessage extends Message {
    
    //=====================================================
    //members
    public final LoginResponseType responseType;
    public final String serverIP;
    public final String playerName;
    
    
    //=====================================================
    //constructor
    public PlayerRegistrationResponseMessage(String responseTypeId, String serverIP, String playerName) {
        setType(MessageType.PLAYER_REGISTRATION_RESPONSE_MESSAGE);
        // If responseTypeId is null or not an integer, parseInt throws and the catch leaves this
        // fallback key, so a bad id does not throw out of the constructor from parsing.
        int id = 1000;
        
        try {
            id = Integer.parseInt(responseTypeId);
            
        } catch (Exception e) {
            //unparsable ids keep the default id
        }
        
        // The lookup result becomes responseType; getFormattedContents later reads
        // responseType.id, so encoding depends on this lookup returning an entry.
        this.responseType = LoginResponseType.allTypesAndIds.get(id);
        this.serverIP = serverIP;
        this.playerName = playerName;
    }
    
    /**
     * Fragments are read in the order response id, serverIP, playerName, which matches
     * getFormattedContents.
     */
    public static PlayerRegistrationResponseMessage decodeMessage(String message) {
        
        String delims = DelimiterType.TOP_LEVEL.string;
        String[] messageFragments = message.split (delims);
        
        String responseTypeId = messageFragments[0];
        String serverIP = messageFragments[1];
        String playerName = messageFragments[2];
        
        return new PlayerRegistrationResponseMessage(responseTypeId, serverIP, playerName);
    }
    
    private String getFormattedContents() {
        return this.responseType.id + DelimiterType.TOP_LEVEL.string +
                this.serverIP + DelimiterType.TOP_LEVEL.string +
                this.playerName;
    }
    
    @Override
    public String getMessageString() {
        return getType().id() + Message.delimiter + this.getFormattedContents();
    }
}
