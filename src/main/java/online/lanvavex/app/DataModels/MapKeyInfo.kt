/*
 * Holds a map API key and two style URLs parsed from an encoded string. fromJson Base64-decodes
 * the string, XORs each byte, parses the result as a JSON object and reads three required fields.
 * An empty input gives null. Malformed Base64 or JSON, or a missing field, throws from the Android
 * or org.json calls.
 */
package online.lanvavex.app.DataModels

import android.util.Base64

import kotlin.text.Charsets

import kotlinx.serialization.toUtf8Bytes

import org.json.JSONObject

data class MapKeyInfo(
    val apiKey: String? = null,
    val styleUrlMono: String? = null,
    val styleUrl: String? = null
) {

    /**
     * Only the exact value "silver" selects styleUrl; every other style type gets styleUrlMono.
     */
    fun mapStyleUrl(styleType: String) = when(styleType) {
        "silver" -> styleUrl
        else -> styleUrlMono
    }

    companion object {
        fun fromJson(jsonString: String): MapKeyInfo? = getMapKeyJson(jsonString)?.let {
            MapKeyInfo(
                apiKey = it.getString("API_key"),
                styleUrlMono = it.getString("styleUrlMono"),
                styleUrl = it.getString("styleUrl"),
            )
        }

        private fun getMapKeyJson(string: String): JSONObject? =
            getDecodedMapKey(string)?.let {
                JSONObject(it)
            }

        // The map key is Base64 text whose bytes are XOR-ed with 0x0A
        private fun getDecodedMapKey(encoded: String): String? {
            if (encoded.isEmpty()) return null
            val decodedBytes = Base64.decode(encoded, Base64.DEFAULT)
            // The bytes are turned into a String and back into UTF-8 before the XOR, so invalid
            // UTF-8 sequences are replaced rather than kept byte for byte.
            val decodedUtf8Bytes = String(decodedBytes, Charsets.UTF_8).toUtf8Bytes()

            for (i in decodedUtf8Bytes.indices) {
                decodedUtf8Bytes[i] = (decodedUtf8Bytes[i].toInt() xor 0xA).toByte()
            }
            return String(decodedUtf8Bytes, Charsets.UTF_8)
        }
    }
}
