/*
 * Encryption runs here directly, while decryption goes through the dispatcher; both use the key
 * from KeyProvider.
 */
package unnamed

import android.util.Base64
import javax.crypto.Cipher

/** The AndroidKeyStore AES-GCM key that protects stored passwords and device keys. */
object KeyProvider {
    @JvmStatic
    fun getSecretKey(): java.security.Key = PlayerComponents.getOrCreateSecretKey()
}

/** Encrypts secrets for servers.json as Base64(IV ‖ ciphertext ‖ tag); decrypt is TaskDispatcher's kind 2. */
class CredentialStore {
    private val decryptor = TaskDispatcher(1, this, CredentialStore::class.java, "decrypt", "decrypt(Ljava/lang/String;)Ljava/lang/String;", 0, 2)

    fun decrypt(encoded: String): String = decryptor.invoke(encoded) as String

    @Suppress("UNCHECKED_CAST")
    fun decryptor(): (String) -> String = decryptor as (String) -> String

    fun encrypt(plain: String): String {
        // Empty input stays empty and never reaches the cipher.
        if (plain.isEmpty()) return ""
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // Encrypt mode without parameters lets the cipher choose a fresh IV on each call, which is
        // why the IV is read back and stored in front.
        cipher.init(Cipher.ENCRYPT_MODE, KeyProvider.getSecretKey())
        return Base64.encodeToString(cipher.iv + cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
