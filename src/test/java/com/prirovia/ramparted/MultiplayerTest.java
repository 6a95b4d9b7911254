package com.prirovia.ramparted;

import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.prirovia.ramparted.gamemodel.GameInfo;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.host.GameHost;
import com.prirovia.ramparted.host.StandInGameServer;
import com.prirovia.ramparted.messages.AcceptGameMessage;
import com.prirovia.ramparted.messages.AllGameDataReceived;
import com.prirovia.ramparted.messages.BuildWallMessage;
import com.prirovia.ramparted.messages.DeclineGameMessage;
import com.prirovia.ramparted.messages.GameListMessage;
import com.prirovia.ramparted.messages.DelimiterType;
import com.prirovia.ramparted.messages.Message;
import com.prirovia.ramparted.messages.MessageType;
import com.prirovia.ramparted.messages.PingMessage;
import com.prirovia.ramparted.messages.PlayGameMessage;
import com.prirovia.ramparted.messages.PlayerEnteredLobby;
import com.prirovia.ramparted.messages.PlayerListMessage;
import com.prirovia.ramparted.messages.PlayerReadyMessage;
import com.prirovia.ramparted.messages.QuitGameMessage;
import com.prirovia.ramparted.messages.RequestGameMessage;
import com.prirovia.ramparted.screens.MultiGameScreen;
import com.prirovia.ramparted.screens.MultiLobbyScreen;
import com.prirovia.ramparted.screens.MultiMenuScreen;
import com.prirovia.ramparted.screens.MultiWaitingScreen;
import com.prirovia.ramparted.screens.TopLevelMenu;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Multiplayer jobs against the stand-in server on a free loopback port. The game is one client;
 * where a job needs a second player, a plain WebSocket client (Peer) speaks the protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest
{
    private static final String LOBBY_BACK = "                Back                ";

    private StandInGameServer server;
    private GameHost host;
    private Peer peer;

    @Before
    public void openMultiplayerMenu() throws Exception
    {
        StandInGameServer.matchSeconds = 3;
        StandInGameServer.tickMillis = 150;
        server = StandInGameServer.launch(0);
        MultiMenuScreen.serverAddress = "localhost:" + server.getPort();
        host = GameHost.launchToMainMenu();
        host.tapText("Multiplayer");
        reach(MultiMenuScreen.class);
    }

    @After
    public void tearDown() throws Exception
    {
        if (peer != null) peer.closeBlocking();
        host.finish();
        server.shutdown();
        MultiMenuScreen.serverAddress = BuildConfig.MULTIPLAYER_SERVER;
    }

    @Test
    public void registerThenLogInWithWrongAndRightPasswordAndExit()
    {
        host.tap(field(0));
        for (int i = 0; i < 4; i++) host.key(KeyEvent.KEYCODE_DEL);
        host.type("Alice");
        host.tap(field(1));
        host.type("secret");
        host.tapText("Register");
        reach(MultiWaitingScreen.class);
        assertEquals("Alice", host.game().userData.multiplayerName);

        host.tapText("Exit");
        reach(TopLevelMenu.class);
        // The waiting room still gets its connection's close, and then leaves for the main menu
        // once more; wait for that before going on.
        until(() -> server.getConnections().isEmpty());
        host.seconds(1);
        host.tapText("Multiplayer");
        reach(MultiMenuScreen.class);
        assertEquals("Alice", field(0).getText());
        host.tap(field(1));
        host.type("secre");
        host.tapText("Login");
        until(() -> host.label("Wrong password") != null);
        host.type("t");
        host.tapText("Login");
        reach(MultiWaitingScreen.class);
    }

    @Test
    public void guestWaitingRoomPicksHeroPlaysCancelsVisitsLobbyAndLeavesByBackKey() throws Exception
    {
        enterAsGuest();
        // The hero after the Vandal is not bought: it shows, but the pick stays the Vandal.
        Table select = (Table) host.label("Vandal").getParent().getChildren().first();
        host.tap(select.getChildren().peek());
        assertNotNull(host.label(PlayerType.values()[1].displayName));
        assertEquals(PlayerType.BARBARIAN, host.game().selectedMultiplayerType);

        host.tapText("Play");
        until(() -> host.label("Waiting for game") != null);
        host.tapText("Cancel");
        // Cancelled, so a second player who asks to play is told to wait rather than matched.
        peer = new Peer("Bob");
        peer.send(new PlayGameMessage());
        peer.await(MessageType.WAITING_MESSAGE);

        host.tapText("Lobby");
        reach(MultiLobbyScreen.class);
        host.tapText(LOBBY_BACK);
        reach(MultiWaitingScreen.class);
        host.key(KeyEvent.KEYCODE_BACK);
        reach(TopLevelMenu.class);
    }

    @Test
    public void lobbyListsPlayersAndInvitesAreCancelledDeclinedAndAccepted() throws Exception
    {
        // The list messages carry their lists: what is encoded decodes to the same entries.
        assertEquals(Arrays.asList("Ann", "Bob"), PlayerListMessage.decodeMessage(
                payload(new PlayerListMessage(Arrays.asList("Ann", "Bob")))).players);
        GameListMessage games = GameListMessage.decodeMessage(payload(new GameListMessage(
                Arrays.asList(new GameInfo(3, "Ann", "Bob"), new GameInfo(4, "Cy", "Di")))));
        assertEquals(2, games.games.size());
        assertEquals(4, games.games.get(1).gameId);
        assertEquals("Bob", games.games.get(0).enemyName);

        peer = new Peer("Bob");
        peer.send(new PlayerEnteredLobby(0, "Bob"));
        enterAsGuest();
        host.tapText("Lobby");
        until(() -> host.label("Bob") != null);
        String[] me = peer.await(MessageType.PLAYER_JOINED_LOBBY).split(DelimiterType.TOP_LEVEL.string);
        int myId = Integer.parseInt(me[0]);
        assertEquals("Name", me[1]);

        // Invite, then cancel: the peer is told it was declined.
        host.seconds(1);
        host.tapText("Invite");
        peer.await(MessageType.REQUEST_GAME);
        host.tapText("Cancel");
        peer.await(MessageType.DECINE_GAME_INVITE);

        // The peer's invite, answered No.
        peer.send(new RequestGameMessage(myId, "Bob"));
        until(() -> host.label("Bob?") != null);
        host.seconds(1);
        host.tapText("No");
        peer.await(MessageType.DECINE_GAME_INVITE);

        // The game's invite, declined by the peer: the waiting box closes.
        host.seconds(1);
        host.tapText("Invite");
        peer.await(MessageType.REQUEST_GAME);
        peer.send(new DeclineGameMessage(myId));
        until(() -> host.label("Cancel") == null);

        // Accepted: both start a game, the inviter as player 0. Quitting it ends the peer's game.
        host.seconds(1);
        host.tapText("Invite");
        peer.await(MessageType.REQUEST_GAME);
        peer.send(new AcceptGameMessage(myId));
        assertTrue(peer.await(MessageType.GAME_START).endsWith("Name"));
        reach(MultiGameScreen.class);
        host.key(KeyEvent.KEYCODE_BACK);
        peer.await(MessageType.OPPONENT_DISCONNECTED);
        reach(MultiWaitingScreen.class);
    }

    @Test
    public void quickPlayMatchRunsToGameOverAndTheLoserSeesItAsPlayerOne() throws Exception
    {
        peer = new Peer("Bob");
        peer.send(new PlayGameMessage());
        peer.await(MessageType.WAITING_MESSAGE);
        enterAsGuest();
        int resources = host.game().userData.resources;
        // A longer match (about 3 s at 150 ms a tick) leaves the host's shot ample time to reach the
        // server, which drops shots once the match is over.
        StandInGameServer.matchSeconds = 20;
        host.tapText("Play");
        int gameId = peer.startMatch();
        assertTrue(host.game().getScreen() instanceof MultiGameScreen);

        // The peer (player 0) walls a point near its castle: the land its ring closes becomes its floor.
        peer.send(new BuildWallMessage(gameId, Collections.singletonList(new MapPoint(10, 27, false, false))));
        peer.await(MessageType.ONE_SECOND_PASSED);
        host.frames(2);
        host.tap(960, 270);
        assertTrue(peer.await(MessageType.SHOT_SERVER).endsWith(DelimiterType.TOP_LEVEL.string + "1"));

        assertEquals("1" + DelimiterType.TOP_LEVEL.string + "0", peer.await(MessageType.GAME_OVER_MESSAGE));
        until(() -> host.label("You lost!") != null);
        assertNotNull(host.label("Name scored 0"));
        assertNotNull(host.label("Bob scored 1"));
        assertEquals(resources + 10, host.game().userData.resources);
        host.tapText("Exit");
        reach(MultiWaitingScreen.class);
    }

    @Test
    public void opponentQuittingGivesTheWinAndExitLeadsToTheWaitingRoom() throws Exception
    {
        enterAsGuest();
        host.tapText("Play");
        until(() -> host.label("Waiting for game") != null);
        peer = new Peer("Bob");
        peer.send(new PlayGameMessage());
        peer.startMatch();
        peer.send(new QuitGameMessage());
        until(() -> host.label("Bob left!") != null);
        assertNotNull(host.label("You win!"));
        host.seconds(1);
        host.tapText("Exit");
        reach(MultiWaitingScreen.class);
        assertNull(host.label("You win!"));
    }

    @Test
    public void lostConnectionMidMatchLeavesAMainMenuThatTakesTaps() throws Exception
    {
        peer = new Peer("Bob");
        peer.send(new PlayGameMessage());
        peer.await(MessageType.WAITING_MESSAGE);
        enterAsGuest();
        StandInGameServer.matchSeconds = 20;
        host.tapText("Play");
        peer.startMatch();
        peer.await(MessageType.ONE_SECOND_PASSED);
        host.frames(2);
        server.shutdown();
        reach(TopLevelMenu.class);
        // Empty ground below the buttons: the match's tap detector must be gone with the match.
        host.tap(540, 1850);
        host.frames(2);
        assertTrue(host.game().getScreen() instanceof TopLevelMenu);
    }

    /** Guest login; the waiting room's ping is answered while its fade-in runs. */
    private void enterAsGuest()
    {
        host.tapText("Play as guest");
        reach(MultiWaitingScreen.class);
        // Play does nothing until the server has answered the waiting room's ping.
        until(() -> GameHost.field(host.game().getScreen(), "state") == WaitingRoomState.NORMAL);
    }

    /** The menu's text fields in order: name, password. */
    private TextField field(int index)
    {
        Table table = (Table) ((Group) host.game().hudStage.getRoot()).getChildren().peek();
        int seen = 0;
        for (Actor actor : table.getChildren())
        {
            if (actor instanceof TextField && seen++ == index) return (TextField) actor;
        }
        throw new AssertionError("no text field " + index);
    }

    /** Runs frames until this screen shows, then a second more for its fade-in to end. */
    private void reach(Class<?> screen)
    {
        until(() -> screen.isInstance(host.game().getScreen()));
        host.seconds(1);
    }

    /** Runs frames until the condition holds, failing after ten seconds. */
    private void until(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            host.frames(1);
            try { Thread.sleep(2); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** What a message carries after its type. */
    private static String payload(Message message)
    {
        return message.getMessageString().split(Message.delimiter)[1];
    }

    /** The second player: a plain client that keeps what it receives as id/payload pairs. */
    private class Peer extends WebSocketClient
    {
        private final LinkedBlockingQueue<String[]> inbox = new LinkedBlockingQueue<>();

        Peer(String name) throws Exception
        {
            super(new URI("ws://localhost:" + server.getPort()));
            assertTrue(connectBlocking(5, TimeUnit.SECONDS));
            send(new PingMessage(name));
        }

        void send(Message message)
        {
            send(message.getMessageString());
        }

        /** The payload of the next message of this type (earlier others are dropped); frames run meanwhile. */
        String await(MessageType type) throws InterruptedException
        {
            long end = System.currentTimeMillis() + 10_000;
            while (System.currentTimeMillis() < end)
            {
                String[] message = inbox.poll(2, TimeUnit.MILLISECONDS);
                if (message != null && message[0].equals(String.valueOf(type.id()))) return message[1];
                if (message == null) host.frames(1);
            }
            throw new AssertionError("no message " + type);
        }

        /** Takes the game start, reports ready and loaded, and returns the game id. */
        int startMatch() throws InterruptedException
        {
            int gameId = Integer.parseInt(await(MessageType.GAME_START).split(DelimiterType.TOP_LEVEL.string)[0]);
            send(new PlayerReadyMessage(gameId));
            await(MessageType.ALL_GAME_DATA_SENT);
            send(new AllGameDataReceived(gameId));
            return gameId;
        }

        @Override
        public void onMessage(String frame)
        {
            String[] parts = frame.split(Message.delimiter, -1);
            for (int i = 0; i + 1 < parts.length; i += 2) inbox.add(new String[]{parts[i], parts[i + 1]});
        }

        @Override
        public void onOpen(ServerHandshake handshake) {}

        @Override
        public void onClose(int code, String reason, boolean remote) {}

        @Override
        public void onError(Exception e) {}
    }
}
