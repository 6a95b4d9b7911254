/*
 * Signals that a player quit the game, carrying only the fixed text "opquit" after the type id.
 */
package com.prirovia.ramparted.messages;

public class QuitGameMessage extends Message {
    private String message;
    
    public QuitGameMessage() {
        setType(MessageType.QUIT_GAME_MESSAGE);
        this.message = "opquit"; 
    }
    
    private String getFormattedContents() {
        return this.message;
    }
    
    /**
     * The received text is ignored, and a fresh message is returned.
     */
    public static QuitGameMessage decodeMessage(String message) {
        return new QuitGameMessage();
    }
    
    @Override
    public String getMessageString() {
        return getType().id() + Message.delimiter + getFormattedContents();
    }
}
