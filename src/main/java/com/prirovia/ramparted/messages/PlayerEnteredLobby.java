/*
 * Announces a client joining the lobby with its numeric id and user name, sent as the id followed
 * by the name.
 */
package com.prirovia.ramparted.messages;

/**
 * A message confirming that a player connected to the lobby server. Separate from player logged in
 */
public class PlayerEnteredLobby extends Message {
    public final int clientId;
    public final String userName;
    
    /**
     * Sets PLAYER_JOINED_LOBBY, whose id is 32, as the type.
     */
    public PlayerEnteredLobby(int id, String userName) {
        setType(MessageType.PLAYER_JOINED_LOBBY);
        this.clientId = id;
        this.userName = userName;
    }
    
    private String getFormattedContents() {
        return this.clientId + DelimiterType.TOP_LEVEL.string + this.userName;
    }
    
    /**
     * The name comes from fragment 1 only, so a name containing the top-level delimiter is cut at
     * it; "3" plus the delimiter plus "guest" decodes to id 3 and name "guest".
     */
    public static PlayerEnteredLobby decodeMessage(String message) {
        String delims = DelimiterType.TOP_LEVEL.string;
        String[] messageFragments = message.split (delims);
        
        int id = Integer.parseInt(messageFragments[0]);
        String name = messageFragments[1];
        
        return new PlayerEnteredLobby(id, name);
    }
    
    @Override
    public String getMessageString() {
        return getType().id() + Message.delimiter + getFormattedContents();
    }
}
