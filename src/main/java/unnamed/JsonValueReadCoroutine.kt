/*
 * Reads one JSON element for the ValueReader: token codes 1 and 0 give true and false, 8 gives
 * null, 6 starts an object, and any other code ends in the lexer's failure.
 */
package unnamed

import kotlinx.serialization.json.JsonElement

class JsonValueReadCoroutine(
    private val reader : ValueReader
) {

    // Dispatches on the lexer's next token code.
    suspend fun run(scope: ReadScope) : JsonElement {
        val lexer = reader.lexer
        return when (lexer.peekToken().toInt()) {
            1 -> reader.readBoolean(true)
            0 -> reader.readBoolean(false)
            8 -> reader.readNull()
            6 -> reader.readObject(scope)
            else -> lexer.fail("Can't begin reading element, unexpected token")
        }
    }
}
