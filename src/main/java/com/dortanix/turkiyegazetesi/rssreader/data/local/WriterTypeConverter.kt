/*
 * Room converter turning a Writer into JSON text and back; null stays null.
 */
package com.dortanix.turkiyegazetesi.rssreader.data.local

import androidx.annotation.Keep
import com.dortanix.turkiyegazetesi.rssreader.domain.model.Writer
import kotlinx.serialization.json.Json

@Keep
class WriterTypeConverter {
    /**
     * With explicitNulls off, null properties are left out when encoding, and absent nullable ones
     * decode as null.
     */
    private val json = Json { explicitNulls = false }

    fun fromString(jsonString: String?): Writer? {
        return jsonString?.let { json.decodeFromString(Writer.serializer(),it) }
    }

    fun toString(writer: Writer?): String? {
        return writer?.let { json.encodeToString(Writer.serializer(),it) }
    }

}
