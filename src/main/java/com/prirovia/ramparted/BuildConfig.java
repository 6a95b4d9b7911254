package com.prirovia.ramparted;

public final class BuildConfig
{
    public static final boolean DEBUG = false;
}
