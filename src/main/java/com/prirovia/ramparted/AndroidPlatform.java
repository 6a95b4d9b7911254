/*
 * Android socket factory that returns an AndroidClient, which starts connecting inside its
 * constructor; a malformed address prints the stack trace and returns null, so callers must check.
 */
package com.prirovia.ramparted;

import com.prirovia.ramparted.multi.MessageReceiver;
import com.prirovia.ramparted.multi.SocketClient;
import com.prirovia.ramparted.multi.SocketPlatform;

import java.net.URISyntaxException;

public class AndroidPlatform implements SocketPlatform
{
    @Override
    public SocketClient createClient(String address, MessageReceiver receiver)
    {
        SocketClient client;
        try
        {
            client = new AndroidClient(address, receiver);
        }
        catch (URISyntaxException e)
        {
            e.printStackTrace();
            client = null;
        }

        return client;
    }
}
