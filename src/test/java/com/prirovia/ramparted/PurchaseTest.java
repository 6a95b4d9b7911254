/*
 * Drives the game through GameHost to check hero purchases and restores, both where the store pays
 * and where it does not. Each test checks the in-memory userData and, where it matters, that the
 * saved userData.data file changed or stayed byte for byte the same. Paid tests register PaidStore
 * with PurchaseSystem before launching, so the launcher installs it instead of the app's own
 * manager. forgetStore clears that registration after every test. Helpers walk the HUD stage's
 * actor tree recursively, and read fields the tests cannot otherwise reach by reflection through
 * GameHost.field.
 */
package com.prirovia.ramparted;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prirovia.ramparted.elements.AnimatedPortrait;
import com.prirovia.ramparted.gamemodel.Player;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.game.MainGameInterface;
import com.prirovia.ramparted.host.GameHost;
import com.prirovia.ramparted.messages.Message;
import com.prirovia.ramparted.multi.MessageReceiver;
import com.prirovia.ramparted.multi.SocketClient;
import com.prirovia.ramparted.screens.CharacterSelectScreen;
import com.prirovia.ramparted.screens.GameScreenBigWorld;
import com.prirovia.ramparted.screens.MultiWaitingScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The hero purchase and restore through gdx-pay. The app's billing stand-in answers unpaid; the
 * paid answers come from PaidStore, which only these tests register.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest
{
    /** A store that sells: every purchase and every restore returns the product asked for. */
    private static class PaidStore implements PurchaseManager
    {
        /**
         * Set by install and cleared by dispose; purchase and purchaseRestore use it directly, so
         * install must have run before either is called.
         */
        private PurchaseObserver observer;

        /**
         * Reports gdx-pay's Android Google store name as this manager's store.
         */
        @Override public String storeName() { return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE; }
        /**
         * Calls handleInstall synchronously, so the game sees a ready store before install
         * returns; config and autoFetch are ignored.
         */
        @Override public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetch) { this.observer = observer; observer.handleInstall(); }
        /**
         * Installed exactly while an observer is held, so dispose makes it report false again.
         */
        @Override public boolean installed() { return observer != null; }
        @Override public void dispose() { observer = null; }
        /**
         * Answers within the call with a transaction for whatever identifier was asked, and never
         * reports an error.
         */
        @Override public void purchase(String identifier) { observer.handlePurchase(transaction(identifier)); }
        /**
         * Restores exactly one transaction, always for the game's product, whether or not anything
         * was bought first.
         */
        @Override public void purchaseRestore() { observer.handleRestore(new Transaction[]{transaction(product())}); }
        /**
         * No product details are offered for any identifier.
         */
        @Override public Information getInformation(String identifier) { return Information.UNAVAILABLE; }

        /** The game's one product, read from the running game. */
        private static String product()
        {
            // Reads the constant by reflection from the running application listener, so Gdx.app
            // must already hold the launched game.
            return (String) GameHost.field(Gdx.app.getApplicationListener(), "PRODUCT_UNLOCK_ALL_HEROES");
        }

        /**
         * Only the identifier is set; every other transaction field keeps its default.
         */
        private static Transaction transaction(String identifier)
        {
            Transaction transaction = new Transaction();
            transaction.setIdentifier(identifier);
            return transaction;
        }
    }

    @After
    public void forgetStore()
    {
        // PurchaseSystem keeps its manager in a static field, which outlives the test.
        PurchaseSystem.dispose();
    }

    /**
     * Launched and taken to the main menu. As in a fresh process, libGDX is not set up yet when the launcher
     * first installs the purchase system.
     */
    private static GameHost mainMenu()
    {
        // Launches with Gdx.app cleared, so nothing left behind by an earlier test's application
        // is visible while the launcher installs purchases.
        Gdx.app = null;
        return GameHost.launchToMainMenu();
    }

    /** Single Player, Conquer, Easy: the hero select. */
    private static GameHost heroSelect()
    {
        GameHost host = mainMenu();
        host.go("Single Player", "Conquer", "Easy");
        // Failing here points at the menu path rather than at a later purchase check.
        assertTrue(host.game().getScreen() instanceof CharacterSelectScreen);
        return host;
    }

    private static String savedData()
    {
        // Reads the local save as text, so a test can compare the whole file before and after an
        // action.
        return Gdx.files.local("userData.data").readString();
    }

    private static void assertLocked(BZUserData data)
    {
        // Locked means none of the three hero flags is set.
        assertFalse(data.hasPurchasedNoble || data.hasPurchasedWizard || data.hasPurchasedGoblin);
    }

    private static void assertUnlocked(BZUserData data)
    {
        // Unlocked means all three hero flags are set.
        assertTrue(data.hasPurchasedNoble && data.hasPurchasedWizard && data.hasPurchasedGoblin);
    }

    @Test
    public void unpaidBuyLeavesTheHeroesLockedAndNoThanksClosesThePanel()
    {
        GameHost host = heroSelect();
        // Snapshot taken before any tap, so any later save shows up as a changed string.
        String saved = savedData();

        // Tapping a locked hero opens the buy panel in place of Start Game.
        host.tapText("Noble");
        host.seconds(0.5f);
        assertNotNull(host.label("Buy\nHeroes?"));
        assertNull(host.label("Start Game"));
        // The panel's portraits play their whole cycle, the wizard's last rest included.
        List<AnimatedPortrait> portraits = new ArrayList<>();
        // Gathers every AnimatedPortrait anywhere in the HUD tree, in child order.
        portraits(host.game().hudStage.getRoot(), portraits);
        List<Set<PortraitAnimationType>> played = new ArrayList<>();
        // One set per portrait, holding each animation type that portrait was seen in.
        for (AnimatedPortrait portrait : portraits) played.add(new HashSet<PortraitAnimationType>());
        // 300 frames are sampled; the loop's update step advances one frame after each sample.
        for (int frame = 0; frame < 300; frame++, host.frames(1))
            for (int i = 0; i < portraits.size(); i++) played.get(i).add(portraits.get(i).getAnimation());
        // Passes only if some portrait's set equals the defeat cycle's types exactly, with nothing
        // missing and nothing extra.
        assertTrue(played.contains(new HashSet<>(PortraitAnimationType.defeatCycle)));

        host.tapText("Buy");
        host.seconds(0.5f);
        // The failed purchase shows up as log entries under this tag.
        assertFalse(ShadowLog.getLogsForTag("handlePurchaseError:").isEmpty());
        assertLocked(host.game().userData);
        // A failed purchase writes nothing to the save file.
        assertEquals(saved, savedData());
        // The panel stays open after the failure, so the player can still choose.
        assertNotNull(host.label("Buy\nHeroes?"));

        host.tapText("No Thanks");
        host.seconds(0.5f);
        assertNull(host.label("Buy\nHeroes?"));
        host.finish();
    }

    @Test
    public void unpaidRestoreRestoresNothing()
    {
        GameHost host = mainMenu();
        String saved = savedData();
        host.tapText("Options");
        host.seconds(0.5f);
        host.tapText("Restore\nPurchases");
        host.seconds(0.5f);
        assertLocked(host.game().userData);
        // Restoring with nothing paid leaves the save file untouched.
        assertEquals(saved, savedData());
        host.finish();
    }

    @Test
    public void lockedHeroesCannotBeChosenInTheWaitingRoomOrForAdventure() throws Exception
    {
        GameHost host = mainMenu();
        // The waiting room gets a connection that is never open, so no messages arrive while the
        // picker is tested.
        host.game().enterMultiWaitingScreen(new IdleClient(), "Name");
        host.seconds(1);
        assertTrue(host.game().getScreen() instanceof MultiWaitingScreen);
        host.tap(rightArrow(host));
        assertNotNull(host.label("Wizard"));
        // The arrow shows the Wizard, but the selected type stays Barbarian because the Wizard is
        // locked.
        assertEquals(PlayerType.BARBARIAN, host.game().selectedMultiplayerType);
        // Leaves the waiting room and goes on to an Adventure game of 3 Minutes, where the same
        // arrow is tried.
        host.go("Exit", "Single Player", "Adventure", "3 Minutes");
        host.tap(rightArrow(host));
        assertNotNull(host.label("Wizard"));
        host.go("Play");
        assertTrue(host.game().getScreen() instanceof GameScreenBigWorld);
        // The match starts with Barbarian, not the Wizard shown in the picker.
        assertEquals(PlayerType.BARBARIAN, player(host.game().getScreen()).playerType);
        host.finish();
    }

    @Test
    public void paidPurchaseUnlocksSavesAndRebuildsTheHeroScreen() throws Exception
    {
        // Registered before launch so that the launcher's install picks up PaidStore.
        PurchaseSystem.setManager(new PaidStore());
        GameHost host = heroSelect();
        // Kept only to compare identity after the purchase.
        Object lockedScreen = host.game().getScreen();
        host.tapText("Noble");
        host.seconds(0.5f);
        host.tapText("Buy");
        host.seconds(1);

        assertUnlocked(host.game().userData);
        // loadUserData reads back from disk, proving the unlock was saved and not just held in
        // memory.
        assertUnlocked(BZUserData.loadUserData());
        // A different screen object shows the hero screen was built again after the unlock.
        assertNotSame(lockedScreen, host.game().getScreen());
        assertNull(host.label("Buy\nHeroes?"));
        host.tapText("Noble");
        host.seconds(1);
        // Noble now leads straight to Start Game, with no buy panel.
        assertNotNull(host.label("Start Game"));
        host.finish();
    }

    @Test
    public void paidRestoreUnlocksAndSaves() throws Exception
    {
        PurchaseSystem.setManager(new PaidStore());
        GameHost host = mainMenu();
        host.tapText("Options");
        host.seconds(0.5f);
        host.tapText("Restore\nPurchases");
        host.seconds(0.5f);
        assertUnlocked(host.game().userData);
        // The restore is saved too, as the fresh load from disk shows.
        assertUnlocked(BZUserData.loadUserData());
        host.finish();
    }

    /** The right arrow of a hero picker: the image drawn from the atlas's RIGHT_ARROW tile. */
    private static Actor rightArrow(GameHost host)
    {
        // Matches by reference against the atlas region for RIGHT_ARROW, so only images drawn from
        // that same region object are found.
        return find(host.game().hudStage.getRoot(), host.game().kennyAtlasTextures.get(TileType.RIGHT_ARROW));
    }

    private static Actor find(Group group, Object region)
    {
        // Searches depth first in child order and returns the first match, so on a screen with
        // several pickers the earliest arrow wins.
        for (Actor actor : group.getChildren())
        {
            // Compares regions with ==, not equals.
            if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == region)
                return actor;
            if (actor instanceof Group)
            {
                Actor found = find((Group) actor, region);
                if (found != null) return found;
            }
        }
        // Null when no image in this group or below it uses the region.
        return null;
    }

    private static void portraits(Group group, List<AnimatedPortrait> found)
    {
        for (Actor actor : group.getChildren())
        {
            if (actor instanceof AnimatedPortrait) found.add((AnimatedPortrait) actor);
            // An AnimatedPortrait that is also a Group is both added and searched further.
            if (actor instanceof Group) portraits((Group) actor, found);
        }
    }

    /** The player a match was started with (the screen keeps its game in a protected field). */
    private static Player player(Object screen)
    {
        // Reaches the protected field by reflection and asks that game for its player.
        return ((MainGameInterface) GameHost.field(screen, "game")).getPlayer();
    }

    /** A connection that never opens: the waiting room only needs one to hold. */
    private static class IdleClient implements SocketClient
    {
        /**
         * Every method does nothing, and isOpen always reports false.
         */
        @Override public void connect() { }
        @Override public void disconnect() { }
        @Override public boolean isOpen() { return false; }
        @Override public void send(Message message) { }
        @Override public void setMessageReceiver(MessageReceiver messageReceiver) { }
    }
}
