package com.prirovia.ramparted;

/**
 * Boolean conversions for message strings and save files. Numbers are written as 1 and 0, text as
 * "true" and "false".
 */
public class BZStringTools {

    public static int getNumberIntForBoolean(boolean bool)
    {
        return bool ? 1 : 0;
    }

    /**
     * Only 1 maps to true, so this is the inverse of getNumberIntForBoolean.
     */
    public static boolean getBooleanForInteger(int number)
    {
        return number == 1;
    }

    public static String stringForBoolean(boolean bool)
    {
        return BZUserData.stringForBoolean(bool);
    }

    public static boolean boolForString(String string)
    {
        return BZUserData.boolForString(string);
    }
}
