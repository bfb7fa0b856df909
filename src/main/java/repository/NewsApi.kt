/*
 * Declares the API endpoints as suspend functions. AppModule has Retrofit build them with Gson, so
 * paths resolve against the base URL and JSON fields map onto the model classes by name.
 */
package repository

import com.dortanix.turkiyegazetesi.rssreader.domain.model.CommentRequest
import com.dortanix.turkiyegazetesi.rssreader.domain.model.CommentResponse
import com.dortanix.turkiyegazetesi.rssreader.domain.model.DataResponse
import com.dortanix.turkiyegazetesi.rssreader.domain.model.HomeData
import com.dortanix.turkiyegazetesi.rssreader.domain.model.ItemA
import com.dortanix.turkiyegazetesi.rssreader.domain.model.News
import com.dortanix.turkiyegazetesi.rssreader.domain.model.RelatedNew
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The newspaper's CMS API, relative to AppConfig.baseUrl. */
interface NewsApi {
    /**
     * Only this call returns a Response, which gives callers the status and a null body on
     * failure; the others throw HttpException on a non-success status.
     */
    @GET("home")
    suspend fun getHomeData(): Response<HomeData>

    @GET("news/{uuid}")
    suspend fun getNews(@Path("uuid") uuid: String): DataResponse<News>

    @GET("categories/{id}/related")
    suspend fun getRelatedNews(@Path("id") categoryId: String): DataResponse<List<RelatedNew>>

    @POST("comments")
    suspend fun postComment(@Body comment: CommentRequest): DataResponse<CommentResponse>

    @GET("bookmarks")
    suspend fun getBookmarks(): DataResponse<List<ItemA>>
}
