package br.com.lanlelin.jaya.network.security

import android.util.Base64
import br.com.lanlelin.jaya.network.extensions.isNotBase64Encoded
import br.com.lanlelin.jaya.network.extensions.removeChar
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.ShortBufferException
import javax.crypto.spec.SecretKeySpec

/**
 * A utility class for encrypting and decrypting data using the AES encryption algorithm.
 * The class provides two static methods: encrypt and decrypt, which respectively encrypt and
 * decrypt a string using a 16-character secret key.
 */
class VagasSecurity {

    companion object {
        private const val transformation = "AES/ECB/PKCS5PADDING"
        private const val secret = "REPLACE_WITH_KEY"
        private const val charsetName = "UTF8"

        private fun generateKey(): SecretKey {
            val secretKeyBytes: ByteArray =
                secret.toByteArray(Charset.forName(charsetName))
            return SecretKeySpec(secretKeyBytes, "AES")
        }

        /**
         * Encrypts the given string using AES encryption algorithm.
         *
         * @param strToEncrypt the string to be encrypted.
         * @return the Base64-encoded encrypted string, or an empty string if the input is null
         * or encryption failed.
         */
        fun encrypt(strToEncrypt: String?): String {
            if (strToEncrypt == null) return ""
            try {
                val secretKey = generateKey()
                val clearTextBytes: ByteArray =
                    strToEncrypt.toByteArray(Charset.forName(charsetName))
                synchronized(Cipher::class.java) {
                    val cipher = Cipher.getInstance(transformation)
                    cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                    val encryptedBytes = ByteArray(cipher.getOutputSize(clearTextBytes.size))
                    var ctLength: Int = cipher.update(
                        clearTextBytes,
                        0,
                        clearTextBytes.size,
                        encryptedBytes,
                        0
                    )
                    ctLength += cipher.doFinal(encryptedBytes, ctLength)
                    return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: IllegalBlockSizeException) {
                e.printStackTrace()
            } catch (e: BadPaddingException) {
                e.printStackTrace()
            } catch (e: InvalidKeyException) {
                e.printStackTrace()
            } catch (e: NoSuchPaddingException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: ShortBufferException) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Decrypts a given string using AES decryption algorithm.
         *
         * @param strToDecrypt The string to decrypt.
         * @return The decrypted string; the input without line breaks if it is not Base64;
         * the original input if its data is malformed; an empty string if the input is null
         * or another error occurred.
         */
        fun decrypt(strToDecrypt: String?): String {
            if (strToDecrypt == null) return ""
            val sanitized: String = strToDecrypt.removeChar("\n") ?: ""
            if (sanitized.isNotBase64Encoded()) return sanitized
            try {
                val secretKey = generateKey()
                val encryptedBytes: ByteArray = Base64.decode(
                    sanitized.trim().toByteArray(Charset.forName(charsetName)),
                    Base64.DEFAULT
                )
                synchronized(Cipher::class.java) {
                    val cipher = Cipher.getInstance(transformation)
                    cipher.init(Cipher.DECRYPT_MODE, secretKey)
                    val encryptedBytesUpdate = ByteArray(cipher.getOutputSize(encryptedBytes.size))
                    var ctLength: Int = cipher.update(
                        encryptedBytes,
                        0,
                        encryptedBytes.size,
                        encryptedBytesUpdate,
                        0
                    )
                    ctLength += cipher.doFinal(encryptedBytesUpdate, ctLength)
                    return String(encryptedBytesUpdate, 0, ctLength, Charsets.UTF_8).trim()
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: IllegalBlockSizeException) {
                e.printStackTrace()
                return strToDecrypt
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                return strToDecrypt
            } catch (e: BadPaddingException) {
                e.printStackTrace()
            } catch (e: InvalidKeyException) {
                e.printStackTrace()
            } catch (e: NoSuchPaddingException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: ShortBufferException) {
                e.printStackTrace()
            }
            return ""
        }

    }
}
