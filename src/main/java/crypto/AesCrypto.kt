/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding under a key decoded from an embedded
 * Base64 constant. encrypt prepends the caller's IV to the ciphertext and Base64-encodes the
 * result. decrypt reverses this by reading the first 16 bytes as the IV.
 */
package crypto

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCrypto {

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
    )
    /**
     * iv must be 16 bytes, because AES-CBC rejects other sizes and decrypt always splits at 16.
     * Padding always adds bytes: 5 UTF-8 bytes encrypt to 16, and 16 bytes encrypt to 32.
     */
    fun encrypt(text: String, iv: ByteArray): String {
        val keyBytes = Base64.decode("NGM2YTlkYmEyM2NjMmQ5ZTUzZTUyNTM2ODliZjNlMDg=", Base64.DEFAULT)
        val secretKey = SecretKeySpec(keyBytes, "AES")
        val plainBytes = text.toByteArray(Charsets.UTF_8)

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv))
        val encryptedBytes = cipher.doFinal(plainBytes)

        // copyOf lengthens the IV array with zeros, and arraycopy then fills the tail. A 16-byte
        // IV plus 32 bytes of ciphertext gives 48 bytes, with ciphertext starting at index 16.
        val ivAndEncrypted = Arrays.copyOf(iv, iv.size + encryptedBytes.size)
        System.arraycopy(encryptedBytes, 0, ivAndEncrypted, iv.size, encryptedBytes.size)

        return Base64.encodeToString(ivAndEncrypted, Base64.DEFAULT)
    }

    /**
     * Decoded input shorter than 16 bytes makes copyOfRange throw. A wrong key, IV or corrupted
     * text surfaces as an exception from doFinal.
     */
    fun decrypt(base64text: String): String {
        val keyBytes = Base64.decode("NGM2YTlkYmEyM2NjMmQ5ZTUzZTUyNTM2ODliZjNlMDg=", Base64.DEFAULT)
        val secretKey = SecretKeySpec(keyBytes, "AES")
        val encryptedBytes = Base64.decode(base64text, Base64.DEFAULT)

        // The layout matches encrypt's output: IV first, ciphertext after.
        val iv = encryptedBytes.copyOfRange(0, 16)
        val cipherText = encryptedBytes.copyOfRange(16, encryptedBytes.size)

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
        val decryptedBytes = cipher.doFinal(cipherText)

        return String(decryptedBytes, StandardCharsets.UTF_8)
    }

}
