/*
 * Each event item starts as a deep copy of the shared params and then gets its own fields. The
 * items are wrapped with the event guid and sent by Volley as UTF-8 JSON to the URL builder's
 * address, with the builder's headers. The Single succeeds with the whole batch or fails with
 * Volley's error.
 */
package com.zenvitec.bi.data.repository.event.remote

import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenvitec.bi.data.filter.EventFilter
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.data.repository.event.EventsDataSource
import com.zenvitec.bi.data.repository.event.local.EventEntity
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Uploads events in one POST; [saveEvents] emits the events the server took. Only saving is
 * remote: the other members are the local store's.
 */
class EventsRemoteDataSource(
    private val requestQueue: RequestQueue,
    private val urlBuilder: UrlBuilder,
    private val headersBuilder: HeadersBuilder,
    private val paramsBuilder: ParamsBuilder,
    private val appInfoHolder: AppInfoHolder,
    @Suppress("UNUSED_PARAMETER") eventFilter: EventFilter,
) : EventsDataSource {
    private val gson = Gson()

    override fun saveEvents(events: Collection<EventEntity>): Single<List<EventEntity>> {
        val sent = events.toList()
        // An empty batch succeeds at once and sends nothing.
        if (sent.isEmpty()) return Single.just(sent)
        return Single.create { emitter ->
            val body = buildBody(sent)
            val request = object : StringRequest(Method.POST, urlBuilder.getUrl(),
                { emitter.onSuccess(sent) }, { emitter.tryOnError(it) }) {
                override fun getHeaders(): Map<String, String> = headersBuilder.build()
                override fun getBodyContentType(): String = "application/json; charset=utf-8"
                override fun getBody(): ByteArray = body.toByteArray(Charsets.UTF_8)
            }
            // Disposing cancels the request, so neither callback fires afterwards.
            emitter.setCancellable { request.cancel() }
            requestQueue.add(request)
        }
    }

    private fun buildBody(events: List<EventEntity>): String {
        val params = gson.toJsonTree(paramsBuilder.build()).asJsonObject
        val array = JsonArray()
        events.forEach { event ->
            val item = params.deepCopy()
            item.addProperty("type", event.type)
            item.addProperty("name", event.name)
            item.addProperty("unit_id", event.unitId)
            item.addProperty("created_at", event.createdAt)
            // Attributes are stored as a JSON string, so they are parsed back and nested as an
            // object rather than sent as an escaped string; null attributes leave the key out.
            event.attributes?.let { item.add("attributes", JsonParser.parseString(it)) }
            array.add(item)
        }
        return JsonObject().apply {
            addProperty("event_guid", appInfoHolder.appInfo?.eventGuid)
            add("events", array)
        }.toString()
    }

    override val events: Single<List<EventEntity>>
        get() = throw UnsupportedOperationException()
    override val eventsCount: Single<Int>
        get() = throw UnsupportedOperationException()
    override val staleEventsCount: Single<Int>
        get() = throw UnsupportedOperationException()
    override val eventQueryLimit: Int
        get() = throw UnsupportedOperationException()

    override fun deleteEvents(events: Collection<EventEntity>): Completable = throw UnsupportedOperationException()

    override fun deleteStaleEvents(): Completable = throw UnsupportedOperationException()
}
