package datastore

import android.content.Context
import android.util.Base64
import com.android.billingclient.api.Purchase
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Holds the app's base64 public key from Play and checks purchases against it: a purchase is
 * valid only when its signature is the key's signature of its JSON.
 */
class DataStore(context: Context, private val publicKey: String) {

    fun verify(purchase: Purchase): Boolean = try {
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
        val signature = Signature.getInstance("SHA1withRSA")
        signature.initVerify(key)
        signature.update(purchase.originalJson.toByteArray())
        signature.verify(Base64.decode(purchase.signature, Base64.DEFAULT))
    } catch (e: Exception) {
        false
    }
}
