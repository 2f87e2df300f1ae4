/*
 * Calls the article endpoint on an io thread and turns each entry of the articles array into a
 * NativeArticle for this loader's unit. It hands the list or an AdError to the listener on the
 * main thread.
 */
package com.zenvitec.buzzad.benefit.presentation.article

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdServer
import com.zenvitec.buzzad.benefit.core.models.Article
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads a unit's content articles from the server (GET /api/v3/articles, answer {"articles": [...]}).
 */
class NativeArticleLoader(private val unitId: String) {

    /**
     * Exactly one of the two methods is called for each loadArticles call.
     */
    interface OnArticlesLoadedListener {
        fun onArticlesLoaded(nativeArticles: MutableCollection<NativeArticle>)
        fun onLoadError(error: AdError)
    }

    /** Answers the listener on the main thread; a failure arrives as an AdError. */
    fun loadArticles(listener: OnArticlesLoadedListener, count: Int, categories: List<String>?, refresh: Boolean) {
        // fromCallable defers the request until subscription, so the server call runs on the io
        // scheduler.
        Single.fromCallable {
            // Categories are joined with commas, so ["news", "sports"] is sent as "news,sports"; a
            // null list sends a null value.
            val json = AdServer.get(
                PATH, mapOf(
                    "unit_id" to unitId,
                    "count" to count,
                    "categories" to categories?.joinToString(","),
                    "refresh" to refresh
                )
            )
            // A response without an articles array gives an empty list instead of an error.
            json.getAsJsonArray("articles")?.map { element ->
                val article = element.asJsonObject
                // The id is read without a null check, so an entry without an id throws. That
                // error reaches onLoadError wrapped in an AdError. Title, description and category
                // may be absent and become null.
                NativeArticle(
                    unitId,
                    Article(
                        article.get("id").asLong,
                        article.get("title")?.asString,
                        article.get("description")?.asString,
                        article.get("category")?.asString
                    )
                )
            }?.toMutableList() ?: mutableListOf()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listener.onArticlesLoaded(it) }, { listener.onLoadError(it as? AdError ?: AdError(it)) })
    }

    private companion object {
        const val PATH = "/api/v3/articles"
    }
}
