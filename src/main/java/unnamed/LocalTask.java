/*
 * Runs ten separate jobs inside one SuspendLambda: SSDP discovery of media servers, clearing a
 * selection, running a blocking task, reading a server's device description to find its
 * ContentDirectory control URL, two kinds of file deletion, a computation, parsing an M3U playlist
 * into media items, calling a callback, and resetting a state cell. invoke copies the task through
 * create, which casts the target to the label's type, and then calls invokeSuspend on the copy.
 * Each branch first rethrows a failed resume value through throwOnFailure. No branch suspends, so
 * every call runs to its end on the calling thread. Failures leave unwrapped through sneakyThrow.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Runs one of ten unrelated background jobs, chosen by label. The target must be the type that create
 * casts to for that label.
 */
public final class LocalTask extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Values 0 to 8 each select their own branch, and any other value falls to the default branch,
     * which create turns into label 9.
     */
    public final byte label;

    /**
     * Each branch casts this to its own type, so a target of the wrong type fails with
     * ClassCastException in create or in invokeSuspend.
     */
    public final Object target;

    /**
     * The label picks both the target's expected type and the branch of invokeSuspend that runs. create relies on
     * the same mapping.
     */
    public LocalTask(Object obj, Continuation continuation, byte b) {
        // Arity 2 matches the two parameters of invoke, the scope and the continuation.
        super(2, continuation);
        this.label = b;
        this.target = obj;
    }

    /**
     * Each call builds a fresh task through create and runs invokeSuspend with unit. Labels 1, 2, 8 and above
     * discard its result and return unit instead.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {

        byte b = this.label;
        Unit unit = Unit.INSTANCE;
        // The scope is handed to create, which ignores it, so only the continuation reaches the
        // new task.
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // Labels 0 and 3 to 7 pass on what invokeSuspend returns, such as the server pairs for 0
        // or the media items for 7.
        switch (b) {
            case 0: {
                LocalTask task = (LocalTask) create(scope, continuation);
                return task.invokeSuspend(unit);
            }
            case 1: {
                LocalTask task = (LocalTask) create(scope, continuation);
                task.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                LocalTask task = (LocalTask) create(scope, continuation);
                task.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                LocalTask task = (LocalTask) create(scope, continuation);
                return task.invokeSuspend(unit);
            }
            case 4: {
                LocalTask task = (LocalTask) create(scope, continuation);
                return task.invokeSuspend(unit);
            }
            case 5: {
                LocalTask task = (LocalTask) create(scope, continuation);
                return task.invokeSuspend(unit);
            }
            case 6: {
                LocalTask task = (LocalTask) create(scope, continuation);
                return task.invokeSuspend(unit);
            }
            case 7: {
                LocalTask task = (LocalTask) create(scope, continuation);
                return task.invokeSuspend(unit);
            }
            case 8: {
                LocalTask task = (LocalTask) create(scope, continuation);
                task.invokeSuspend(unit);
                return unit;
            }
            default: {
                LocalTask task = (LocalTask) create(scope, continuation);
                task.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {

        byte b = this.label;
        Object value = this.target;
        switch (b) {
            case 0: {
                return new LocalTask((QrScanHelper) value, continuation, (byte) 0);
            }
            case 1: {
                return new LocalTask((SelectionHolder) value, continuation, (byte) 1);
            }
            case 2: {
                return new LocalTask((BlockingTask) value, continuation, (byte) 2);
            }
            case 3: {
                return new LocalTask((MediaServerSession) value, continuation, (byte) 3);
            }
            case 4: {
                return new LocalTask((FileOwner) value, continuation, (byte) 4);
            }
            case 5: {
                return new LocalTask((FileReference) value, continuation, (byte) 5);
            }
            case 6: {
                return new LocalTask((ComputationState) value, continuation, (byte) 6);
            }
            case 7: {
                return new LocalTask((PlaylistLoader) value, continuation, (byte) 7);
            }
            case 8: {
                return new LocalTask((Function0) value, continuation, (byte) 8);
            }
            // Label 9 and any label not listed both produce a task with label 9, so a copy's label
            // can differ from the original's.
            default: {
                return new LocalTask((StateCell) value, continuation, (byte) 9);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (this.label) {
                case 0: {
                    // The resume value is used only for this check and is otherwise ignored; the
                    // other branches do the same.
                    ResultKt.throwOnFailure(obj);
                    // These settings are passed to fetchUrl for every description download below.
                    TypedHolder settings = ((QrScanHelper) this.target).settings;
                    // The LinkedHashSet removes duplicate LOCATION values from repeated or
                    // multi-interface replies and keeps first-seen order, which the returned list
                    // follows.
                    LinkedHashSet<String> locations = new LinkedHashSet<>();
                    // This is the SSDP M-SEARCH request for MediaServer devices; MX 2 lets devices
                    // delay their reply up to two seconds, which falls inside the three-second
                    // listen window below.
                    byte[] bytes = "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: urn:schemas-upnp-org:device:MediaServer:1\r\nUSER-AGENT: HomeStreamPlayer/1.0 UPnP/1.1\r\n\r\n".getBytes(Charsets.UTF_8);
                    // getClass calls here and below only serve as null checks.
                    bytes.getClass();
                    InetAddress byName = InetAddress.getByName(System.getProperty("homestream.ssdp.target", "239.255.255.250:1900").split(":")[0]);
                    // A non-numeric port makes parseInt throw NumberFormatException, and that ends
                    // the whole job.
                    InetSocketAddress multicastAddress = new InetSocketAddress(byName, Integer.parseInt(System.getProperty("homestream.ssdp.target", "239.255.255.250:1900").split(":")[1]));
                    Object addresses;
                    try {
                        // Any failure while listing interfaces falls back to an empty list instead of
                        // aborting discovery.
                        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                        networkInterfaces.getClass();
                        ArrayList<NetworkInterface> interfaces = Collections.list(networkInterfaces);
                        interfaces.getClass();
                        ArrayList<NetworkInterface> usableInterfaces = new ArrayList<>();
                        for (NetworkInterface networkInterface : interfaces) {
                            // Only interfaces that are up, not loopback and able to multicast are
                            // kept.
                            if (networkInterface.isUp() && !networkInterface.isLoopback() && networkInterface.supportsMulticast()) {
                                usableInterfaces.add(networkInterface);
                            }
                        }
                        ArrayList allAddresses = new ArrayList();
                        for (NetworkInterface networkInterface : usableInterfaces) {
                            Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                            inetAddresses.getClass();
                            ArrayList<InetAddress> interfaceAddresses = Collections.list(inetAddresses);
                            interfaceAddresses.getClass();
                            CollectionsKt.addAll(allAddresses, interfaceAddresses);
                        }
                        // Only IPv4 addresses are kept, which matches the IPv4 default multicast
                        // group.
                        ArrayList ipv4Addresses = new ArrayList();
                        for (Object address : allAddresses) {
                            if (address instanceof Inet4Address) {
                                ipv4Addresses.add(address);
                            }
                        }
                        addresses = ipv4Addresses;
                    } catch (Throwable th) {
                        addresses = new Result.Failure(th);
                    }
                    if (addresses instanceof Result.Failure) {
                        addresses = CollectionsKt.emptyList();
                    }
                    List sockets = new ArrayList();
                    for (Object address : (Iterable) addresses) {
                        Object socketResult;
                        try {
                            // Port 0 lets the system choose a free port on each address, and one
                            // socket per address sends the search out on every usable interface.
                            InetSocketAddress localAddress = new InetSocketAddress((InetAddress) address, 0);
                            socketResult = new DatagramSocket(localAddress);
                        } catch (Throwable th) {
                            socketResult = new Result.Failure(th);
                        }
                        // An address that cannot be bound is skipped, and discovery goes on
                        // without it.
                        if (socketResult instanceof Result.Failure) {
                            socketResult = null;
                        }
                        DatagramSocket datagramSocket = (DatagramSocket) socketResult;
                        if (datagramSocket != null) {
                            sockets.add(datagramSocket);
                        }
                    }
                    // If no address could be bound, one socket bound to any local address and port
                    // is used, so the search is still sent.
                    if (sockets.isEmpty()) {
                        sockets = CollectionsKt.listOf(new DatagramSocket());
                    }
                    try {
                        for (Object item : sockets) {
                            DatagramSocket socket = (DatagramSocket) item;
                            // The 200 ms timeout stops one quiet socket from blocking the others
                            // and lets the loop recheck the deadline.
                            socket.setSoTimeout(200);
                            // Each request goes out twice because UDP can drop datagrams, and a
                            // send error only skips that one attempt.
                            for (int attempt = 0; attempt < 2; attempt++) {
                                try {
                                    socket.send(new DatagramPacket(bytes, bytes.length, multicastAddress));
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                        // Listens for three seconds in all, polling the sockets in turn; an idle
                        // pass over n sockets takes about n × 200 ms, so the last pass can end a
                        // little after the deadline.
                        long deadline = System.currentTimeMillis() + 3000L;
                        // The same 4096-byte buffer is reused for every packet, which is safe
                        // because each reply is copied into a String before the next receive.
                        byte[] buffer = new byte[4096];
                        while (System.currentTimeMillis() < deadline) {
                            for (Object item : sockets) {
                                DatagramSocket socket = (DatagramSocket) item;
                                try {
                                    DatagramPacket packet = new DatagramPacket(buffer, 4096);
                                    socket.receive(packet);
                                    byte[] data = packet.getData();
                                    data.getClass();
                                    // ISO-8859-1 maps each byte to one char, so any header bytes
                                    // decode without error.
                                    String response = new String(data, 0, packet.getLength(), Charsets.ISO_8859_1);

                                    Iterator lines = StringsKt.lines(response).iterator();
                                    String locationLine = null;
                                    while (lines.hasNext()) {
                                        String line = (String) lines.next();
                                        // The header match ignores case, so 'Location:' also
                                        // matches, and only the first such line counts.
                                        if (StringsKt.startsWith(line, "LOCATION:", true)) {
                                            locationLine = line;
                                            break;
                                        }
                                    }
                                    if (locationLine != null) {
                                        String location = StringsKt.trim(StringsKt.substringAfter(locationLine, ':', locationLine)).toString();
                                        // Only accept descriptions served by the host that answered.
                                        if (location != null && UrlHelper.hostOf(location)
                                                .equals(packet.getAddress().getHostAddress())) {
                                            locations.add(location);
                                        }
                                    }
                                } catch (SocketTimeoutException ignored) {
                                }
                            }
                        }
                    } catch (Throwable th) {
                        // Only SocketTimeoutException is caught per receive; any other error lands
                        // here, every socket is closed and the error is rethrown, ending
                        // discovery.
                        for (Object item : sockets) {
                            ((DatagramSocket) item).close();
                        }
                        throw th;
                    }
                    // On the normal path every socket is closed before any description is fetched.
                    for (Object item : sockets) {
                        ((DatagramSocket) item).close();
                    }
                    ArrayList devices = new ArrayList();
                    for (String location : locations) {
                        Object deviceResult;
                        try {
                            // fetchUrl receives a one-element set holding the host of the location
                            // URL.
                            Set hosts = Collections.singleton(UrlHelper.hostOf(location));
                            hosts.getClass();
                            // The status code is not checked here; a body that fails to parse
                            // lands in the catch below, and only that device is dropped.
                            byte[] description = TypedHolder.fetchUrl(settings, location, hosts, null, null, null, null, 4000, 380).body;

                            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                            factory.setNamespaceAware(true);
                            // Each parser setting has its own try, so a parser that rejects one
                            // setting still gets the others.
                            try {
                                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                            } catch (Throwable ignored) {
                            }
                            try {
                                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                            } catch (Throwable ignored) {
                            }
                            try {
                                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                            } catch (Throwable ignored) {
                            }
                            try {
                                factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "");
                            } catch (Throwable ignored) {
                            }
                            factory.setExpandEntityReferences(false);
                            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(description));
                            document.getClass();
                            String friendlyName = XmlHelper.childText(document, "friendlyName");
                            // A missing friendlyName falls back to the location's host, and a
                            // missing manufacturer or modelName becomes an empty string.
                            String name = friendlyName == null ? UrlHelper.hostOf(location) : friendlyName;
                            String manufacturer = XmlHelper.childText(document, "manufacturer");
                            if (manufacturer == null) {
                                manufacturer = "";
                            }
                            String modelName = XmlHelper.childText(document, "modelName");
                            DeviceInfo deviceInfo = new DeviceInfo(name, location, manufacturer, modelName == null ? "" : modelName);
                            deviceResult = deviceInfo;
                        } catch (Throwable th) {
                            // Any failure while fetching or parsing one description drops only
                            // that device.
                            deviceResult = new Result.Failure(th);
                        }
                        DeviceInfo device = (DeviceInfo) (deviceResult instanceof Result.Failure ? null : deviceResult);
                        if (device != null) {
                            devices.add(device);
                        }
                    }
                    // Each DeviceInfo becomes a (friendlyName, location) pair, so only name and
                    // location reach the returned list.
                    ArrayList servers = new ArrayList(CollectionsKt.collectionSizeOrDefault(devices, 10));
                    Iterator deviceIterator = devices.iterator();
                    while (deviceIterator.hasNext()) {
                        DeviceInfo device = (DeviceInfo) deviceIterator.next();
                        servers.add(new kotlin.Pair(device.friendlyName, device.location));
                    }
                    return servers;
                }
                // Empties the item list and sets the selection to null.
                case 1: {
                    ResultKt.throwOnFailure(obj);
                    SelectionHolder holder = (SelectionHolder) this.target;
                    holder.items.clear();
                    holder.selected.setValue(null);
                    return Unit.INSTANCE;
                }
                // Runs the target's execute on the thread that runs this task, then returns unit.
                case 2: {
                    ResultKt.throwOnFailure(obj);
                    ((BlockingTask) this.target).execute();
                    return Unit.INSTANCE;
                }
                case 3: {
                    ResultKt.throwOnFailure(obj);
                    MediaServerSession session = (MediaServerSession) this.target;
                    // The description is fetched from the configured server URL with the session's
                    // auth.
                    HttpResult response = TypedHolder.fetchUrl(session.http, session.server.url, session.auth, null, null, null, null, 8000, 380);
                    // Any response that isSuccessful rejects ends the job with a ServerException
                    // that quotes the status code.
                    if (!response.isSuccessful()) {
                        throw new ServerException("The media server answered " + response.statusCode + ".", null);
                    }
                    byte[] description = response.body;

                    // The parser is set up the same way as in discovery.
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    factory.setNamespaceAware(true);
                    try {
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (Throwable ignored) {
                    }
                    try {
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    } catch (Throwable ignored) {
                    }
                    try {
                        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (Throwable ignored) {
                    }
                    try {
                        factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "");
                    } catch (Throwable ignored) {
                    }
                    factory.setExpandEntityReferences(false);
                    Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(description));
                    document.getClass();
                    String friendlyName = XmlHelper.childText(document, "friendlyName");
                    // If the device gives no friendlyName, the configured server name is used
                    // instead.
                    String deviceName = friendlyName == null ? ((MediaServerSession) this.target).server.name : friendlyName;
                    String controlUrl = null;
                    ArrayList services = new ArrayList();
                    XmlHelper.collectElements("service", services, document);
                    int size = services.size();
                    // A later service whose serviceType contains 'ContentDirectory'
                    // (case-sensitive) overwrites an earlier one, so if the last match has no
                    // controlURL, controlUrl ends up null.
                    for (int index = 0; index < size; index++) {
                        Element element = (Element) services.get(index);
                        String serviceType = XmlHelper.childText(element, "serviceType");
                        if (serviceType != null && StringsKt.contains(serviceType, "ContentDirectory", false)) {
                            controlUrl = XmlHelper.childText(element, "controlURL");
                        }
                    }
                    // URLBase is used only when it is present and not blank; otherwise the
                    // configured server URL is the base.
                    String baseUrl = XmlHelper.childText(document, "URLBase");
                    if (baseUrl != null) {
                        if (StringsKt.isBlank(baseUrl)) {
                            baseUrl = null;
                        }
                        if (baseUrl == null) {
                            baseUrl = ((MediaServerSession) this.target).server.url;
                        }
                    } else {
                        baseUrl = ((MediaServerSession) this.target).server.url;
                    }
                    // The base is parsed before the ContentDirectory check, so a malformed base
                    // fails with URISyntaxException even when no control URL exists.
                    URI uri = new URI(baseUrl);
                    if (controlUrl == null) {
                        throw new ServerException("This device has no media library (ContentDirectory).", null);
                    }
                    ((MediaServerSession) this.target).controlUrl = uri.resolve(controlUrl).toString();
                    ServerConfig serverConfig = ((MediaServerSession) this.target).server;
                    String name = serverConfig.name;
                    // A blank configured name is replaced by deviceName; when the device also
                    // gives no friendlyName, deviceName is that same blank name.
                    if (StringsKt.isBlank(name)) {
                        name = deviceName;
                    }

                    // Returns a new ServerConfig from ServerConfig.copy with the chosen name; no
                    // field of the session is set to this result here.
                    return ServerConfig.copy(serverConfig, name, null, null, 0, null, null, null, null, null, null, null, null, null, null, 0L, null, null, null, 0L, 0L, 4194299);
                }
                case 4: {
                    ResultKt.throwOnFailure(obj);
                    // Returns the boxed result of File.delete, which is false when the file is
                    // missing or cannot be deleted.
                    return ((FileOwner) this.target).file.delete();
                }
                case 5: {
                    ResultKt.throwOnFailure(obj);
                    // Works like label 4, with the file taken from a FileReference.
                    return ((FileReference) this.target).file.delete();
                }
                case 6: {
                    ResultKt.throwOnFailure(obj);
                    ComputationState state = (ComputationState) this.target;
                    // Stores the computed value on the state and also returns it.
                    return state.result = Computations.compute(state.input, state.parameters);
                }
                case 7: {
                    ResultKt.throwOnFailure(obj);
                    PlaylistLoader loader = (PlaylistLoader) this.target;
                    TypedHolder http = loader.http;
                    ServerConfig server = loader.server;
                    // Fetches the playlist from the server URL with the server's auth and the
                    // loader's extra headers.
                    HttpResult response = TypedHolder.fetchUrl(http, server.url, server.auth(), loader.headers, null, null, null, 10000, 120);
                    // Any response that isSuccessful rejects ends the job with a ServerException
                    // that quotes the status code.
                    if (!response.isSuccessful()) {
                        throw new ServerException("The playlist could not be loaded (" + response.statusCode + ").", null);
                    }
                    Set videoExtensions = PlaylistLoader.VIDEO_EXTENSIONS;

                    String text = response.bodyText();
                    String baseUrl = server.url;
                    String serverId = server.id;
                    AuthState auth = server.auth();
                    baseUrl.getClass();
                    serverId.getClass();
                    auth.getClass();
                    // Text with either HLS tag skips parsing and reaches the ServerException at
                    // the end; any other text is parsed as a plain M3U list.
                    if (!StringsKt.contains(text, "#EXT-X-TARGETDURATION", false) && !StringsKt.contains(text, "#EXT-X-STREAM-INF", false)) {
                        ArrayList items = new ArrayList();
                        Double duration = null;
                        String title = null;
                        Iterator lines = StringsKt.lineSequence(text).iterator();
                        while (lines.hasNext()) {
                            // Each line is trimmed and a leading byte-order mark is removed, so
                            // the first line of a file that starts with one still matches
                            // '#EXTINF:'.
                            String line = StringsKt.removePrefix(StringsKt.trim((String) lines.next()).toString(), "\ufeff");
                            // Blank lines are skipped and do not clear a pending title or
                            // duration.
                            if (line.length() != 0) {
                                if (StringsKt.startsWith(line, "#EXTINF:", true)) {
                                    // For example '#EXTINF:123.4 tvg-id=x,My Song' gives info
                                    // '123.4 tvg-id=x,My Song', durationText '123.4' and title 'My
                                    // Song'.
                                    String info = StringsKt.substringAfter(line, ':', line);
                                    String durationPart = StringsKt.trim(StringsKt.substringBefore(info, ',', info)).toString();
                                    String durationText = StringsKt.substringBefore(durationPart, ' ', durationPart);

                                    Double parsed = StringsKt.toDoubleOrNull(durationText);
                                    // A duration that is zero, negative (such as -1) or not a
                                    // number becomes null.
                                    duration = (parsed == null || !(parsed.doubleValue() > 0.0d)) ? null : parsed;
                                    int comma = info.indexOf(',');
                                    // When there is no comma, there is no title.
                                    String rawTitle = comma == -1 ? "" : info.substring(comma + 1, info.length());
                                    String trimmedTitle = StringsKt.trim(rawTitle).toString();
                                    title = trimmedTitle.length() == 0 ? null : trimmedTitle;
                                } else if (!line.startsWith("#")) {
                                    // Only spaces are percent-encoded; any other character that
                                    // URI rejects makes the resolve fail, and that entry is
                                    // skipped.
                                    String encoded = line.replace(" ", "%20");
                                    Object resolved;
                                    try {
                                        resolved = new URI(baseUrl).resolve(encoded).toString();
                                    } catch (Throwable th) {
                                        resolved = new Result.Failure(th);
                                    }
                                    if (resolved instanceof Result.Failure) {
                                        resolved = null;
                                    }
                                    String url = (String) resolved;
                                    if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                                        String host = UrlHelper.hostOf(url);
                                        String fileName = StringsKt.substringBefore(url, '?', url);
                                        int slash = fileName.lastIndexOf('/');
                                        if (slash != -1) {
                                            fileName = fileName.substring(slash + 1, fileName.length());
                                        }
                                        int dot = fileName.lastIndexOf('.');
                                        String extension = dot == -1 ? "" : fileName.substring(dot + 1, fileName.length());
                                        String lowerCase = extension.toLowerCase(Locale.ROOT);
                                        lowerCase.getClass();
                                        // Any extension not in VIDEO_EXTENSIONS, including an
                                        // empty one, makes the item AUDIO.
                                        MediaType mediaType = PlaylistLoader.VIDEO_EXTENSIONS.contains(lowerCase) ? MediaType.VIDEO : MediaType.AUDIO;
                                        // An entry on a host that is not among the auth's
                                        // allowedHosts keys is still added, but it is marked not
                                        // allowed and carries the warning below.
                                        boolean allowed = auth.allowedHosts.containsKey(host);
                                        // Without an #EXTINF title, the URL-decoded file name is
                                        // used, so 'song%201.mp3' gives 'song 1.mp3', and a blank
                                        // name falls back to the host; a malformed '%' escape
                                        // makes URLDecoder throw, which ends the whole job.
                                        if (title == null) {
                                            String urlName = StringsKt.substringBefore(url, '?', url);
                                            int nameSlash = urlName.lastIndexOf('/');
                                            if (nameSlash != -1) {
                                                urlName = urlName.substring(nameSlash + 1, urlName.length());
                                            }
                                            title = URLDecoder.decode(urlName, "UTF-8");
                                            if (StringsKt.isBlank(title)) {
                                                title = host;
                                            }
                                        }
                                        Object companion = MediaItem.Companion;
                                        // The item id is the hex form of the first 12 bytes of the URL's SHA-256 hash.
                                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                                        byte[] urlBytes = url.getBytes(Charsets.UTF_8);
                                        urlBytes.getClass();
                                        byte[] hash = digest.digest(urlBytes);
                                        hash.getClass();
                                        // SHA-256 always yields 32 bytes, so only the first branch
                                        // runs here and takes 12 bytes; the same URL therefore
                                        // always gets the same id, and repeated entries share one.
                                        Iterable hashPrefix = CollectionsKt.emptyList();
                                        if (12 < hash.length) {
                                            ArrayList prefixBytes = new ArrayList(12);
                                            int count = 0;
                                            for (byte value : hash) {
                                                prefixBytes.add(Byte.valueOf(value));
                                                count++;
                                                if (count == 12) {
                                                    break;
                                                }
                                            }
                                            hashPrefix = prefixBytes;
                                        } else {
                                            int length = hash.length;
                                            if (length != 0) {
                                                if (length != 1) {
                                                    ArrayList allBytes = new ArrayList(hash.length);
                                                    hashPrefix = allBytes;
                                                    for (byte value : hash) {
                                                        allBytes.add(Byte.valueOf(value));
                                                    }
                                                } else {
                                                    hashPrefix = CollectionsKt.listOf(hash[0]);
                                                }
                                            }
                                        }
                                        String id = CollectionsKt.joinToString(hashPrefix, "", "", "", -1, "...", new FormatLambda((byte) 3));
                                        // An entry with no #EXTINF duration gets the subtitle
                                        // 'Stream · host', while an entry with a duration shows
                                        // just the host.
                                        String subtitle = duration == null ? "Stream \u00b7 ".concat(host) : host;
                                        String warning = allowed ? null
                                                : "On " + host + ", which is not allowed for this server. Allow it in the server's settings to play it.";
                                        // The item's extras hold the resolved URL and its host.
                                        Map extras = MapsKt.mapOf(new kotlin.Pair("url", url), new kotlin.Pair("host", host));
                                        items.add(new MediaItem(id, serverId, mediaType, title, subtitle, null, null, duration, null, null, false, false, allowed, warning, null, extras, 20320));
                                    }
                                    // A title and duration apply only to the next URL line and are
                                    // cleared after it, even when that URL was rejected.
                                    title = null;
                                    duration = null;
                                }
                            }
                        }
                        return items;
                    }
                    throw new ServerException("This is an HLS stream (adaptive video), not a playlist of files. HLS is not supported.", null);
                }
                // Calls the Function0 target, ignores what it returns, and returns unit.
                case 8: {
                    ResultKt.throwOnFailure(obj);
                    ((Function0) this.target).invoke();
                    return Unit.INSTANCE;
                }
                // Labels 9 and above set the state cell to StatusValue.DEFAULT.
                default: {
                    ResultKt.throwOnFailure(obj);
                    ((StateCell) this.target).setValue(StatusValue.DEFAULT);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, reaches the caller with its original type;
            // this throw is never reached, because sneakyThrow always throws.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never fails, and the same object is thrown.
        throw (T) thrown;
    }
}
