/*
 * Sends a list of player entries, each followed by the top-level delimiter, and rebuilds the list
 * on decode by splitting the text.
 */
package com.prirovia.ramparted.messages;

import java.util.Arrays;
import java.util.List;

public class PlayerListMessage extends Message {
    private String messageContents;
    public List<String> players;
    
    public PlayerListMessage(List<String> players) {
        setType(MessageType.PLAYER_LIST_MESSAGE);
        this.players = players;
        // Built once here, so later changes to the public players list do not change the text that
        // getMessageString returns.
        StringBuilder contents = new StringBuilder();
        for (String player : players) {
            contents.append(player).append(DelimiterType.TOP_LEVEL.string);
        }
        messageContents = contents.toString();
    }
    
    public static PlayerListMessage decodeMessage(String message) {
        String delims = DelimiterType.TOP_LEVEL.string;
        // Every entry ends with the delimiter, so the text ends with one too; String.split drops
        // that trailing empty piece, so "a", delimiter, "b", delimiter gives back ["a", "b"].
        String[] messageFrags = message.split (delims);
        
        //every fragment is one player entry
        return new PlayerListMessage(Arrays.asList(messageFrags));
    }
    
    @Override
    public String getMessageString() {
        return getType().id() + Message.delimiter + this.messageContents;
    }
}
