/*
 * Builds a throwaway minidlna server for tests in five stages. It picks a free /29, writes media
 * files and a config into a temp folder, creates the namespace and veth pair with ip and nft,
 * launches minidlnad inside the namespace, and then polls until the server has scanned and answers
 * a root Browse. Every shell step goes through run, which turns a non-zero exit into an
 * IOException, so any failed step aborts start, which then calls close. close runs only once and
 * is also registered as a shutdown hook, so the namespace, link and files are removed even when
 * the JVM exits without calling it.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

/**
 * The DLNA media server for tests: Debian's minidlna (packages minidlna, iproute2, nftables; run as root) serving a
 * folder of small media files made here, inside a network namespace of its own joined to this machine by a veth pair
 * on a 10.250.x.y/29: {@link #localAddress} (.1) is this JVM's own non-loopback end, {@link #address} (.2) the
 * server's, {@link #otherAddress} (.3) a second address of the server that it never names (a session configured with
 * {@code "http://" + otherAddress + ":8200/rootDesc.xml"} finds every item on another host). Nothing leaves the
 * machine. SSDP: minidlna listens on the group 239.255.255.250:1900 of its end; a search sent from
 * {@link #localAddress} to the group reaches it, and so does one sent to {@link #ssdpTarget} (address:1900, made the
 * group inside the namespace by an nft rule). The description has no URLBase. Tree (root_container=B, ids as
 * minidlna gives them): "0" holds "64$0" Many (215 tracks "64$0$0".."64$0$214", "Track 000".."Track 214", artist
 * "Many", album "Lots", 0:00:00.100) and "64$1" Music; Music holds "64$1$0" Album and the item "64$1$1" tone
 * (audio/x-wav, 0:00:02.000); Album holds "64$1$0$0" First Song (0:00:03.000) and "64$1$0$1" Second Song
 * (0:01:05.000), artist "Artist A", album "Album B", audio/mpeg, with cover art. A failed start throws; close() ends
 * the server and removes the namespace, the pair and the files.
 */
public final class DlnaHost implements Closeable {
    public static final String NAME = "Test DLNA";
    public static final int PORT = 8200;
    public final String address;
    public final String localAddress;
    public final String otherAddress;
    public final String location;
    public final String ssdpTarget;
    /**
     * ns and link both end in the same random tag, so two hosts on one machine get distinct
     * namespace and interface names; the peer inside the namespace is link + "p".
     */
    private final String ns;
    private final String link;
    private final File dir;
    private Process server;
    /**
     * Set by the first close, so the shutdown hook and an explicit close tear down only once
     * between them.
     */
    private boolean closed;

    private DlnaHost(String net, String tag, File dir) {
        ns = "dlna" + tag;
        link = "dlh" + tag;
        int last = Integer.parseInt(net.substring(net.lastIndexOf('.') + 1));
        String prefix = net.substring(0, net.lastIndexOf('.') + 1);
        localAddress = prefix + (last + 1);
        address = prefix + (last + 2);
        otherAddress = prefix + (last + 3);
        location = "http://" + address + ":" + PORT + "/rootDesc.xml";
        ssdpTarget = address + ":1900";
        this.dir = dir;
    }

    public static DlnaHost start() throws IOException {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // The machine's current IPv4 addresses, used only to reject candidate networks that are
        // already in use.
        String taken = run("ip", "-4", "-o", "addr");
        String net;
        do {
            // 8 * random.nextInt(32) is a multiple of 8 from 0 to 248, so net is always the first
            // address of a /29 block. A candidate is redrawn whenever any assigned address shares
            // its first three octets, so the block never lies in a /24 the machine already uses.
            net = "10.250." + random.nextInt(256) + "." + 8 * random.nextInt(32);
        } while (taken.contains(net.substring(0, net.lastIndexOf('.') + 1)));
        // Six digits keep "dlh" + tag + "p" at 10 characters, inside the 15-character limit Linux
        // puts on interface names.
        String tag = Integer.toString(random.nextInt(100000, 1000000));
        DlnaHost host = new DlnaHost(net, tag, Files.createTempDirectory("dlna").toFile());
        // The hook is added before open, so a half-built namespace is still removed if the JVM
        // exits during start.
        Runtime.getRuntime().addShutdownHook(new Thread(host::close));
        try {
            host.open();
            return host;
        } catch (IOException | RuntimeException e) {
            // close undoes whatever exists and ignores the steps that never ran; the original
            // exception is then rethrown.
            host.close();
            throw e;
        }
    }

