/*
 * Signals a request to play, carrying only the fixed text "play" after the type id.
 */
package com.prirovia.ramparted.messages;

public class PlayGameMessage extends Message {
    private String message;
    
    public PlayGameMessage() {
        setType(MessageType.PLAY_MESSAGE);
        this.message = "play";
    }
    
    private String getFormattedContents() {
        return this.message;
    }
    
    /**
     * The received text is ignored, so every decode yields an identical new message.
     */
    public static PlayGameMessage decodeMessage(String message) {
        return new PlayGameMessage();
    }
    
    @Override
    public String getMessageString() {
        return getType().id() + Message.delimiter + getFormattedContents();
    }
}
