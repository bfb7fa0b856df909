/*
 * Room converter that stores a list of Link as JSON text through Gson and parses it back.
 */
package com.dortanix.turkiyegazetesi.rssreader.data.local

import androidx.annotation.Keep
import com.dortanix.turkiyegazetesi.rssreader.domain.model.Link
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Keep
class LinkTypeConverter {

    fun fromLinkList(value: List<Link>?) : String {
        val gson = Gson()
        val type = object : TypeToken<List<Link>>() {}.type
        // A null list is written as the text null, which toLinkList reads back as null.
        return gson.toJson(value, type)
    }

    fun toLinkList(value: String) : List<Link>? {
        val gson = Gson()
        val type = object : TypeToken<List<Link>>() {}.type
        return gson.fromJson(value, type)
    }
}