    private void open() throws IOException {
        File media = new File(dir, "media");
        File album = new File(media, "Music/Album");
        File many = new File(media, "Many");
        // The temp folder is new, so every mkdirs must create its target; false here means a
        // directory could not be made.
        if (!album.mkdirs() || !many.mkdirs() || !new File(dir, "db").mkdirs()) {
            throw new IOException("cannot make " + media);
        }
        // All media is written before minidlnad starts, because with inotify=no its startup scan
        // is the only one and later files would not be listed.
        mp3(new File(album, "01 First Song.mp3"), "First Song", "Artist A", "Album B", 3000);
        mp3(new File(album, "02 Second Song.mp3"), "Second Song", "Artist A", "Album B", 65000);
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", new File(album, "Cover.jpg"));
        wav(new File(media, "Music/tone.wav"), 2000);
        // 215 tracks is more than the 200 that DlnaSourceTest's paging test needs to exceed, and
        // %03d keeps the titles sorting in numeric order from Track 000 to Track 214.
        for (int i = 0; i < 215; i++) {
            String title = String.format("Track %03d", i);
            mp3(new File(many, title + ".mp3"), title, "Many", "Lots", 100);
        }
        File conf = new File(dir, "minidlna.conf");
        // network_interface names the peer end inside the namespace, so minidlna serves and
        // announces only on the pair.
        Files.writeString(conf.toPath(), "media_dir=A," + media + "\ndb_dir=" + dir + "/db\nlog_dir=" + dir
                + "\nnetwork_interface=" + link + "p\nport=" + PORT + "\nfriendly_name=" + NAME
                + "\nalbum_art_names=Cover.jpg\ninotify=no\nroot_container=B"
                + "\nlog_level=general,artwork,database,inotify,scanner,metadata,http,ssdp,tivo=warn\n");
        run("ip", "netns", "add", ns);
        // The peer is created straight into the namespace, so only link stays on this machine.
        run("ip", "link", "add", link, "type", "veth", "peer", "name", link + "p", "netns", ns);
        run("ip", "addr", "add", localAddress + "/29", "dev", link);
        run("ip", "link", "set", link, "up");
        run("ip", "netns", "exec", ns, "ip", "addr", "add", address + "/29", "dev", link + "p");
        run("ip", "netns", "exec", ns, "ip", "addr", "add", otherAddress + "/29", "dev", link + "p");
        run("ip", "netns", "exec", ns, "ip", "link", "set", link + "p", "up");
        // A new namespace starts with loopback down, so it is raised here too.
        run("ip", "netns", "exec", ns, "ip", "link", "set", "lo", "up");
        run("ip", "netns", "exec", ns, "nft", "add table ip ssdp;"
                + " add chain ip ssdp pre { type nat hook prerouting priority -100; };"
                + " add rule ip ssdp pre ip daddr " + address + " udp dport 1900 dnat to 239.255.255.250");
        File out = new File(dir, "minidlna.out");
        File log = new File(dir, "minidlna.log");
        // Output and errors of the server go to minidlna.out, which a failed start includes in its
        // message; -P puts the pid file in the temp folder.
        server = new ProcessBuilder("ip", "netns", "exec", ns, "minidlnad", "-S", "-f", conf.getPath(), "-P", dir + "/pid")
                .redirectErrorStream(true).redirectOutput(out).start();
        // The server has 20 seconds to log "finished" and answer a full Browse; the loop fails
        // early if the process exits.
        long deadline = System.currentTimeMillis() + 20000;
        // The conditions are checked left to right on each pass, so the HTTP request is tried only
        // after the log reports the scan as finished.
        while (!(log.exists() && Files.readString(log.toPath()).contains("finished") && answers())) {
            if (!server.isAlive() || System.currentTimeMillis() > deadline) {
                throw new IOException("minidlna did not start: " + Files.readString(out.toPath())
                        + (log.exists() ? Files.readString(log.toPath()) : ""));
            }
            sleep(100);
        }
    }

    /** True once a Browse of the root answers in full (minidlna's first count query after its scan may fail once). */
    private boolean answers() {
        try {
            // The Browse asks for all children of "0" (RequestedCount 0). It counts as full only
            // if TotalMatches is 2, meaning the Many and Music containers.
            URL control = new URL("http://" + address + ":" + PORT + "/ctl/ContentDir");
            HttpURLConnection connection = (HttpURLConnection) control.openConnection();
            // Short timeouts keep one hung poll from using much of the 20-second deadline in open.
            connection.setConnectTimeout(500);
            connection.setReadTimeout(1000);
            connection.setDoOutput(true);
            connection.setRequestProperty("SOAPACTION", "\"urn:schemas-upnp-org:service:ContentDirectory:1#Browse\"");
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<s:Body><u:Browse xmlns:u=\"urn:schemas-upnp-org:service:ContentDirectory:1\"><ObjectID>0</ObjectID>"
                    + "<BrowseFlag>BrowseDirectChildren</BrowseFlag><Filter>*</Filter><StartingIndex>0</StartingIndex>"
                    + "<RequestedCount>0</RequestedCount><SortCriteria></SortCriteria></u:Browse></s:Body></s:Envelope>";
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            boolean full = connection.getResponseCode() == 200 && new String(connection.getInputStream().readAllBytes(),
                    StandardCharsets.UTF_8).contains("<TotalMatches>2<");
            connection.disconnect();
            return full;
        } catch (IOException e) {
            // A refused or timed-out connection means the server is not ready yet, and open keeps
            // polling.
            return false;
        }
    }

