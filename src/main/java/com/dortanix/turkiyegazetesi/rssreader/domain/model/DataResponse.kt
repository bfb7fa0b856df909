package com.dortanix.turkiyegazetesi.rssreader.domain.model

import androidx.annotation.Keep

/**
 * The API's envelope: data is null when the server has nothing for the request.
 */
@Keep
data class DataResponse<T>(
    val data: T?
)
