/*
 * Tells the other side that a player is ready in the game with the given id, sent as the id
 * followed by the marker "ready".
 */
package com.prirovia.ramparted.messages;

public class PlayerReadyMessage extends Message {
    private String message;
    public final int gameId;
    
    public PlayerReadyMessage(int gameId) {
        setType(MessageType.PLAYER_READY_GAME);
        this.message = "ready";
        this.gameId = gameId;
    }
    
    private String getFormattedContents() {
        return this.gameId + DelimiterType.TOP_LEVEL.string + this.message;
    }
    
    public static PlayerReadyMessage decodeMessage(String message) {
        String delims = DelimiterType.TOP_LEVEL.string;
        String[] messageFragments = message.split (delims);
        
        // valueOf returns an Integer that is unboxed into gameId; as with parseInt, non-numeric
        // text throws NumberFormatException.
        int gameId = Integer.valueOf(messageFragments[0]);
        
        return new PlayerReadyMessage(gameId);
    }
    
    @Override
    public String getMessageString() {
        return getType().id() + Message.delimiter + this.getFormattedContents();
    }
}
