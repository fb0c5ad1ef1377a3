/*
 * Lists the contents of one object on a UPnP media server by posting ContentDirectory Browse SOAP
 * requests and turning the DIDL-Lite XML that comes back into MediaItem values. browse connects
 * first if no control URL is known, then requests pages of up to 200 entries and parses each
 * response. It appends containers as folders and item elements as video, audio or other entries,
 * each marked playable or given a reason it is not. Paging ends when the server has nothing more,
 * the total is reached, the result cap is hit, or only metadata was requested. adjust animates a
 * volume toward a level picked by the same metadata flag.
 */
package unnamed

import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Collections
import org.w3c.dom.Element

/**
 * argument is used as the ObjectID of every request, and metadataOnly decides both the BrowseFlag
 * and whether more than one page is fetched.
 */
class ContentBrowseTask(
    private val owner: MediaServer,
    private val argument: String,
    private val metadataOnly: Boolean
) {

    suspend fun browse(): List<MediaItem> {
        val mediaServer = owner
        val objectId = argument
        val onlyMetadata: Boolean = metadataOnly
        // Every request below reads controlUrl with !!, so it must be set once connect returns.
        if (mediaServer.controlUrl == null) {
            mediaServer.connect(null)
        }
        fun createDidlQuery(offset: (Int)): String {
            // The ampersand is replaced first; doing it later would turn an already produced
            // "&lt;" into "&amp;lt;".
            val escapedDest = objectId
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
            val flagValue =
                if (onlyMetadata) "BrowseMetadata" else "BrowseDirectChildren"
            return listOf(
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>",
                "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">",
                "<s:Body>",
                "<u:Browse xmlns:u=\"urn:schemas-upnp-org:service:ContentDirectory:1\">",
                "<ObjectID>$escapedDest</ObjectID>",
                "<BrowseFlag>$flagValue</BrowseFlag>",
                "<Filter>*</Filter>",
                "<StartingIndex>$offset</StartingIndex>",
                "<RequestedCount>200</RequestedCount>",
                "<SortCriteria></SortCriteria>",
                "</u:Browse>",
                "</s:Body>",
                "</s:Envelope>"
            ).joinToString("")
        }
        var offset = 0
        val results = ArrayList<MediaItem>()
        // One request per pass; metadata mode stops after the first. Otherwise it continues while
        // the page was non-empty, the offset is below TotalMatches and fewer than 5,000 results
        // are held. For example, with 450 matches the offsets sent are 0, 200 and 400, and after
        // the third page the offset of 450 ends the loop. The cap is checked only between pages,
        // so the last page is kept whole.
        do {
            val request = createDidlQuery(offset)
            val response = Storage.fetchUrl(
                mediaServer.client,
                mediaServer.controlUrl!!,
                mediaServer.auth,
                null,
                "POST",
                Collections.singletonMap(
                    "SOAPACTION",
                    "\"urn:schemas-upnp-org:service:ContentDirectory:1#Browse\""
                ),
                request.toByteArray(Charset.forName("UTF-8")),
                0,
                388
            )
            // Any non-success status aborts the whole listing, dropping pages already collected,
            // and reports the HTTP code.
            if (!response.isSuccessful()) {
                throw ServerException(
                    "The media server refused to list this folder (${response.code}).",
                    null
                )
            }
            val document = XmlUtils.parse(response.body)

            // The DIDL-Lite listing arrives as text inside Result and is parsed again below as its
            // own document; a missing Result counts as empty.
            var didl = DomUtils.childText(document, "Result")

            if (didl == null) {
                didl = ""
            }
            val total = DomUtils.childText(document, "TotalMatches")

            // A missing or non-numeric count becomes 0, which ends paging after this page.
            val totalMatches = total?.toIntOrNull() ?: 0

            val returned = DomUtils.childText(document, "NumberReturned")?.toIntOrNull() ?: 0

            // A blank listing adds nothing, but the offset still advances by NumberReturned.
            if (!didl.isBlank()) {
                val server = mediaServer.server
                val didlDocument = XmlUtils.parse(didl.toByteArray(Charset.forName("UTF-8")))
                val newItems = ArrayList<MediaItem>()
                val root = didlDocument.documentElement
                if (root != null) {
                    var child = root.firstChild
                    while (child != null) {
                        if (child is Element) {
                            val element: Element = child
                            // Without namespace information the prefix is stripped from the node
                            // name, so "didl:item" is matched as "item"; elements other than
                            // container and item are skipped.
                            val localName = element.localName ?: element.nodeName.substringAfterLast(':')
                            val id = element.getAttribute("id")
                            val title = DomUtils.childText(element, "title") ?: "Untitled"
                            val upnpClass = DomUtils.childText(element, "class") ?: ""
                            val art = DomUtils.childText(element, "albumArtURI")
                            if (localName == "container") {
                                val childCount = element.getAttribute("childCount").toIntOrNull()
                                // A childCount of 1 gives "1 item", 3 gives "3 items", and a
                                // missing or non-numeric count gives an empty subtitle.
                                val subtitle = if (childCount != null) {
                                    "$childCount item" + (if (childCount == 1) "" else "s")
                                } else {
                                    ""
                                }
                                val artworkUrl = if (art != null) "url:$art" else null
                                newItems.add(
                                    MediaItem(
                                        id = id,
                                        serverId = server.id,
                                        kind = MediaKind.FOLDER,
                                        title = title,
                                        subtitle = subtitle,
                                        artworkUrl = artworkUrl,
                                        childCount = childCount
                                    )
                                )
                            } else if (localName == "item") {
                                val resources = ArrayList<Element>()
                                // Only the first res element is used; an item without one gets an
                                // empty url and mime.
                                DomUtils.collectElements("res", resources, element)
                                val res = resources.firstOrNull()
                                val url = res?.textContent?.trim() ?: ""
                                val protocolInfo = res?.getAttribute("protocolInfo") ?: ""
                                // The MIME type is the third colon-separated field of
                                // protocolInfo, e.g. "http-get:*:video/mp4:*" gives "video/mp4";
                                // fewer fields give "".
                                val mime = protocolInfo.split(':').getOrNull(2) ?: ""
                                // The UPnP class is tested before the MIME type and video before
                                // audio, so an item matching both is VIDEO.
                                val kind = if (upnpClass.contains("videoItem") || mime.startsWith("video/")) {
                                    MediaKind.VIDEO
                                } else if (upnpClass.contains("audioItem") || mime.startsWith("audio/")) {
                                    MediaKind.AUDIO
                                } else {
                                    MediaKind.OTHER
                                }
                                // Duration is given as hours, minutes and seconds.
                                val duration: Double? = if (res != null) {
                                    val raw = res.getAttribute("duration")
                                    if (raw != null) {
                                        val parts = raw.split(':')
                                        if (parts.size != 3) {
                                            null
                                        } else {
                                            // For "1:02:03.5" this gives 3600 + 120 + 3.5 = 3723.5
                                            // seconds; a non-numeric part makes the conversion
                                            // throw, which runCatching turns into null.
                                            runCatching {
                                                val hours = parts[0].toDouble() * 3600.0
                                                parts[1].toDouble() * 60.0 + hours + parts[2].toDouble()
                                            }.getOrNull()
                                        }
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                                val artist = DomUtils.childText(element, "artist")
                                    ?: DomUtils.childText(element, "creator")
                                val album = DomUtils.childText(element, "album")
                                val host = Urls.hostOf(url)
                                // An item is reachable only when its URL has a host that is a key
                                // in the server's known hosts.
                                val reachable = host.length > 0 && mediaServer.auth.knownHosts.containsKey(host)
                                // Audio shows artist and album joined by " · ", dropping whichever
                                // is missing; other kinds show the formatted duration or nothing.
                                val subtitle = if (kind == MediaKind.AUDIO) {
                                    listOfNotNull(artist, album).joinToString(" \u00b7 ")
                                } else {
                                    duration?.let { Durations.format(it) } ?: ""
                                }
                                val artworkUrl = if (art != null) "url:$art" else null
                                val playable = kind != MediaKind.OTHER && url.length > 0 && reachable
                                // The first matching reason wins, so an item with no URL reports
                                // that even if it is also of kind OTHER, and playable is true
                                // exactly when no reason applies.
                                val unavailableReason = when {
                                    url.length == 0 -> "No address to play from"
                                    !reachable -> "On another host ($host): not contacted"
                                    kind == MediaKind.OTHER -> "Not a video or audio file"
                                    else -> null
                                }
                                newItems.add(
                                    MediaItem(
                                        id = id,
                                        serverId = server.id,
                                        kind = kind,
                                        title = title,
                                        subtitle = subtitle,
                                        artist = artist,
                                        album = album,
                                        duration = duration,
                                        artworkUrl = artworkUrl,
                                        playable = playable,
                                        unavailableReason = unavailableReason,
                                        extras = mapOf("url" to url, "mime" to mime)
                                    )
                                )
                            }
                        }
                        child = child.nextSibling
                    }
                }

                results.addAll(newItems)
            }
            offset += returned
        } while (!onlyMetadata && returned != 0 && offset < totalMatches && results.size < 5_000)

        return results
    }

    suspend fun adjust(volume: AnimatedFloat, clock: MotionSpec) {
        // The level is 1.0 when metadataOnly is set and 0.8 otherwise.
        val full = metadataOnly
        val target = if (full) 1.0f else 0.8f
        volume.animateTo(target, clock)
    }

}
