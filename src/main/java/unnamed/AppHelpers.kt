/*
 * Small shared helpers: duration text, host extraction from URLs, DOM parsing and search, logging,
 * and plain holder types. The typealiases give other names to the same objects, so each helper
 * keeps one body and one behaviour under all its names.
 */
package unnamed

import android.util.Log
import androidx.compose.runtime.MutableState
import java.io.ByteArrayInputStream
import java.io.File
import java.net.URI
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node

/** Whole seconds as m:ss, or h:mm:ss from an hour on; negative gives 0:00. */
fun formatDuration(seconds: Double): String {
    // Fractions are cut off, not rounded. For example, 3725.9 gives total 3725, so h 1, m 2, s 5
    // and "1:02:05"; 59.9 gives "0:59".
    val total = if (seconds > 0) seconds.toLong() else 0L
    val h = total / 3600
    val m = total % 3600 / 60
    val s = total % 60
    return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) else String.format(Locale.ROOT, "%d:%02d", m, s)
}

object Durations {
    @JvmStatic
    fun format(seconds: Double) = formatDuration(seconds)
}

object UrlHelper {
    /** The lower-case host of a URL without IPv6 brackets, or "" when it has none. */
    @JvmStatic
    fun hostOf(url: String): String {
        val host = try {
            // java.net.URI returns an IPv6 host still in brackets, hence the strip below. It
            // returns null for a host it cannot parse, such as one with an underscore, and the
            // fallback then cuts the host from the text.
            URI(url).host
        } catch (e: Exception) {
            null
        } ?: url.substringAfter("//", "").takeWhile { it !in "/:?#" }
        return host.lowercase(Locale.ROOT).removePrefix("[").removeSuffix("]")
    }
}

typealias Urls = UrlHelper

object XmlHelper {
    /**
     * localName is null for nodes not built namespace-aware; the fallback drops any prefix from
     * the qualified name.
     */
    private fun localNameOf(node: Node) = node.localName ?: node.nodeName.substringAfter(':')

    /** The trimmed text of the first descendant element with this local name, in document order. */
    @JvmStatic
    fun childText(node: Node, localName: String): String? {
        // Searches the whole subtree before taking the first match, so a nested element with the
        // name beats a later, shallower one.
        val found = ArrayList<Element>()
        collectElements(localName, found, node)
        return found.firstOrNull()?.textContent?.trim()
    }

    /** Adds every descendant element with this local name, in document order. */
    @JvmStatic
    fun collectElements(localName: String, out: MutableList<in Element>, root: Node) {
        // Depth-first pre-order: an element is added before its own descendants, and recursion
        // goes only into elements.
        var child = root.firstChild
        while (child != null) {
            if (child is Element) {
                if (localNameOf(child) == localName) out.add(child)
                collectElements(localName, out, child)
            }
            child = child.nextSibling
        }
    }

    /** Parses namespace-aware, with DOCTYPEs, external entities and external DTDs refused. */
    @JvmStatic
    fun parse(bytes: ByteArray): Document {
        val factory = DocumentBuilderFactory.newInstance()
        factory.isNamespaceAware = true
        for ((feature, on) in listOf(
            "http://apache.org/xml/features/disallow-doctype-decl" to true,
            "http://xml.org/sax/features/external-general-entities" to false,
            "http://xml.org/sax/features/external-parameter-entities" to false,
        )) {
            // A parser lacking one of these features throws on setFeature; the failure is ignored
            // and parsing goes on without that feature.
            try {
                factory.setFeature(feature, on)
            } catch (ignored: Throwable) {
            }
        }
        try {
            factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "")
        } catch (ignored: Throwable) {
        }
        factory.isExpandEntityReferences = false
        return factory.newDocumentBuilder().parse(ByteArrayInputStream(bytes))
    }
}

typealias DomUtils = XmlHelper
typealias XmlUtils = XmlHelper

object AppLog {
    fun error(tag: String, message: String, e: Throwable) {
        Log.e(tag, message, e)
    }

    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }
}

typealias FfmpegEngine = AppLog

/** kind 3: a byte as two lower-case hex digits. */
class FormatLambda(private val kind: Byte) : (Any?) -> String {
    /**
     * Negative bytes are formatted unsigned, so -1 gives "ff".
     */
    override fun invoke(value: Any?): String = String.format(Locale.ROOT, "%02x", value as Byte)
}

enum class StatusValue { DEFAULT }

/** A list with its selection (LocalTask label 1 clears both); anchor is a text field's selection anchor. */
class SelectionHolder(@JvmField val items: MutableList<Any?>, @JvmField val selected: MutableState<Any?>) {
    @JvmField var anchor: Any? = null
}

fun interface BlockingTask {
    fun execute(): Any?
}

class FileOwner(@JvmField val file: File)

class FileReference(@JvmField val file: File)

class ComputationState(@JvmField val input: Any?, @JvmField val parameters: Any?) {
    @JvmField var result: Any? = null
}

object Computations {
    /**
     * Applies parameters to input when it is a one-argument function; a null result, or parameters
     * of any other kind, give back input unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun compute(input: Any?, parameters: Any?): Any? = (parameters as? (Any?) -> Any?)?.invoke(input) ?: input
}

fun interface FailureHandler {
    fun handleError(error: Throwable)
}
