package com.prirovia.ramparted;

import com.badlogic.gdx.Gdx;
import com.prirovia.ramparted.messages.Message;
import com.prirovia.ramparted.multi.MessageReceiver;
import com.prirovia.ramparted.multi.SocketClient;

import java.net.URI;
import java.net.URISyntaxException;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Java-WebSocket client that forwards every socket event to one MessageReceiver, which
 * setMessageReceiver can swap later without reconnecting. The events arrive on the socket thread
 * and are handed on to the render thread, where the receiving screens change their actors.
 */
public class AndroidClient extends WebSocketClient implements SocketClient
{

    private MessageReceiver receiver;

    public AndroidClient(String address, MessageReceiver receiver) throws URISyntaxException {
        // The address is prefixed with a scheme here. A malformed address throws
        // URISyntaxException to the caller.
        super(new URI("http://" + address)); // create socket with the URI
        this.receiver = receiver;

        // The receiver is assigned before connecting because the open or error callback can fire
        // as soon as the connection attempt starts.
        connect();
    }

    @Override
    public void send(Message message)
    {
         super.send(message.getMessageString());
    }

    @Override
    public void connect()
    {
        super.connect();
    }

    @Override
    public void disconnect()
    {
        super.close();
    }

    @Override
    public void setMessageReceiver(MessageReceiver messageReceiver)
    {
        receiver = messageReceiver;
    }

    /**
     * Called after the client is connected to the server.
     */
    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                receiver.connectionOpened();
            }
        });
    }

    /**
     * Called when a String message is received from the server.
     */
    @Override
    public void onMessage(final String message) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                receiver.getMessage(message);
            }
        });
    }

    @Override
    public void onClose(int code, String reason, boolean remote)
    {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                receiver.connectionClosed();
            }
        });
    }

    @Override
    public void onError(Exception ex)
    {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                receiver.connectionError();
            }
        });
    }

    @Override
    public boolean isOpen()
    {
        return super.getConnection().isOpen();
    }
}
