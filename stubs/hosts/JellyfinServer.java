/*
 * Stand-in for a Jellyfin media server, the outside host that JellyfinMediaSource talks to.
 * A real Jellyfin server cannot run here. This one keeps its own state in memory: users with passwords and
 * tokens, libraries, folders, items, per-user data (favourite, position, played), playlists. It serves only the
 * routes the client calls, the new ones and the legacy /Users/{id}/... fallbacks, on 127.0.0.1.
 * Plain JDK, no other library, so it also starts on its own:
 *     java stubs/hosts/JellyfinServer.java [port]      (two users' sample data; port 8096 by default, 0 = a free port)
 * Behaviour kept from the real server: tokens are issued per sign-in, and a new sign-in from the same device
 * replaces that device's token; a bad or missing token gives 401; userId of another user gives 403 (admins
 * excepted); Fields=ChildCount/MediaSources decide those fields in lists; a progress report past 90 % of the
 * runtime marks the item played and clears its position.
 */
package hosts;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Handles HTTP requests in memory: every request body is read in full, then logged and routed
 * inside one lock held on the server, so seeding methods, inspection calls and requests never
 * interleave and each sees a consistent state. A route throws Fail to answer with a bare status,
 * IllegalArgumentException to answer 400 with its message as text, and any other runtime fault
 * gives 500. Answers are built as ordered maps and lists, then turned into JSON by the class's own
 * writer, while request bodies go through its own tokenizer and parser. Users, items and data can
 * be seeded before start or while it runs.
 */
public final class JellyfinServer {
    public static final String SERVER_ID = "5e11f1a0000000000000000000000001";
    public static final String SERVER_NAME = "Test Jellyfin";
    /** The "Playlists" view; it holds every playlist and shows only to users who own one. */
    public static final String PLAYLISTS = "lib-playlists";
    static final long TICKS = 10_000_000L;
    static final Set<String> FOLDER_TYPES = Set.of("CollectionFolder", "Folder", "BoxSet", "Series", "Season",
            "MusicAlbum", "MusicArtist", "Playlist", "UserView");
    static final Pattern AUTH_FIELD = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    static final Pattern TOKEN = Pattern.compile("\\s*(?:([{}\\[\\]:,])|\"((?:[^\"\\\\]|\\\\.)*)\"|(-?[0-9][0-9.eE+-]*)|(true|false|null))");
    static final Pattern ESCAPE = Pattern.compile("\\\\(u[0-9a-fA-F]{4}|.)");
    static final String JSON = "application/json; charset=utf-8";

    public record User(String id, String name, String password, boolean admin) {
    }

    /** An item of the library. The setters return the item, so seeding reads as one line per item. */
    public static final class Item {
        public final String id, parentId, type, name;
        public final int added;
        public final List<String> entries = new ArrayList<>();
        public String owner, collectionType, container, artist;
        public Integer year, index;
        public long ticks;
        public boolean image;
        /** Subtitle streams: {index, title, codec, text}. */
        final List<Object[]> subtitles = new ArrayList<>();

        Item(String id, String parentId, String type, String name, int added) {
            this.id = id;
            this.parentId = parentId;
            this.type = type;
            this.name = name;
            this.added = added;
            image = !type.equals("Audio") && !type.equals("Playlist") && !type.equals("Folder");
        }

        public Item year(int value) { year = value; return this; }
        public Item index(int value) { index = value; return this; }
        public Item seconds(double value) { ticks = Math.round(value * TICKS); return this; }
        public Item container(String value) { container = value; return this; }
        public Item artist(String value) { artist = value; return this; }
        public Item image(boolean value) { image = value; return this; }

        /** Adds a subtitle stream; the video and audio streams take indexes 0 and 1. */
        public Item subtitle(String title, String codec, boolean text) {
            subtitles.add(new Object[] {subtitles.size() + 2, title, codec, text});
            return this;
        }
    }

    /** One user's data on one item. */
    public static final class Data {
        public boolean favourite, played;
        public long ticks;
        public int plays;
        long lastPlayed;

