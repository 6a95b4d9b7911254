/*
 * Reports that the client with a given id left the lobby, sent as the id followed by the marker
 * "left".
 */
package com.prirovia.ramparted.messages;

public class PlayerLeftLobby extends Message {
    /**
     * Public, so receivers read the id directly.
     */
    public final int clientId;
    private final String message;
    
    public PlayerLeftLobby(int clientId) {
        setType(MessageType.PLAYER_LEFT_LOBBY);
        this.clientId = clientId;
        this.message = "left";
    }
    
    private String getFormattedContents() {
        return this.clientId + DelimiterType.TOP_LEVEL.string + this.message;
    }
    
    /**
     * Only fragment 0 is parsed: "5" plus the delimiter plus "left" gives client id 5.
     */
    public static PlayerLeftLobby decodeMessage(String message) {
        String delims = DelimiterType.TOP_LEVEL.string;
        String[] messageFragments = message.split (delims);
        
        int id = Integer.parseInt(messageFragments[0]);
        
        return new PlayerLeftLobby(id);
    }
    
    @Override
    public String getMessageString() {
        return getType().id() + Message.delimiter + getFormattedContents();
    }
}
