/*
 * Carries the outcome of a login as a LoginResponseType plus two strings, and sends the response's
 * numeric id, then serverIP, then playerName.
 */
package com.prirovia.ramparted.messages;

public class PlayerLoginResponseMessage extends Message {
    
    //=====================================================
    //members
    public final LoginResponseType responseType;
    public final String serverIP;
    public final String playerName;
    
    
    //=====================================================
    //constructor
    public PlayerLoginResponseMessage(String responseTypeId, String serverIP, String playerName) {
        setType(MessageType.PLAYER_LOGIN_RESPONSE_MESSAGE);
        // This is the fallback key used when responseTypeId is null or not an integer, since the
        // catch keeps this value instead of failing the constructor.
        int id = 1000;
        
        try {
            id = Integer.parseInt(responseTypeId);
            
        } catch (Exception e) {
            //unparsable ids keep the default id
        }
        
        // The numeric id is turned back into a response type through the shared lookup; encoding
        // writes responseType.id, and decoding reads it back the same way.
        this.responseType = LoginResponseType.allTypesAndIds.get(id);
        this.serverIP = serverIP;
        this.playerName = playerName;
    }
    
    /**
     * Needs three fragments in this order: response id, serverIP, playerName.
     */
    public static PlayerLoginResponseMessage decodeMessage(String message) {
        
        String delims = DelimiterType.TOP_LEVEL.string;
        String[] messageFragments = message.split (delims);
        
        String responseTypeId = messageFragments[0];
        String serverIP = messageFragments[1];
        String playerName = messageFragments[2];
        
        return new PlayerLoginResponseMessage(responseTypeId, serverIP, playerName);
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
