/*
 * Each frame is split into id/payload messages and handled under the server's lock, with replies
 * built from the client's message classes. Queue, lobby and accounts live on the server, and each
 * pair's game state lives in one Match. The single timer thread runs the delayed lobby list, shot
 * landings and match ticks, and each of these retakes the same lock before touching state.
 */
package com.prirovia.ramparted.host;

import com.prirovia.ramparted.BuildConfig;
import com.prirovia.ramparted.gamemodel.MapPoint;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.game.TileWorld;
import com.prirovia.ramparted.messages.AllGameDataSentMessage;
import com.prirovia.ramparted.messages.BuildingMessage;
import com.prirovia.ramparted.messages.CountdownMessage;
import com.prirovia.ramparted.messages.DeclineGameMessage;
import com.prirovia.ramparted.messages.DelimiterType;
import com.prirovia.ramparted.messages.EnteredLobbyMessage;
import com.prirovia.ramparted.messages.GameOverMessage;
import com.prirovia.ramparted.messages.GameStartMessage;
import com.prirovia.ramparted.messages.GuestLoginResponseMessage;
import com.prirovia.ramparted.messages.LoginResponseType;
import com.prirovia.ramparted.messages.Message;
import com.prirovia.ramparted.messages.MessageType;
import com.prirovia.ramparted.messages.OneSecondMessage;
import com.prirovia.ramparted.messages.OpponentDisconnectedMessage;
import com.prirovia.ramparted.messages.PersonDiedMessage;
import com.prirovia.ramparted.messages.PersonHitWallMessage;
import com.prirovia.ramparted.messages.PersonMovedMessage;
import com.prirovia.ramparted.messages.PersonSpawnedMessage;
import com.prirovia.ramparted.messages.PersonStoleGold;
import com.prirovia.ramparted.messages.PingMessage;
import com.prirovia.ramparted.messages.PlayerEnteredLobby;
import com.prirovia.ramparted.messages.PlayerLeftLobby;
import com.prirovia.ramparted.messages.PlayerLoginResponseMessage;
import com.prirovia.ramparted.messages.PlayerRegistrationResponseMessage;
import com.prirovia.ramparted.messages.RequestGameMessage;
import com.prirovia.ramparted.messages.ShotMessageServer;
import com.prirovia.ramparted.messages.TileDestroyedMessage;
import com.prirovia.ramparted.messages.TileMessage;
import com.prirovia.ramparted.messages.TileSpellMessage;
import com.prirovia.ramparted.messages.VersionResponse;
import com.prirovia.ramparted.messages.WaitGameMessage;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the game's multiplayer server, which is not in this repo. A plain Java-WebSocket
 * server on localhost that answers every message the client screens send:
 * version, register and login (accounts in memory) and guest, ping, quick play, lobby and invites,
 * and a match on a fixed map with countdown, ticks, shots, walls, spells, creatures, game over and
 * opponent-left. It is not the real game server: no rules beyond what the client needs to run.
 * All state is guarded by this object's lock; one timer thread runs every delay.
 */
public class StandInGameServer extends WebSocketServer
{
    /** Match length in ticks, and the tick length; tests shorten both. */
    public static int matchSeconds = 180;
    public static long tickMillis = 1000;

    private static final String FIELD = DelimiterType.TOP_LEVEL.string;

    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<String, String> accounts = new HashMap<>();
    private final List<Client> lobby = new ArrayList<>();
    private Client queued;
    private int nextId = 1;

    /** One connection: its id (also its lobby and guest id), its name, and its seat in a match. */
    private static class Client
    {
        final WebSocket socket;
        final int id;
        String name;
        Match match;
        int seat;

        Client(WebSocket socket, int id)
        {
            this.socket = socket;
            this.id = id;
        }
    }

    public StandInGameServer(int port)
    {
        super(new InetSocketAddress("localhost", port));
        setReuseAddr(true);
    }

