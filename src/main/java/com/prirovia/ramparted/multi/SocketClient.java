/*
 * Socket connection contract: connect, disconnect, check whether open, send Message objects, set
 * event receiver.
 */
package com.prirovia.ramparted.multi;

import com.prirovia.ramparted.messages.Message;

public interface SocketClient {

    void connect();
    void disconnect();
    boolean isOpen();
    void send(Message message);
    void setMessageReceiver(MessageReceiver messageReceiver);

}
