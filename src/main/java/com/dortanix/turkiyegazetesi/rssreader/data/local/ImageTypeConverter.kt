/*
 * Room converter that stores an Image as JSON text with kotlinx.serialization and reads it back.
 */
package com.dortanix.turkiyegazetesi.rssreader.data.local

import androidx.annotation.Keep
import com.dortanix.turkiyegazetesi.rssreader.domain.model.Image
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

@Keep
class ImageTypeConverter {
    private val json = Json { encodeDefaults = true }

    fun fromString(jsonString: String?): Image? {
        // Null or empty text gives null; the nullable serializer also turns the JSON literal null
        // into null.
        return if (jsonString.isNullOrEmpty()) null
        else json.decodeFromString(Image.serializer().nullable, jsonString)
    }

    fun toString(image: Image?): String? {
        return image?.let { json.encodeToString(Image.serializer(), it) }
    }
}