    /** Starts the stand-in on localhost at the port of BuildConfig.MULTIPLAYER_SERVER (or the port given). */
    public static void main(String[] args) throws InterruptedException
    {
        String address = BuildConfig.MULTIPLAYER_SERVER;
        StandInGameServer server = launch(Integer.parseInt(args.length > 0 ? args[0] : address.substring(address.indexOf(':') + 1)));
        System.out.println("Stand-in game server listening on localhost:" + server.getPort());
    }

    /** Starts a server and waits until it listens; port 0 picks a free port (see getPort()). */
    public static StandInGameServer launch(int port) throws InterruptedException
    {
        StandInGameServer server = new StandInGameServer(port);
        server.start();
        if (!server.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("The stand-in server did not start");
        return server;
    }

    public void shutdown() throws InterruptedException
    {
        timer.shutdownNow();
        stop(1000);
    }

    @Override
    public void onStart()
    {
        started.countDown();
    }

    @Override
    public synchronized void onOpen(WebSocket socket, ClientHandshake handshake)
    {
        socket.setAttachment(new Client(socket, nextId++));
    }

    /** A drop counts as leaving the queue, the lobby and the match. */
    @Override
    public synchronized void onClose(WebSocket socket, int code, String reason, boolean remote)
    {
        Client client = socket.getAttachment();
        if (queued == client) queued = null;
        leaveLobby(client);
        if (client.match != null) client.match.quit(client);
    }

    @Override
    public void onError(WebSocket socket, Exception e)
    {
        e.printStackTrace();
    }

    /** A frame holds id/payload pairs joined by the message delimiter. */
    @Override
    public synchronized void onMessage(WebSocket socket, String frame)
    {
        String[] parts = frame.split(Message.delimiter, -1);
        for (int i = 0; i + 1 < parts.length; i += 2)
        {
            handle(socket.getAttachment(), Integer.parseInt(parts[i]), parts[i + 1].split(FIELD, -1));
        }
    }

    private void handle(Client client, int id, String[] fields)
    {
        if (id == MessageType.VERSION_MESSAGE.id())
        {
            // The fields the client sends are not read, so every version is answered as accepted.
            send(client, new VersionResponse(true));
        }
        else if (id == MessageType.PLAYER_REGISTRATION_MESSAGE.id())
        {
            LoginResponseType result = accounts.containsKey(fields[0]) ? LoginResponseType.PLAYER_ALREADY_EXISTS : LoginResponseType.SUCCESS;
            if (result == LoginResponseType.SUCCESS) accounts.put(fields[0], fields[1]);
            send(client, new PlayerRegistrationResponseMessage(String.valueOf(result.id), address(), fields[0]));
        }
        else if (id == MessageType.PLAYER_LOGIN_MESSAGE.id())
        {
            String password = accounts.get(fields[0]);
            LoginResponseType result = password == null ? LoginResponseType.PLAYER_NOT_FOUND
                    : password.equals(fields[1]) ? LoginResponseType.SUCCESS : LoginResponseType.PASSWORD_INCORRECT;
            send(client, new PlayerLoginResponseMessage(String.valueOf(result.id), address(), fields[0]));
        }
        else if (id == MessageType.GUEST_LOGIN_MESSAGE.id())
        {
            // The guest id is the connection id from onOpen, so it matches the id used in the
            // lobby.
            send(client, new GuestLoginResponseMessage(address(), client.id));
        }
        else if (id == MessageType.PING_MESSAGE.id())
        {
            // Any reply makes the waiting room ready for Play.
            client.name = fields[0];
            send(client, new PingMessage("pong"));
        }
        else if (id == MessageType.PLAY_MESSAGE.id())
        {
            if (queued != null && queued != client)
            {
                new Match(queued, client);
                queued = null;
            }
            else
            {
                queued = client;
                send(client, new WaitGameMessage());
            }
        }
        else if (id == MessageType.CANCEL_PLAY_MESSAGE.id())
        {
            if (queued == client) queued = null;
        }
        else if (id == MessageType.PLAYER_JOINED_LOBBY.id())
        {
            joinLobby(client, fields[1]);
        }
        else if (id == MessageType.PLAYER_LEFT_LOBBY.id())
        {
            leaveLobby(client);
        }
        else if (id == MessageType.REQUEST_GAME.id())
        {
            // Ids are matched as decimal strings against lobby members only; a request for someone
            // not in the lobby is dropped without a reply.
            Client target = lobbyMember(fields[0]);
            if (target != null) send(target, new RequestGameMessage(client.id, client.name));
        }
        else if (id == MessageType.ACCEPT_GAME_INVITE.id())
        {
            Client inviter = lobbyMember(fields[0]);
            if (inviter != null)
            {
                leaveLobby(inviter);
                leaveLobby(client);
                new Match(inviter, client);
            }
        }
        else if (id == MessageType.DECINE_GAME_INVITE.id() || id == MessageType.CANCEL_GAME_INVITE.id())
        {
            // The client has no handler for a cancel, so both close the other side's dialog.
            Client other = lobbyMember(fields[0]);
            if (other != null) send(other, new DeclineGameMessage(client.id));
        }
        else if (client.match != null)
        {
            client.match.handle(client, id, fields);
        }
    }

    private String address()
    {
        return "localhost:" + getPort();
    }

    private static void send(Client client, Message message)
    {
        send(client, message.getMessageString());
    }

    private static void send(Client client, String frame)
    {
        if (client.socket.isOpen()) client.socket.send(frame);
    }

    // lobby

    /**
     * Both the waiting room and the lobby announce the same entry, so a member's repeat is
     * ignored. The list goes out a little later, once the lobby screen receives.
     */
    private void joinLobby(final Client client, String name)
    {
        if (lobby.contains(client)) return;
        client.name = name;
        for (Client other : lobby) send(other, new PlayerEnteredLobby(client.id, name));
        lobby.add(client);
        timer.schedule(new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (StandInGameServer.this)
                {
                    Map<Integer, String> list = new LinkedHashMap<Integer, String>();
                    for (Client other : lobby)
                    {
                        if (other != client) list.put(other.id, other.name);
                    }
                    if (lobby.contains(client) && !list.isEmpty()) send(client, new EnteredLobbyMessage(list));
                }
            }
        }, 200, TimeUnit.MILLISECONDS);
    }

    private void leaveLobby(Client client)
    {
        if (!lobby.remove(client)) return;
        for (Client other : lobby) send(other, new PlayerLeftLobby(client.id));
    }

    private Client lobbyMember(String id)
    {
        for (Client member : lobby)
        {
            if (String.valueOf(member.id).equals(id)) return member;
        }
        return null;
    }

    // match

    /**
     * One game on a 22x30 map, kept in seat 1's frame: seat 1's cannon at (11,23) at the bottom,
     * seat 0's at (11,6) at the top, water between. Seat 0 sees everything turned half round,
     * (x,y) to (21-x,29-y), and sends its points in that frame.
     */
    private class Match
    {
        private final int gameId;
        private final Client[] players;
        private final TileType[][] tiles = new TileType[TileWorld.WIDTH][TileWorld.HEIGHT];
        private final TileType[][] buildings = new TileType[TileWorld.WIDTH][TileWorld.HEIGHT];
        private final int[] gold = new int[2];
        private final List<int[]> persons = new ArrayList<>();
        /**
         * Countdown starts at 3, so the first four ticks send 3, 2, 1 and 0 before any time runs
         * down; with the defaults the match ends on tick 184, about 184 seconds after the timer
         * starts.
         */
        private int ready, loaded, countdown = 3, secondsLeft = matchSeconds, nextBall, nextPerson;
        private ScheduledFuture<?> ticks;
        private boolean ended;

        Match(Client first, Client second)
        {
            gameId = nextId++;
            players = new Client[]{first, second};
            for (int seat = 0; seat < 2; seat++)
            {
                players[seat].match = this;
                players[seat].seat = seat;
                send(players[seat], new GameStartMessage(gameId, seat, players[1 - seat].name));
            }
            for (int x = 0; x < TileWorld.WIDTH; x++)
            {
                for (int y = 0; y < TileWorld.HEIGHT; y++)
                {
                    // Rows 14 and 15 are water and the rest is grass. The crystals come in pairs
                    // that map onto each other under the half turn: (5,20) becomes (21-5, 29-20) =
                    // (16,9), and (16,26) becomes (5,3).
                    tiles[x][y] = y == 14 || y == 15 ? TileType.WATER01 : TileType.TALL_GRASS01;
                    buildings[x][y] = TileType.NONE;
                }
            }
            tiles[5][20] = tiles[16][9] = TileType.RED_CRYSTAL;
            tiles[16][26] = tiles[5][3] = TileType.RED_CRYSTAL;
            buildings[11][23] = TileType.CANNON_FAT;
            buildings[11][6] = TileType.CANNON_FAT_FLIP;
            for (int dx = -1; dx <= 1; dx++)
            {
                for (int dy = -1; dy <= 1; dy++)
                {
                    if (dx != 0 || dy != 0)
                    {
                        buildings[11 + dx][23 + dy] = TileType.BROWN_WALL_SINGLE;
                        buildings[11 + dx][6 + dy] = TileType.GREY_WALL_SINGLE;
                    }
                }
            }
        }

        void handle(Client client, int id, String[] fields)
        {
            int seat = client.seat;
            if (id == MessageType.PLAYER_READY_GAME.id() && ++ready == 2)
            {
                for (Client player : players) sendMap(player);
            }
            else if (id == MessageType.ALL_GAME_DATA_RECEIVED.id() && ++loaded == 2)
            {
                ticks = timer.scheduleAtFixedRate(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        tick();
                    }
                }, tickMillis, tickMillis, TimeUnit.MILLISECONDS);
            }
            else if (id == MessageType.SHOT_PLAYER.id())
            {
                shot(seat, Float.parseFloat(fields[1]), Float.parseFloat(fields[2]));
            }
            else if (id == MessageType.BUILD_WALL_MESSAGE.id())
            {
                for (int i = 1; i + 1 < fields.length; i += 2) buildWall(seat, point(seat, fields[i], fields[i + 1]));
                enclose(seat);
            }
            else if (id == MessageType.CAST_SPELL.id())
            {
                castSpell(seat, Integer.parseInt(fields[1]), fields);
            }
            else if (id == MessageType.QUIT_GAME_MESSAGE.id())
            {
                quit(client);
            }
        }

        /** Terrain, then buildings, then the done marker, in one frame in the player's frame. */
        private void sendMap(Client player)
        {
            StringBuilder frame = new StringBuilder();
            // The outer ring (x 0 and 21, y 0 and 29) is never sent, so the client only receives x
            // 1..20 and y 1..28.
            for (int x = 1; x < TileWorld.WIDTH - 1; x++)
            {
                for (int y = 1; y < TileWorld.HEIGHT - 1; y++)
                {
                    frame.append(new TileMessage(view(player.seat, x, y), tiles[x][y]).getMessageString()).append(Message.delimiter);
                    if (buildings[x][y] != TileType.NONE)
                        frame.append(new BuildingMessage(view(player.seat, x, y), buildings[x][y]).getMessageString()).append(Message.delimiter);
                }
            }
            send(player, frame + new AllGameDataSentMessage().getMessageString());
        }

        /** Countdown 3..0, then one tick a second with the time left and the gold held; 0 ends it. */
        private void tick()
        {
            synchronized (StandInGameServer.this)
            {
                if (ended) return;
                if (countdown >= 0)
                {
                    for (Client player : players) send(player, new CountdownMessage(countdown));
                    countdown--;
                    return;
                }
                secondsLeft--;
                movePersons();
                for (Client player : players) send(player, new OneSecondMessage(secondsLeft, gold[player.seat]));
                if (secondsLeft <= 0)
                {
                    // Each player gets its own score first (GameOverMessage: player, then enemy).
                    for (Client player : players)
                        send(player, new GameOverMessage(score(player.seat), score(1 - player.seat)));
                    end();
                }
            }
        }

        void quit(Client client)
        {
            if (ended) return;
            send(players[1 - client.seat], new OpponentDisconnectedMessage(String.valueOf(secondsLeft)));
            end();
        }

        private void end()
        {
            ended = true;
            if (ticks != null) ticks.cancel(false);
            for (Client player : players) player.match = null;
        }

        /**
         * Echoes the shot to both with the angle in seat 1's frame, then after the flight time
         * hits the landing tile: the shooter's cannon origin plus power along the angle, in stage
         * pixels of 32 per tile with y = 100 at the top.
         */
        private void shot(final int seat, float power, float angle)
        {
            float canonicalAngle = seat == 0 ? (float) (angle - Math.PI) : angle;
            for (Client player : players) send(player, new ShotMessageServer(gameId, power, canonicalAngle, nextBall++, seat));
            // Worked case: seat 1 with power 0 lands at x 336, y -656, which gives tile
            // (floor(336/32), ceil(756/32)) = (10, 24).
            double x = (seat == 0 ? 368 : 336) + power * Math.cos(angle);
            double y = (seat == 0 ? -624 : -656) + power * Math.sin(angle);
            final MapPoint target = view(seat, (int) Math.floor(x / 32), (int) Math.ceil((100 - y) / 32));
            // Flight time grows with the square of power: power 700 gives 800 + 3200*490000/700000
            // = 3040 ms.
            long flight = (long) (800 + 3200 * power * power / 700000);
            timer.schedule(new Runnable()
            {
                @Override
                public void run()
                {
                    synchronized (StandInGameServer.this)
                    {
                        if (!ended && inside(target.x, target.y)) hit(target.x, target.y);
                    }
                }
            }, flight, TimeUnit.MILLISECONDS);
        }

        private void hit(int x, int y)
        {
            for (Client player : players)
            {
                MapPoint p = view(player.seat, x, y);
                send(player, new TileDestroyedMessage(gameId, p.x, p.y, true, false, true));
            }
            if (TileType.wallTiles.contains(buildings[x][y])) setBuilding(x, y, TileType.NONE);
        }

        private void buildWall(int seat, MapPoint point)
        {
            if (inside(point.x, point.y))
                setBuilding(point.x, point.y, seat == 0 ? TileType.GREY_WALL_SINGLE : TileType.BROWN_WALL_SINGLE);
        }

        /**
         * Land on the builder's side that the walls cut off from the map edge becomes its floor;
         * a crystal there turns to gold instead.
         */
        private void enclose(int seat)
        {
            boolean[][] open = new boolean[TileWorld.WIDTH][TileWorld.HEIGHT];
            ArrayDeque<int[]> todo = new ArrayDeque<>();
            todo.add(new int[]{0, 0});
            while (!todo.isEmpty())
            {
                int[] c = todo.poll();
                // The fill starts at corner (0,0), which is never sent or built on, and spreads
                // through every cell that is not a wall. Any cell it does not reach counts as
                // enclosed.
                if (c[0] < 0 || c[1] < 0 || c[0] >= TileWorld.WIDTH || c[1] >= TileWorld.HEIGHT || open[c[0]][c[1]] || TileType.wallTiles.contains(buildings[c[0]][c[1]])) continue;
                open[c[0]][c[1]] = true;
                todo.add(new int[]{c[0] + 1, c[1]});
                todo.add(new int[]{c[0] - 1, c[1]});
                todo.add(new int[]{c[0], c[1] + 1});
                todo.add(new int[]{c[0], c[1] - 1});
            }
            TileType floor = seat == 0 ? TileType.GREY_FLOOR : TileType.BROWN_FLOOR;
            for (int x = 1; x < TileWorld.WIDTH - 1; x++)
            {
                // Seat 0 scans rows 1..13 and seat 1 scans rows 16..28, so the water rows and the
                // other side are never converted.
                for (int y = seat == 0 ? 1 : 16; y < (seat == 0 ? 14 : TileWorld.HEIGHT - 1); y++)
                {
                    if (open[x][y] || TileType.wallTiles.contains(buildings[x][y]) || tiles[x][y] == floor) continue;
                    if (tiles[x][y] == TileType.RED_CRYSTAL)
                    {
                        if (buildings[x][y] != TileType.GOLD02) gold[seat]++;
                        setBuilding(x, y, TileType.GOLD02);
                    }
                    else
                    {
                        tiles[x][y] = floor;
                        for (Client player : players) send(player, new TileMessage(view(player.seat, x, y), floor));
                    }
                }
            }
        }

        /** Each affected point is echoed to both; creature and bonus wall spells also place them. */
        private void castSpell(int seat, int spellId, String[] fields)
        {
            SpellType spell = SpellType.allTypesAndIds.get(spellId);
            for (int i = 2; i + 1 < fields.length; i += 2)
            {
                MapPoint point = point(seat, fields[i], fields[i + 1]);
                for (Client player : players)
                {
                    MapPoint p = view(player.seat, point.x, point.y);
                    send(player, new TileSpellMessage(gameId, spellId, seat, p.x, p.y));
                }
                if (spell == SpellType.SKELETONS || spell == SpellType.OGRES)
                {
                    int[] person = {nextPerson++, point.x, point.y, seat};
                    persons.add(person);
                    for (Client player : players)
                    {
                        MapPoint p = view(player.seat, point.x, point.y);
                        send(player, new PersonSpawnedMessage(person[0], p.x, p.y, spell == SpellType.SKELETONS ? 1 : 0));
                    }
                }
                else if (spell == SpellType.BONUS_WALLS)
                {
                    buildWall(seat, point);
                }
            }
            if (spell == SpellType.BONUS_WALLS) enclose(seat);
        }

        /**
         * Each creature steps toward the cannon of the side it was cast against. A wall stops it
         * and breaks, gold is stolen; either way, or at a cannon, the creature dies.
         */
        private void movePersons()
        {
            for (int[] person : new ArrayList<>(persons))
            {
                int targetY = person[3] == 0 ? 23 : 6;
                int x = person[1] + Integer.signum(11 - person[1]);
                // A creature first steps one column toward x 11 and only moves in y once it is in
                // that column. For example, (9,20) cast by seat 0 goes to (10,20), then (11,20),
                // then (11,21).
                int y = x == person[1] ? person[2] + Integer.signum(targetY - person[2]) : person[2];
                Message result = null;
                if (TileType.wallTiles.contains(buildings[x][y]))
                {
                    result = new PersonHitWallMessage(person[0]);
                    setBuilding(x, y, TileType.NONE);
                }
                else if (buildings[x][y] == TileType.GOLD02)
                {
                    result = new PersonStoleGold(person[0]);
                    gold[1 - person[3]]--;
                    setBuilding(x, y, TileType.NONE);
                }
                for (Client player : players)
                {
                    if (result != null) send(player, result);
                    MapPoint p = view(player.seat, x, y);
                    send(player, result == null && buildings[x][y] == TileType.NONE ? new PersonMovedMessage(person[0], p.x, p.y) : new PersonDiedMessage(person[0]));
                }
                // The position is still updated after removal, but removed creatures are never
                // read again.
                if (result != null || buildings[x][y] != TileType.NONE) persons.remove(person);
                person[1] = x;
                person[2] = y;
            }
        }

        private void setBuilding(int x, int y, TileType type)
        {
            buildings[x][y] = type;
            for (Client player : players) send(player, new BuildingMessage(view(player.seat, x, y), type));
        }

        private boolean inside(int x, int y)
        {
            return x > 0 && x < TileWorld.WIDTH - 1 && y > 0 && y < TileWorld.HEIGHT - 1;
        }

        private int score(int seat)
        {
            int count = 0;
            for (TileType[] column : tiles)
            {
                for (TileType type : column)
                {
                    if (type == (seat == 0 ? TileType.GREY_FLOOR : TileType.BROWN_FLOOR)) count++;
                }
            }
            return count;
        }

        /** A point as seen by the given seat; the turn is its own inverse. */
        private MapPoint view(int seat, int x, int y)
        {
            // Example: for seat 0, (0,0) becomes (21,29), and applying the turn again gives back
            // (0,0).
            return seat == 0 ? new MapPoint(TileWorld.WIDTH - 1 - x, TileWorld.HEIGHT - 1 - y, false, false) : new MapPoint(x, y, false, false);
        }

        private MapPoint point(int seat, String x, String y)
        {
            return view(seat, Integer.parseInt(x), Integer.parseInt(y));
        }
    }
}
