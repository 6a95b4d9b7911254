package com.prirovia.ramparted;

public final class BuildConfig
{
    public static final boolean DEBUG = false;
    /** Game server as host:port (AndroidClient needs the port); the stand-in server listens here. */
    public static final String MULTIPLAYER_SERVER = "localhost:8887";
}
