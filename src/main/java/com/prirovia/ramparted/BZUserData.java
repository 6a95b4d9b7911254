package com.prirovia.ramparted;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Player settings and progress, kept in public fields and stored in a local userData.data file of
 * thirteen lines whose order save and loadUserData share. loadUserData feeds the parsed lines to
 * the full constructor. It falls back to the no-argument defaults when the file is absent or a
 * number fails to parse. On WebGL nothing is written and loading always returns defaults, so
 * changes last only for the session.
 */
public class BZUserData {
    private static String CURRENT_VERSION = "1.0.0";

    public final String versionNumber;
    public boolean musicEnabled;
    public boolean soundEnabled;
    public boolean cameraEnabled;
    public boolean hasPurchasedVandal;
    public boolean hasPurchasedNoble;
    public boolean hasPurchasedWizard;
    public boolean hasPurchasedGoblin;
    public boolean hasDoneTutorial;
    public int turnsSinceKingdomExpansion;
    public int resources;
    public String multiplayerName;
    public int timesRun;

    public BZUserData()
    {
        this.versionNumber = CURRENT_VERSION;
        this.musicEnabled = true;
        this.soundEnabled = true;
        this.cameraEnabled = false;
        // The Vandal starts owned; the other three are the heroes that purchaseHeroes and
        // hasPurchasedHeroes deal with.
        this.hasPurchasedVandal = true;
        this.hasPurchasedNoble = false;
        this.hasPurchasedWizard = false;
        this.hasPurchasedGoblin = false;
        this.hasDoneTutorial = false;
        this.turnsSinceKingdomExpansion = 0;
        this.resources = 100;
        this.multiplayerName = "Name";
        this.timesRun = 0;

        // Overrides the defaults above so a WebGL session starts silent.
        if (Gdx.app.getType() == Application.ApplicationType.WebGL)
        {
            this.musicEnabled = false;
            this.soundEnabled = false;
        }
    }

    public BZUserData(String versionNumber, boolean musicEnabled, boolean soundEnabled, boolean cameraEnabled, boolean hasPurchasedVandal, boolean hasPurchasedNoble,
                      boolean hasPurchasedWizard, boolean hasPurchasedGoblin, boolean hasDoneTutorial, int turnsSinceKingdomExpansion,
                      int resources, String multiplayerName, int timesRun)
    {
        // Both branches end up storing CURRENT_VERSION, so the version line read from a file is
        // not kept.
        if (versionNumber != CURRENT_VERSION) // TODO - add data versioning
            this.versionNumber = CURRENT_VERSION;
        else
            this.versionNumber = versionNumber;

        this.musicEnabled = musicEnabled;
        this.soundEnabled = soundEnabled;
        this.cameraEnabled = cameraEnabled;
        this.hasPurchasedVandal = hasPurchasedVandal;
        this.hasPurchasedNoble = hasPurchasedNoble;
        this.hasPurchasedWizard = hasPurchasedWizard;
        this.hasPurchasedGoblin = hasPurchasedGoblin;
        this.hasDoneTutorial = hasDoneTutorial;
        this.turnsSinceKingdomExpansion = turnsSinceKingdomExpansion;
        this.resources = resources;
        this.multiplayerName = multiplayerName;
        this.timesRun = timesRun;
    }

    public void save()
    {
        if (Gdx.app.getType() != Application.ApplicationType.WebGL)
        {
            FileHandle userData = Gdx.files.local("userData.data");

            // One value per line in fixed order, which loadUserData reads back by position; a
            // value containing a newline would shift every later field.
            String output =  versionNumber + "\n"
                    + stringForBoolean(musicEnabled) + "\n"
                    + stringForBoolean(soundEnabled) + "\n"
                    + stringForBoolean(cameraEnabled) + "\n"
                    + stringForBoolean(hasPurchasedVandal) + "\n"
                    + stringForBoolean(hasPurchasedNoble) + "\n"
                    + stringForBoolean(hasPurchasedWizard) + "\n"
                    + stringForBoolean(hasPurchasedGoblin) + "\n"
                    + stringForBoolean(hasDoneTutorial) + "\n"
                    + String.valueOf(turnsSinceKingdomExpansion) + "\n"
                    + String.valueOf(resources) + "\n"
                    + multiplayerName + "\n"
                    + String.valueOf(timesRun);

            // false overwrites the file instead of appending to it.
            userData.writeString(output, false);
        }
    }

    public static BZUserData loadUserData() throws IOException
    {
        BZUserData data;
        if (Gdx.app.getType() == Application.ApplicationType.WebGL)
        {
            data = new BZUserData();
        }
        else
        {
            FileHandle userData = Gdx.files.local("userData.data");

            if (userData.exists())
            {
                BufferedReader br = new BufferedReader(userData.reader());

                // readLine returns null past the end of the file, so a file shorter than thirteen
                // lines leaves timesRun null.
                String versionNumber = br.readLine();
                String musicEnabled = br.readLine();
                String soundEnabled = br.readLine();
                String cameraEnabled = br.readLine();
                String hasPurchasedVandal = br.readLine();
                String hasPurchasedNoble = br.readLine();
                String hasPurchasedWizard = br.readLine();
                String hasPurchasedGoblin = br.readLine();
                String hasDoneTutorial = br.readLine();
                String turnsSinceKingdomExpansion = br.readLine();
                String resources = br.readLine();
                String multiplayerName = br.readLine();
                String timesRun = br.readLine();
                br.close();

                // Missing booleans read as false through boolForString, but a null or non-numeric
                // count makes Integer.parseInt throw, and then every field reverts to defaults.
                try
                {
                    data = new BZUserData(versionNumber, boolForString(musicEnabled), boolForString(soundEnabled), boolForString(cameraEnabled),
                            boolForString(hasPurchasedVandal), boolForString(hasPurchasedNoble), boolForString(hasPurchasedWizard),
                            boolForString(hasPurchasedGoblin), boolForString(hasDoneTutorial), Integer.parseInt(turnsSinceKingdomExpansion),
                            Integer.parseInt(resources), multiplayerName, Integer.parseInt(timesRun));
                }
                catch (Exception e)
                {
                    data = new BZUserData();
                }
            }
            else
            {
                data = new BZUserData();
            }
        }

        return data;
    }

    public void purchaseHeroes()
    {
        // All three are set together and saved at once, so the purchase survives a restart except
        // on WebGL, where save writes nothing.
        hasPurchasedNoble = true;
        hasPurchasedWizard = true;
        hasPurchasedGoblin = true;
        save();
    }

    public boolean hasPurchasedHeroes()
    {
        // True if any one of the three is owned, not only when all are.
        return hasPurchasedNoble || hasPurchasedWizard || hasPurchasedGoblin;
    }

    public static String stringForBoolean(boolean bool)
    {
        return bool ? "true" : "false";
    }

    public static boolean boolForString(String string)
    {
        // Only the exact text "true" gives true; null, "True" or anything else gives false.
        return string == null ? false : string.equals("true");
    }
}