    /** ID3v2.3 tag (title, artist, album), then 128 kb/s 44.1 kHz silent MPEG-1 Layer III frames for the duration. */
    private static void mp3(File file, String title, String artist, String album, int millis) throws IOException {
        // Three text frames of 11 bytes plus their text must fit in 512 bytes, or put throws
        // BufferOverflowException.
        ByteBuffer frames = ByteBuffer.allocate(512);
        for (String[] frame : new String[][] {{"TIT2", title}, {"TPE1", artist}, {"TALB", album}}) {
            byte[] text = frame[1].getBytes(StandardCharsets.ISO_8859_1);
            // Each frame is a 4-byte id, a 4-byte size that counts the encoding byte and the text,
            // 2 zero flag bytes, encoding 0 (ISO-8859-1) and then the text. For example, "Lots"
            // gives size 5.
            frames.put(frame[0].getBytes(StandardCharsets.ISO_8859_1)).putInt(text.length + 1).putShort((short) 0)
                    .put((byte) 0).put(text);
        }
        int size = frames.position();
        // 128 kb/s is 16000 bytes a second, which is 16 bytes a millisecond, so 3000 ms gives
        // 48000 bytes.
        byte[] audio = new byte[millis * 16];
        // A frame at this rate is 144 * 128000 / 44100 = 417 bytes without padding, so a header is
        // written every 417 bytes and the rest stays zero. The check i + 4 <= length keeps the
        // last header whole, and the final frame may be cut short.
        for (int i = 0; i + 4 <= audio.length; i += 417) {
            audio[i] = (byte) 0xff;
            audio[i + 1] = (byte) 0xfb;
            audio[i + 2] = (byte) 0x90;
            audio[i + 3] = 0x04;
        }
        ByteBuffer out = ByteBuffer.allocate(10 + size + audio.length);
        // The tag size is synchsafe, 7 bits per byte with the top bit 0, so a 300-byte body is
        // written as 0, 0, 2, 44.
        out.put("ID3".getBytes(StandardCharsets.ISO_8859_1)).put(new byte[] {3, 0, 0, (byte) (size >> 21 & 127),
                (byte) (size >> 14 & 127), (byte) (size >> 7 & 127), (byte) (size & 127)});
        out.put(frames.array(), 0, size).put(audio);
        Files.write(file.toPath(), out.array());
    }

    /** 8 kHz 8-bit mono PCM silence. */
    private static void wav(File file, int millis) throws IOException {
        // The file holds 8000 one-byte samples a second, which is 8 bytes a millisecond, so 2000
        // ms gives 16000 data bytes.
        int data = millis * 8;
        ByteBuffer out = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8, which is 36 header bytes plus the data. The
        // fmt fields are PCM, one channel, 8000 Hz, 8000 bytes/s, block 1 and 8 bits.
        out.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        // Unsigned 8-bit PCM centres at 0x80, so filling the data with that value writes silence.
        while (out.hasRemaining()) {
            out.put((byte) 0x80);
        }
        Files.write(file.toPath(), out.array());
    }

    private static String run(String... command) throws IOException {
        // Errors are merged into the output and the whole stream is read before waitFor, so a
        // command that writes a lot cannot stall on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException(String.join(" ", command) + ": " + output);
            }
            return output;
        } catch (InterruptedException e) {
            // The interrupt flag is restored before the interruption is reported as an
            // IOException.
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public synchronized void close() {
        // Together with synchronized, this flag makes a second call, whether from the shutdown
        // hook or a test, return at once.
        if (closed) {
            return;
        }
        closed = true;
        if (server != null) {
            // destroy asks the process to end; if it is still running after 5 seconds it is killed
            // and awaited for another 5.
            server.destroy();
            try {
                if (!server.waitFor(5, TimeUnit.SECONDS)) {
                    server.destroyForcibly().waitFor(5, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Deleting the host end also removes its veth peer, and then the namespace is removed.
        // Either may be absent after a failed start, so errors are ignored.
        for (String[] command : new String[][] {{"ip", "link", "del", link}, {"ip", "netns", "del", ns}}) {
            try {
                run(command);
            } catch (IOException ignored) {
                // already gone
            }
        }
        if (dir.exists()) {
            try (Stream<Path> paths = Files.walk(dir.toPath())) {
                // Reverse order puts every path after its contents, so each folder is already
                // empty when its turn comes.
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            } catch (IOException ignored) {
                // left in the temp folder
            }
        }
    }
}
