// The JSON tree reader that JsonValueReadCoroutine dispatches on (kotlinx.serialization's JsonTreeReader and
// lexer are internal; its deep-recursion scope is restricted, so ReadScope recurses plainly). Token codes are the library's: 0 literal, 1 string, 4 comma, 5 colon, 6 '{', 7 '}', 8 '[',
// 9 ']', 10 end of input. readBoolean(isString) reads a primitive, readNull() an array and readObject an object.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class JsonLexer(private val text: String) {
    var position = 0

    fun peekToken(): Byte {
        while (position < text.length && text[position].isWhitespace()) position++
        if (position >= text.length) return 10
        return when (text[position]) {
            '"' -> 1
            ',' -> 4
            ':' -> 5
            '{' -> 6
            '}' -> 7
            '[' -> 8
            ']' -> 9
            else -> 0
        }
    }

    fun consume(token: Byte, what: Char) {
        if (peekToken() != token) fail("Expected '$what'")
        position++
    }

    fun readString(): String {
        consume(1, '"')
        val out = StringBuilder()
        while (true) {
            if (position >= text.length) fail("Unexpected end of string")
            val c = text[position++]
            when (c) {
                '"' -> return out.toString()
                '\\' -> {
                    val e = text.getOrNull(position++) ?: fail("Unexpected end of string")
                    when (e) {
                        'n' -> out.append('\n')
                        't' -> out.append('\t')
                        'r' -> out.append('\r')
                        'b' -> out.append('\b')
                        'f' -> out.append('\u000C')
                        'u' -> {
                            if (position + 4 > text.length) fail("Bad escape")
                            out.append(text.substring(position, position + 4).toInt(16).toChar())
                            position += 4
                        }
                        else -> out.append(e)
                    }
                }
                else -> out.append(c)
            }
        }
    }

    fun readLiteral(): String {
        val start = position
        while (position < text.length && text[position] !in " \t\r\n,:[]{}\"") position++
        if (start == position) fail("Expected a value")
        return text.substring(start, position)
    }

    fun fail(message: String): Nothing = throw SerializationException("$message at position $position")
}

/** Hands nested values of an object back to the reader. */
class ReadScope(private val reader: ValueReader) {
    suspend fun callRecursive(value: Unit): JsonElement = JsonValueReadCoroutine(reader).run(this)
}

class ValueReader(text: String) {
    val lexer = JsonLexer(text)
    private val scope = ReadScope(this)

    /** Reads one element; it never suspends, so it runs to its end on the caller's stack. */
    private fun readElement(): JsonElement {
        val block: suspend () -> JsonElement = { JsonValueReadCoroutine(this).run(scope) }
        return block.startCoroutineUninterceptedOrReturn(Continuation(EmptyCoroutineContext) { it.getOrThrow() }) as JsonElement
    }

    /** Reads the whole input as one JSON element. */
    fun read(): JsonElement {
        val element = readElement()
        if (lexer.peekToken() != 10.toByte()) lexer.fail("Trailing content")
        return element
    }

    fun readBoolean(isString: Boolean): JsonElement {
        if (isString) return JsonPrimitive(lexer.readString())
        val literal = lexer.readLiteral()
        // A number is parsed and stored again as a number, so 007 gives content 7 and 1e2 gives
        // 100.0, whereas kotlinx.serialization's tree reader keeps an unquoted literal's text as
        // written.
        return when (literal) {
            "null" -> JsonNull
            "true" -> JsonPrimitive(true)
            "false" -> JsonPrimitive(false)
            else -> JsonPrimitive(literal.toLongOrNull() ?: literal.toDoubleOrNull() ?: lexer.fail("Unexpected literal '$literal'"))
        }
    }

    fun readNull(): JsonElement {
        lexer.consume(8, '[')
        val items = ArrayList<JsonElement>()
        if (lexer.peekToken() == 9.toByte()) {
            lexer.position++
            return JsonArray(items)
        }
        while (true) {
            items.add(readElement())
            if (lexer.peekToken() == 9.toByte()) break
            lexer.consume(4, ',')
        }
        lexer.position++
        return JsonArray(items)
    }

    suspend fun readObject(scope: ReadScope): JsonElement {
        lexer.consume(6, '{')
        val content = LinkedHashMap<String, JsonElement>()
        if (lexer.peekToken() == 7.toByte()) {
            lexer.position++
            return JsonObject(content)
        }
        while (true) {
            val key = lexer.readString()
            lexer.consume(5, ':')
            content[key] = scope.callRecursive(Unit)
            if (lexer.peekToken() == 7.toByte()) break
            lexer.consume(4, ',')
        }
        lexer.position++
        return JsonObject(content)
    }
}
