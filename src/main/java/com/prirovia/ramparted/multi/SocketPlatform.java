/*
 * Factory that creates a SocketClient for a path, wired to a MessageReceiver.
 */
package com.prirovia.ramparted.multi;

public interface SocketPlatform {
    SocketClient createClient(String path, MessageReceiver messageReceiver);
}
