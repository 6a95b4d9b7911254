/*
 * Callbacks for received text messages and for connection open, close and error events.
 */
package com.prirovia.ramparted.multi;

public interface MessageReceiver {

    void getMessage(String message);
    void connectionOpened();
    void connectionClosed();
    void connectionError();
}