        public Data favourite(boolean value) { favourite = value; return this; }
        public Data played(boolean value) { played = value; return this; }
        public Data position(double seconds) { ticks = Math.round(seconds * TICKS); return this; }
    }

    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status) {
            super(null, null, false, false);
            this.status = status;
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();
        Item stream;
        long from, length;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final int requestedPort;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Item> items = new LinkedHashMap<>();
    private final Map<String, Data> data = new HashMap<>();
    /** token → {userId, deviceId}. */
    private final Map<String, String[]> tokens = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int sequence, clock;
    private HttpServer server;
    private ExecutorService executor;

    public JellyfinServer(int port) {
        requestedPort = port;
        library(PLAYLISTS, "Playlists", "playlists").image(false);
    }

    // ---- seeding and inspection (for starts and tests) ----

    public synchronized JellyfinServer user(String id, String name, String password, boolean admin) {
        users.put(id, new User(id, name, password, admin));
        return this;
    }

    public synchronized Item library(String id, String name, String collectionType) {
        Item library = item(id, null, "CollectionFolder", name);
        library.collectionType = collectionType;
        return library;
    }

    public synchronized Item item(String id, String parentId, String type, String name) {
        Item item = new Item(id, parentId, type, name, ++sequence);
        items.put(id, item);
        return item;
    }

    public synchronized Item playlist(String id, String ownerId, String name, String... itemIds) {
        Item playlist = item(id, PLAYLISTS, "Playlist", name);
        playlist.owner = ownerId;
        playlist.entries.addAll(Arrays.asList(itemIds));
        return playlist;
    }

    /** The user's data on the item, created on first use; seeding and tests read and write it. */
    public synchronized Data data(String userId, String itemId) {
        return data.computeIfAbsent(userId + "/" + itemId, k -> new Data());
    }

    public synchronized Item get(String itemId) {
        return items.get(itemId);
    }

    /** Ends every sign-in, as an expired session does: the next call with an old token gets 401. */
    public synchronized void revokeTokens() {
        tokens.clear();
    }

    /** Every request so far as "METHOD /raw/path?rawquery". */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    public synchronized JellyfinServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) {
        try (exchange) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            Reply reply;
            try {
                synchronized (this) {
                    log.add(method + " " + path + (query == null ? "" : "?" + query));
                    reply = route(method, segments(path), parameters(query), exchange.getRequestHeaders(), body);
                }
            } catch (Fail fail) {
                reply = new Reply(fail.status, null, null);
            } catch (IllegalArgumentException bad) {
                reply = new Reply(400, "text/plain; charset=utf-8", String.valueOf(bad.getMessage()).getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException fault) {
                fault.printStackTrace();
                reply = new Reply(500, null, null);
            }
            send(exchange, method, reply);
        } catch (IOException ignored) {
            // The client went away; the exchange is closed.
        }
    }

    private static void send(HttpExchange exchange, String method, Reply reply) throws IOException {
        Headers headers = exchange.getResponseHeaders();
        reply.headers.forEach(headers::set);
        if (reply.type != null) headers.set("Content-Type", reply.type);
        long length = reply.stream != null ? reply.length : reply.body == null ? 0 : reply.body.length;
        if (length == 0 || method.equals("HEAD")) {
            if (length > 0) headers.set("Content-Length", Long.toString(length));
            exchange.sendResponseHeaders(reply.status, -1);
            return;
        }
        exchange.sendResponseHeaders(reply.status, length);
        OutputStream out = exchange.getResponseBody();
        if (reply.stream == null) {
            out.write(reply.body);
            return;
        }
        byte[] buffer = new byte[65536];
        for (long offset = reply.from, end = reply.from + reply.length; offset < end; ) {
            int n = (int) Math.min(buffer.length, end - offset);
            for (int i = 0; i < n; i++) buffer[i] = streamByte(reply.stream.id, offset + i);
            out.write(buffer, 0, n);
            offset += n;
        }
    }

    private Reply route(String method, List<String> p, Map<String, String> q, Headers headers, byte[] body) {
        boolean get = method.equals("GET") || method.equals("HEAD");
        boolean post = method.equals("POST");
        boolean delete = method.equals("DELETE");
        if (post && match(p, "Users", "AuthenticateByName")) return authenticate(headers, body);
        // Reads the token only from the MediaBrowser fields of the Authorization header, unlike
        // the real Jellyfin server, which also takes it from an X-Emby-Token header or an api_key
        // query parameter, so a client that sends the token only in those ways gets 401 here.
        String[] session = tokens.get(authFields(headers).get("token"));
        if (session == null) throw new Fail(401);
        User u = users.get(session[0]);
        if (get && match(p, "Users", "Me")) return ok(userDto(u));
        // A legacy path /Users/{id}/X is served as the new route X with userId={id}.
        String userId = q.get("userid");
        boolean legacy = p.size() > 2 && p.get(0).equalsIgnoreCase("Users");
        if (legacy) {
            userId = p.get(1);
            p = new ArrayList<>(p.subList(2, p.size()));
            if (match(p, "Views")) p.set(0, "UserViews");
            else if (match(p, "Items", "Resume")) p.set(0, "UserItems");
            else if (match(p, "FavoriteItems", "*")) p.set(0, "UserFavoriteItems");
            else if (!p.get(0).equalsIgnoreCase("Items") || !get) throw new Fail(404);
        }
        if (get && match(p, "UserViews")) return ok(page(views(target(u, userId)), target(u, userId), Set.of(), 0, 0));
        if (get && match(p, "UserItems", "Resume")) return ok(resume(target(u, userId), q));
        if (get && match(p, "Items", "Latest")) return ok(latest(target(u, userId), q));
        if (get && match(p, "Items")) return ok(query(target(u, userId), q));
        if (get && match(p, "Items", "*")) return ok(dto(find(p.get(1), target(u, userId)), target(u, userId), true, true));
        if ((post || delete) && match(p, "UserFavoriteItems", "*")) return favourite(target(u, userId), p.get(1), post);
        if (legacy) throw new Fail(404);
        if (delete && match(p, "Items", "*")) return deleteItem(u, find(p.get(1), u));
        if (get && match(p, "Items", "*", "Images", "Primary")) return image(find(p.get(1), u));
        if (post && match(p, "Playlists")) return createPlaylist(u, body);
        if (post && match(p, "Playlists", "*", "Items")) return addToPlaylist(u, p.get(1), q);
        if (post && match(p, "Sessions", "Playing")) return progress(u, body);
        if (post && match(p, "Sessions", "Playing", "Progress")) return progress(u, body);
        if (get && p.size() == 3 && (p.get(0).equalsIgnoreCase("Videos") || p.get(0).equalsIgnoreCase("Audio"))
                && p.get(2).toLowerCase(Locale.ROOT).matches("stream(\\.\\w+)?")) {
            return stream(find(p.get(1), u), q.get("mediasourceid"), headers.getFirst("Range"));
        }
        // Only the Stream.vtt form of the subtitle route is served, unlike the real server, which
        // also accepts other formats such as srt or ass in the last segment and converts the track
        // to the format asked for.
        if (get && match(p, "Videos", "*", "*", "Subtitles", "*", "Stream.vtt")) return subtitles(find(p.get(1), u), p.get(2), p.get(4));
        throw new Fail(404);
    }

    private Reply authenticate(Headers headers, byte[] body) {
        Map<String, String> auth = authFields(headers);
        for (String field : List.of("client", "device", "deviceid", "version")) {
            if (auth.get(field) == null) throw new IllegalArgumentException("Authorization lacks " + field);
        }
        Map<?, ?> request = object(body);
        String name = string(request, "Username");
        String password = string(request, "Pw");
        if (name == null) throw new IllegalArgumentException("Username is required");
        User u = users.values().stream().filter(x -> x.name().equalsIgnoreCase(name)).findFirst().orElse(null);
        if (u == null || !u.password().equals(password == null ? "" : password)) throw new Fail(401);
        String device = auth.get("deviceid");
        tokens.values().removeIf(s -> s[0].equals(u.id()) && s[1].equals(device));
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        tokens.put(token, new String[] {u.id(), device});
        return ok(map("User", userDto(u), "SessionInfo", map("Id", HexFormat.of().formatHex(device.getBytes(StandardCharsets.UTF_8)), "UserId", u.id(),
                "UserName", u.name(), "Client", auth.get("client"), "DeviceName", auth.get("device"), "DeviceId", device,
                "ApplicationVersion", auth.get("version")), "AccessToken", token, "ServerId", SERVER_ID));
    }

    /** The user whose data a call asks for: the caller unless another id is given, which only admins may. */
    private User target(User caller, String userId) {
        if (userId == null || userId.isEmpty()) return caller;
        User t = users.get(userId);
        if (t == null) throw new Fail(404);
        if (t != caller && !caller.admin()) throw new Fail(403);
        return t;
    }

    private Item find(String id, User u) {
        Item item = items.get(id);
        if (item == null || !visible(item, u)) throw new Fail(404);
        return item;
    }

    private static boolean visible(Item item, User u) {
        return item.owner == null || item.owner.equals(u.id());
    }

    private List<Item> views(User u) {
        List<Item> views = items.values().stream().filter(i -> i.parentId == null && !i.id.equals(PLAYLISTS)).collect(Collectors.toList());
        // The playlists view comes last, and only for users who own a playlist.
        if (!children(items.get(PLAYLISTS), u).isEmpty()) views.add(items.get(PLAYLISTS));
        return views;
    }

    private List<Item> children(Item folder, User u) {
        if (folder.type.equals("Playlist")) {
            return folder.entries.stream().map(items::get).filter(Objects::nonNull).collect(Collectors.toList());
        }
        return items.values().stream().filter(i -> folder.id.equals(i.parentId) && visible(i, u)).collect(Collectors.toList());
    }

    private List<Item> descendants(Item folder, User u) {
        List<Item> all = new ArrayList<>();
        for (Item child : children(folder, u)) {
            all.add(child);
            if (isFolder(child) && !folder.type.equals("Playlist")) all.addAll(descendants(child, u));
        }
        return all;
    }

    /** GET /Items: ParentId (children, or descendants with Recursive), else Recursive (all), else the views. */
    private Map<String, Object> query(User u, Map<String, String> q) {
        List<Item> list;
        String parent = q.get("parentid");
        boolean recursive = "true".equalsIgnoreCase(q.get("recursive"));
        if (parent != null) {
            Item folder = find(parent, u);
            list = recursive ? descendants(folder, u) : children(folder, u);
            // A playlist keeps its own order; other listings follow SortBy.
            if (q.containsKey("sortby") && !folder.type.equals("Playlist")) list.sort(Comparator
                    .comparingInt((Item i) -> parentIndex(i) == null ? 0 : parentIndex(i))
                    .thenComparingInt(i -> i.index == null ? 0 : i.index)
                    .thenComparing(i -> i.name.toLowerCase(Locale.ROOT)));
        } else if (recursive) {
            list = items.values().stream().filter(i -> i.parentId != null && visible(i, u)).collect(Collectors.toList());
        } else {
            list = views(u);
        }
        Set<String> types = csv(q.get("includeitemtypes"));
        Set<String> media = csv(q.get("mediatypes"));
        Set<String> filters = csv(q.get("filters"));
        String term = q.get("searchterm") == null ? null : q.get("searchterm").toLowerCase(Locale.ROOT);
        list = list.stream()
                .filter(i -> types.isEmpty() || types.contains(i.type.toLowerCase(Locale.ROOT)))
                .filter(i -> media.isEmpty() || media.contains(String.valueOf(mediaType(i)).toLowerCase(Locale.ROOT)))
                .filter(i -> !filters.contains("isfavorite") || read(u, i).favourite)
                .filter(i -> term == null || i.name.toLowerCase(Locale.ROOT).contains(term))
                .collect(Collectors.toList());
        return page(list, u, csv(q.get("fields")), number(q.get("startindex")), number(q.get("limit")));
    }

    /** Items with a stored position, the last played first. */
    private Map<String, Object> resume(User u, Map<String, String> q) {
        Set<String> media = csv(q.get("mediatypes"));
        List<Item> list = items.values().stream()
                .filter(i -> mediaType(i) != null && visible(i, u) && read(u, i).ticks > 0)
                .filter(i -> media.isEmpty() || media.contains(mediaType(i).toLowerCase(Locale.ROOT)))
                .sorted(Comparator.comparingLong((Item i) -> read(u, i).lastPlayed).reversed())
                .collect(Collectors.toList());
        // StartIndex is ignored here and the page always starts at 0, unlike the real resume
        // route, which honours startIndex.
        return page(list, u, csv(q.get("fields")), 0, number(q.get("limit")));
    }

    /** Latest media items, the newest first: a bare array, as the real route answers. */
    private List<Object> latest(User u, Map<String, String> q) {
        // Every playable item is listed on its own, newest first, and ParentId and
        // IncludeItemTypes are ignored. The real Latest route honours both and by default groups
        // new episodes and tracks under their series or album.
        List<Item> list = items.values().stream().filter(JellyfinServer::playable)
                .sorted(Comparator.comparingInt((Item i) -> i.added).reversed()).collect(Collectors.toList());
        int limit = number(q.get("limit"));
        Set<String> fields = csv(q.get("fields"));
        return list.stream().limit(limit > 0 ? limit : 20)
                .map(i -> dto(i, u, fields.contains("childcount"), fields.contains("mediasources"))).collect(Collectors.toList());
    }

    private Map<String, Object> page(List<Item> list, User u, Set<String> fields, int start, int limit) {
        List<Object> out = list.stream().skip(start).limit(limit > 0 ? limit : Long.MAX_VALUE)
                .map(i -> dto(i, u, fields.contains("childcount"), fields.contains("mediasources")))
                .collect(Collectors.toList());
        return map("Items", out, "TotalRecordCount", list.size(), "StartIndex", start);
    }

    private Reply favourite(User u, String itemId, boolean on) {
        Item item = find(itemId, u);
        Data d = data(u.id(), item.id);
        d.favourite = on;
        return ok(userData(d, item));
    }

    private Reply createPlaylist(User u, byte[] body) {
        Map<?, ?> request = object(body);
        String name = string(request, "Name");
        if (name == null || name.isBlank()) throw new IllegalArgumentException("Name is required");
        User owner = target(u, string(request, "UserId"));
        List<String> ids = new ArrayList<>();
        if (request.get("Ids") instanceof List<?> list) for (Object id : list) ids.add(find(String.valueOf(id), owner).id);
        Item playlist = playlist(UUID.nameUUIDFromBytes(("playlist" + sequence).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", ""), owner.id(), name, ids.toArray(new String[0]));
        return ok(map("Id", playlist.id));
    }

    private Reply addToPlaylist(User u, String playlistId, Map<String, String> q) {
        Item playlist = find(playlistId, u);
        if (!playlist.type.equals("Playlist")) throw new Fail(404);
        if (!target(u, q.get("userid")).id.equals(playlist.owner)) throw new Fail(403);
        List<String> ids = new ArrayList<>();
        for (String id : split(q.get("ids"))) ids.add(find(id, u).id);
        playlist.entries.addAll(ids);
        return new Reply(204, null, null);
    }

    /** /Sessions/Playing and /Sessions/Playing/Progress: the position is stored as the user's resume point. */
    private Reply progress(User u, byte[] body) {
        Map<?, ?> request = object(body);
        String itemId = string(request, "ItemId");
        if (itemId == null) throw new IllegalArgumentException("ItemId is required");
        Item item = find(itemId, u);
        Data d = data(u.id(), item.id);
        d.lastPlayed = ++clock;
        if (request.get("PositionTicks") instanceof Number ticks) {
            if (item.ticks > 0 && ticks.longValue() >= item.ticks / 10 * 9) {
                d.played = true;
                d.plays++;
                d.ticks = 0;
            } else {
                d.ticks = ticks.longValue();
            }
        }
        return new Reply(204, null, null);
    }

    private Reply deleteItem(User u, Item item) {
        // Admins delete anything but a library; others only their own playlists.
        if (item.parentId == null || !u.admin() && !u.id().equals(item.owner)) throw new Fail(403);
        Set<String> gone = new LinkedHashSet<>(List.of(item.id));
        for (int before = 0; before != gone.size(); ) {
            before = gone.size();
            for (Item i : items.values()) if (gone.contains(i.parentId)) gone.add(i.id);
        }
        // Only the in-memory entries go: the item, everything below it, its place in every
        // playlist and every user's data on it. The real server also deletes the media files from
        // disk.
        items.keySet().removeAll(gone);
        items.values().forEach(i -> i.entries.removeAll(gone));
        data.keySet().removeIf(k -> gone.contains(k.substring(k.indexOf('/') + 1)));
        return new Reply(204, null, null);
    }

    private Reply image(Item item) {
        if (!item.image) throw new Fail(404);
        // Always a 16×16 PNG of one colour derived from the item id, whatever query is given,
        // unlike the real server, which returns the stored artwork and scales or re-encodes it for
        // sizing parameters such as maxWidth and quality.
        Reply reply = new Reply(200, "image/png", png(0xFFFFFF & item.id.hashCode() | 0x404040));
        reply.headers.put("Cache-Control", "public");
        return reply;
    }

    /** Deterministic bytes made from the item id, 1000 bytes a second plus 4 KiB; a Range gives 206. */
    private Reply stream(Item item, String mediaSourceId, String range) {
        if (!playable(item)) throw new Fail(404);
        if (mediaSourceId != null && !mediaSourceId.equals(item.id)) throw new Fail(404);
        // The body is computed from the item id by streamByte rather than read from a media file,
        // and every query parameter except MediaSourceId is ignored, so nothing is ever
        // transcoded, unlike the real stream routes. For example, Sintel at 888 seconds gives 4096
        // + 888 × 1000 = 892096 bytes.
        long total = streamLength(item);
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        long from = 0, to = total - 1;
        int status = 200;
        Reply reply;
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, total - Long.parseLong(m.group(2)));
            } else {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from >= total || from > to) {
                reply = new Reply(416, null, null);
                reply.headers.put("Content-Range", "bytes */" + total);
                return reply;
            }
            status = 206;
        }
        reply = new Reply(status, contentType(item), null);
        reply.stream = item;
        reply.from = from;
        reply.length = to - from + 1;
        reply.headers.put("Accept-Ranges", "bytes");
        if (status == 206) reply.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + total);
        return reply;
    }

    private Reply subtitles(Item item, String mediaSourceId, String index) {
        if (!mediaSourceId.equals(item.id)) throw new Fail(404);
        Object[] track = item.subtitles.stream().filter(s -> String.valueOf(s[0]).equals(index)).findFirst().orElse(null);
        if (track == null || !(Boolean) track[3]) throw new Fail(404);
        // The text is three fixed cues naming the item and the track, whatever the track is,
        // unlike the real server, which sends the subtitle track's own text.
        StringBuilder vtt = new StringBuilder("WEBVTT\n");
        for (int cue = 0; cue < 3; cue++) {
            vtt.append(String.format("\n%d\n00:00:%02d.000 --> 00:00:%02d.500\n%s (%s) %d\n", cue + 1, cue * 4 + 1, cue * 4 + 4,
                    item.name, track[1], cue + 1));
        }
        return new Reply(200, "text/vtt; charset=utf-8", vtt.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- item JSON ----

    private Map<String, Object> dto(Item i, User u, boolean childCount, boolean sources) {
        Item parent = i.parentId == null ? null : items.get(i.parentId);
        Item series = ancestor(i, "Series");
        Item album = i.type.equals("Audio") && parent != null && parent.type.equals("MusicAlbum") ? parent : null;
        String albumArtist = i.type.equals("MusicAlbum") ? i.artist : album == null ? null : album.artist;
        String artist = i.artist != null ? i.artist : albumArtist;
        Map<String, Object> o = map("Name", i.name, "ServerId", SERVER_ID, "Id", i.id, "Type", i.type, "IsFolder", isFolder(i),
                "ParentId", i.parentId, "CollectionType", i.collectionType, "MediaType", mediaType(i),
                "RunTimeTicks", i.ticks > 0 ? i.ticks : null, "ProductionYear", i.year, "IndexNumber", i.index,
                "ParentIndexNumber", parentIndex(i), "SeriesName", series == null ? null : series.name,
                "SeriesId", series == null ? null : series.id, "Album", album == null ? null : album.name,
                "AlbumId", album == null ? null : album.id, "AlbumArtist", albumArtist,
                "Artists", artist == null ? null : List.of(artist),
                "ImageTags", i.image ? map("Primary", Integer.toHexString(i.id.hashCode())) : map(),
                "UserData", userData(read(u, i), i));
        if (childCount && isFolder(i)) o.put("ChildCount", children(i, u).size());
        if (sources && playable(i)) {
            boolean video = mediaType(i).equals("Video");
            List<Object> streams = new ArrayList<>();
            if (video) streams.add(map("Type", "Video", "Index", 0, "Codec", "h264"));
            streams.add(map("Type", "Audio", "Index", video ? 1 : 0, "Codec", video ? "aac" : i.container));
            for (Object[] s : i.subtitles) {
                streams.add(map("Type", "Subtitle", "Index", s[0], "DisplayTitle", s[1], "Codec", s[2],
                        "IsTextSubtitleStream", s[3], "IsExternal", false));
            }
            o.put("MediaSources", List.of(map("Protocol", "File", "Id", i.id, "Type", "Default", "Container", i.container,
                    "Name", i.name, "RunTimeTicks", i.ticks, "Size", streamLength(i), "SupportsDirectStream", true,
                    "MediaStreams", streams)));
        }
        return o;
    }

    private static Map<String, Object> userData(Data d, Item i) {
        return map("PlaybackPositionTicks", d.ticks, "PlayCount", d.plays, "IsFavorite", d.favourite, "Played", d.played,
                "Key", i.id, "ItemId", i.id);
    }

    private static Map<String, Object> userDto(User u) {
        return map("Name", u.name(), "ServerId", SERVER_ID, "ServerName", SERVER_NAME, "Id", u.id(), "HasPassword", !u.password().isEmpty(),
                "HasConfiguredPassword", !u.password().isEmpty(), "Policy", map("IsAdministrator", u.admin()));
    }

    private Data read(User u, Item i) {
        Data d = data.get(u.id() + "/" + i.id);
        return d == null ? new Data() : d;
    }

    /** The nearest folder above the item that has the given type. */
    private Item ancestor(Item i, String type) {
        for (Item a = i.parentId == null ? null : items.get(i.parentId); a != null; a = a.parentId == null ? null : items.get(a.parentId)) {
            if (a.type.equals(type)) return a;
        }
        return null;
    }

    private Integer parentIndex(Item i) {
        Item season = i.type.equals("Episode") ? ancestor(i, "Season") : null;
        return season == null ? null : season.index;
    }

    static boolean isFolder(Item i) {
        return FOLDER_TYPES.contains(i.type);
    }

    static String mediaType(Item i) {
        switch (i.type) {
            case "Movie": case "Episode": case "Video": case "MusicVideo": case "Trailer": return "Video";
            case "Audio": case "AudioBook": return "Audio";
            case "Photo": return "Photo";
            default: return null;
        }
    }

    static boolean playable(Item i) {
        return "Video".equals(mediaType(i)) || "Audio".equals(mediaType(i));
    }

    static String contentType(Item i) {
        String container = i.container == null ? "" : i.container.split(",")[0];
        switch (container) {
            case "mp4": return "video/mp4";
            case "mkv": return "video/x-matroska";
            case "webm": return "video/webm";
            case "mp3": return "audio/mpeg";
            case "flac": return "audio/flac";
            default: return "application/octet-stream";
        }
    }

    public static long streamLength(Item i) {
        return 4096 + i.ticks / TICKS * 1000;
    }

    /** Byte {@code offset} of the item's stream; tests can check what they received against it. */
    public static byte streamByte(String itemId, long offset) {
        long x = (offset + 1) * 0x9E3779B97F4A7C15L ^ itemId.hashCode();
        x ^= x >>> 29;
        return (byte) (x ^ x >>> 13);
    }

    /** A 16×16 PNG of one colour. */
    static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- small helpers: paths, queries, headers, JSON ----

    /** Path segments, decoded one by one (so "%2F" stays inside its segment). */
    static List<String> segments(String rawPath) {
        List<String> out = new ArrayList<>();
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) out.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Query parameters with lower-case names (the real server ignores their case). */
    static Map<String, String> parameters(String rawQuery) {
        Map<String, String> out = new HashMap<>();
        if (rawQuery == null) return out;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Segment-by-segment match ignoring case; "*" matches any non-empty segment. */
    static boolean match(List<String> path, String... pattern) {
        if (path.size() != pattern.length) return false;
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].equals("*") ? path.get(i).isEmpty() : !pattern[i].equalsIgnoreCase(path.get(i))) return false;
        }
        return true;
    }

    /** The fields of "Authorization: MediaBrowser Client="…", …, Token="…"", names in lower case. */
    static Map<String, String> authFields(Headers headers) {
        Map<String, String> out = new HashMap<>();
        String value = headers.getFirst("Authorization");
        if (value == null || !value.trim().startsWith("MediaBrowser ")) return out;
        for (Matcher m = AUTH_FIELD.matcher(value); m.find(); ) out.put(m.group(1).toLowerCase(Locale.ROOT), m.group(2));
        return out;
    }

    static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.isBlank()) out.add(s.trim());
        return out;
    }

    static Set<String> csv(String value) {
        return split(value).stream().map(s -> s.toLowerCase(Locale.ROOT)).collect(Collectors.toSet());
    }

    static int number(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** An ordered map of the given key/value pairs; null values are left out, as the real server does. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) if (pairs[i + 1] != null) out.put((String) pairs[i], pairs[i + 1]);
        return out;
    }

    static Reply ok(Object value) {
        StringBuilder b = new StringBuilder();
        write(b, value);
        return new Reply(200, JSON, b.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void write(StringBuilder b, Object value) {
        if (value == null) {
            b.append("null");
        } else if (value instanceof String s) {
            b.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        } else if (value instanceof Map<?, ?> m) {
            b.append('{');
            m.forEach((k, v) -> {
                if (b.charAt(b.length() - 1) != '{') b.append(',');
                write(b, k);
                b.append(':');
                write(b, v);
            });
            b.append('}');
        } else if (value instanceof List<?> l) {
            b.append('[');
            for (int i = 0; i < l.size(); i++) {
                if (i > 0) b.append(',');
                write(b, l.get(i));
            }
            b.append(']');
        } else {
            b.append(value);
        }
    }

    /** The request body as a JSON object (strings, numbers as Long or Double, booleans, null, arrays, objects). */
    static Map<?, ?> object(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        List<Object> tokens = new ArrayList<>();
        Matcher m = TOKEN.matcher(text);
        for (int at = 0; at < text.length(); at = m.end()) {
            if (!m.find(at) || m.start() != at) throw new IllegalArgumentException("bad JSON at " + at);
            tokens.add(m.group(1) != null ? (Object) m.group(1).charAt(0) : m.group(2) != null ? unescape(m.group(2))
                    : m.group(3) != null ? (m.group(3).matches("-?\\d+") ? (Object) Long.parseLong(m.group(3)) : (Object) Double.parseDouble(m.group(3)))
                    : m.group(4).equals("null") ? null : Boolean.valueOf(m.group(4)));
        }
        Iterator<Object> it = tokens.iterator();
        try {
            if (value(it.next(), it) instanceof Map<?, ?> object && !it.hasNext()) return object;
        } catch (NoSuchElementException end) {
            // falls through to the error below
        }
        throw new IllegalArgumentException("a JSON object is expected");
    }

    static String string(Map<?, ?> object, String key) {
        Object value = object.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The value that starts with token t; punctuation tokens are Characters, so a string "," is not a comma. */
    private static Object value(Object t, Iterator<Object> it) {
        if (!(t instanceof Character c)) return t;
        if (c != '{' && c != '[') throw new IllegalArgumentException("bad JSON");
        Character close = c == '{' ? '}' : ']';
        Map<String, Object> object = new LinkedHashMap<>();
        List<Object> array = new ArrayList<>();
        Object next = it.next();
        while (!close.equals(next)) {
            if (c == '[') {
                array.add(value(next, it));
            } else if (next instanceof String key && Character.valueOf(':').equals(it.next())) {
                object.put(key, value(it.next(), it));
            } else {
                throw new IllegalArgumentException("bad JSON object");
            }
            next = it.next();
            if (!close.equals(next) && !Character.valueOf(',').equals(next)) throw new IllegalArgumentException("bad JSON");
            if (!close.equals(next)) next = it.next();
        }
        return c == '{' ? object : array;
    }

    static String unescape(String s) {
        return ESCAPE.matcher(s).replaceAll(r -> {
            String e = r.group(1);
            int simple = "btnfr".indexOf(e.charAt(0));
            char x = e.length() > 1 ? (char) Integer.parseInt(e.substring(1), 16) : simple >= 0 ? "\b\t\n\f\r".charAt(simple) : e.charAt(0);
            return Matcher.quoteReplacement(String.valueOf(x));
        });
    }

    // ---- sample data and start ----

    /** Two users' sample data: alice (admin) and bob, three libraries, and a playlist each. */
    public static JellyfinServer sample(int port) {
        JellyfinServer s = new JellyfinServer(port);
        s.user("user-alice", "alice", "wonderland", true).user("user-bob", "bob", "builder", false);
        s.library("lib-movies", "Movies", "movies");
        s.item("movie-sintel", "lib-movies", "Movie", "Sintel").year(2010).seconds(888).container("mkv")
                .subtitle("English", "subrip", true).subtitle("Deutsch", "ass", true).subtitle("English (image)", "PGSSUB", false);
        s.item("movie-bbb", "lib-movies", "Movie", "Big Buck Bunny").year(2008).seconds(596).container("mp4");
        s.item("movie-tears", "lib-movies", "Movie", "Tears of Steel").year(2012).seconds(734).container("mkv,webm")
                .subtitle("English", "webvtt", true);
        s.item("folder-shorts", "lib-movies", "Folder", "Shorts");
        s.item("movie-elephants", "folder-shorts", "Movie", "Elephants Dream").year(2006).seconds(654).container("mp4");
        s.item("photo-poster", "folder-shorts", "Photo", "Poster");
        s.library("lib-shows", "Shows", "tvshows");
        s.item("series-cosmos", "lib-shows", "Series", "Cosmos Laundromat").year(2015);
        s.item("season-cosmos-1", "series-cosmos", "Season", "Season 1").index(1);
        s.item("ep-cosmos-2", "season-cosmos-1", "Episode", "Second Cycle").index(2).seconds(610).container("mkv");
        s.item("ep-cosmos-1", "season-cosmos-1", "Episode", "First Cycle").index(1).seconds(732).container("mkv")
                .subtitle("English", "subrip", true);
        s.item("ep-cosmos-3", "season-cosmos-1", "Episode", "Third Cycle").index(3).seconds(655).container("mkv");
        s.library("lib-music", "Music", "music");
        s.item("album-goldberg", "lib-music", "MusicAlbum", "Goldberg Variations").year(2012).artist("Kimiko Ishizaka");
        s.item("track-aria", "album-goldberg", "Audio", "Aria").index(1).seconds(246).container("flac");
        s.item("track-var1", "album-goldberg", "Audio", "Variatio 1").index(2).seconds(102).container("flac");
        s.item("track-var2", "album-goldberg", "Audio", "Variatio 2").index(3).seconds(95).container("flac");
        s.item("album-nocturnes", "lib-music", "MusicAlbum", "Nocturnes").year(2019).artist("Café Ensemble");
        s.item("track-nocturne-1", "album-nocturnes", "Audio", "Nocturne in E-flat").index(1).seconds(270).container("mp3");
        s.item("track-nocturne-2", "album-nocturnes", "Audio", "Nocturne in C-sharp minor").index(2).seconds(241).container("mp3");
        s.data("user-alice", "movie-sintel").favourite(true);
        s.data("user-alice", "album-goldberg").favourite(true);
        s.data("user-alice", "movie-bbb").position(120).lastPlayed = ++s.clock;
        s.data("user-alice", "track-aria").position(30).lastPlayed = ++s.clock;
        s.data("user-alice", "ep-cosmos-1").played(true).plays = 1;
        s.data("user-bob", "movie-bbb").favourite(true);
        s.data("user-bob", "track-nocturne-1").favourite(true);
        s.data("user-bob", "ep-cosmos-2").position(300).lastPlayed = ++s.clock;
        s.data("user-bob", "movie-tears").played(true).plays = 1;
        s.playlist("playlist-alice", "user-alice", "Movie night", "movie-sintel", "movie-bbb");
        s.playlist("playlist-bob", "user-bob", "Road trip", "track-aria", "track-nocturne-1");
        return s;
    }

    public static void main(String[] args) throws IOException {
        JellyfinServer s = sample(args.length > 0 ? Integer.parseInt(args[0]) : 8096).start();
        System.out.println("Jellyfin stand-in at " + s.url());
        for (User u : s.users.values()) {
            System.out.println("  user " + u.name() + " / " + u.password() + " (id " + u.id() + (u.admin() ? ", admin)" : ")"));
        }
    }
}
