/*
 * Stand-in for com.savegame.SavesRestoringPortable, outside code that is not part of this project
 * and not served by any package registry. AndroidLauncher.onCreate calls DoSmth(this) before
 * libGDX starts; judging by its name the original restored save files. The project bundles no
 * saves, so this stand-in restores nothing and never writes userData.data (the file that holds the
 * purchase flags).
 */
package com.savegame;

import android.content.Context;

public class SavesRestoringPortable {

    /**
     * Does nothing.
     */
    public static void DoSmth(Context context) {
    }
}
