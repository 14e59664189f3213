/*
 * Verifies a store purchase in three steps. The licence key is decoded from Base64 into an X.509
 * RSA public key, and the signature is Base64-decoded. A SHA1withRSA verifier then checks the
 * signature over the UTF-8 bytes of signedData. Missing inputs and a bad signature encoding are
 * logged and give false. A key that cannot be decoded or parsed surfaces as IOException instead.
 */
package app.verify

import android.util.Base64
import app.util2.Logger2
import java.io.IOException
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

/**
 * Checks that a purchase was signed by the store with the app's public licence key.
 */
object ErrorReporter {
    /**
     * The app's Base64 RSA public key from the store console. The tree holds none, so no
     * purchase passes the check.
     */
    private const val BASE64_PUBLIC_KEY = ""

    /**
     * True only when signature is a valid SHA1withRSA signature of signedData under the key.
     * Throws IOException when the key cannot be read.
     */
    @Throws(IOException::class)
    fun verifyPurchase(signedData: String, signature: String): Boolean {
        // These checks run before any key parsing or Base64 work, so any one missing input alone
        // gives false with only a warning.
        if (signedData.isEmpty() || BASE64_PUBLIC_KEY.isEmpty() || signature.isEmpty()) {
            Logger2.logWarning("Purchase verification failed: missing data.")
            return false
        }
        return verify(publicKey(BASE64_PUBLIC_KEY), signedData, signature)
    }

    /**
     * Both decoding failures are rethrown as IOException, the one exception type verifyPurchase
     * declares, with the cause's text kept in the message.
     */
    @Throws(IOException::class)
    private fun publicKey(encodedPublicKey: String): PublicKey {
        try {
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: InvalidKeySpecException) {
            throw IOException("Invalid key specification: $e")
        } catch (e: IllegalArgumentException) {
            throw IOException("Invalid key encoding: $e")
        }
    }

    private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        // A signature that is not valid Base64 counts as a failed check and returns false. A bad
        // key, by contrast, throws.
        val signatureBytes = try {
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Logger2.logWarning("Base64 decoding failed.")
            return false
        }
        val verifier = Signature.getInstance("SHA1withRSA")
        verifier.initVerify(publicKey)
        verifier.update(signedData.toByteArray())
        if (!verifier.verify(signatureBytes)) {
            Logger2.logWarning("Signature verification failed.")
            return false
        }
        return true
    }
}
