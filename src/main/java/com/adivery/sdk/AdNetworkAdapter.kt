/*
 * Provides the shared base for ad network adapters. A subclass supplies network setup (load), ad
 * unit resolution and a loader task, and may override the format factories it supports. initialize
 * must run before anything else, because it fills the lateinit adivery, params and application
 * fields and then calls load. requestPlacement registers one AdLoader per placement and starts it.
 * The loader's fetch runs createLoader, then fetchAd builds an AdRequest and posts its start
 * through ThreadUtils, while a loaded ad is handed to the loader by the listener it registers on
 * the callback.
 */
package com.adivery.sdk

import android.app.Application
import android.content.Context
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * key prefixes log and error messages; className is the class that isClassAvailable tries to load.
 */
internal abstract class AdNetworkAdapter(val key: String, private val className: String) {

    /**
     * These are set by initialize, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adivery: Adivery2
    lateinit var params: JSONObject
        private set
    lateinit var application: Application
        private set

    var debug: Boolean = false
        private set

    abstract fun load()

    abstract fun setTestMode(enabled: Boolean)

    abstract fun resolveAdUnitId(placementId: String, network: Models.Network): String

    abstract fun createLoader(
        context: Context,
        adivery2: Adivery2,
        placementId: String,
        placementType: String,
        cachedResponse: Models.FetchResponse?,
        waterfallIndex: Int
    ): Task<Models.FetchResponse>

    /**
     * Each format factory below throws AdapterException unless a subclass overrides it, so an
     * unsupported format shows up as an exception rather than a null.
     */
    open fun createBanner(bannerSize: BannerSize): BannerAd? {
        throw AdapterException("$key adapter does not support banner")
    }

    open fun createNative(): NativeAd? {
        throw AdapterException("$key adapter does not support native")
    }

    open fun createRewardedInterstitial(): RewardedInterstitialAd? {
        throw AdapterException("$key adapter does not support rewarded interstitial")
    }

    open fun createStaticInterstitial(): StaticInterstitialAd? {
        throw AdapterException("$key adapter does not support static interstitial")
    }

    open fun createOpenApp(): OpenAppAd {
        throw AdapterException("$key adapter does not support openApp")
    }

    /**
     * Holds one entry per requested placement, matched later either by placement id or by resolved
     * ad unit id.
     */
    private val placements = ArrayList<Placement<AdInstance>>()

    /**
     * waterfallIndex is passed unchanged to createLoader, and consumable goes to AdLoaderBase.
     */
    fun <T : AdiveryCallback, S> requestPlacement(
        context: Context,
        placementId: String,
        placementType: String,
        network: Models.Network,
        response: Models.FetchResponse,
        callback: T,
        unifiedCreator: (() -> AdCreator<T>?),
        consumer: (Context?, (() -> Unit)?) -> Boolean,
        waterfallIndex: Int = 1,
        consumable: Boolean = true
    ) {
        // The response is held in a shared mutable reference so the loader can use it for the
        // first fetch and fetchAd can clear it afterwards; later fetches then pass null to
        // createLoader.
        val responseCache = Ref.ObjectRef<Models.FetchResponse?>()
        responseCache.element = response
        // A repeat request for a placement already known by id or ad unit id is ignored, so its
        // callback and response are dropped and the first loader stays in use.
        if (findPlacement(placementId) != null) {
            return
        }

        val adLoader = AdLoader(
            consumable,
            this,
            placementId,
            callback,
            context,
            placementType,
            responseCache,
            waterfallIndex,
            unifiedCreator,
            network,
            consumer
        )

        placements.add(
            Placement(
                placementId,
                resolveAdUnitId(placementId, network),
                network,
                adLoader
            )
        )

        // The entry is added before the loader starts, so findPlacement already sees this
        // placement while the first fetch runs.
        adLoader.start()
    }

    /**
     * Only ClassNotFoundException is turned into false; other errors thrown by Class.forName
     * propagate to the caller.
     */
    open fun isClassAvailable(): Boolean {
        return try {
            Class.forName(className)

            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    fun initialize(adivery: Adivery2, params: JSONObject, debug: Boolean) {
        this.adivery = adivery
        this.params = params
        this.application = adivery.application
        this.debug = debug
        // load runs last, so a subclass can read adivery, params, application and debug inside it.
        load()
    }

    /**
     * Calls load on each registered loader in insertion order.
     */
    fun loadAll() {
        for (placement in placements) {
            placement.loader.load()
        }
    }

    /**
     * Unlike findPlacement, this matches only the resolved ad unit id. The loader's load is called
     * once more before the entry is dropped, and an unknown id does nothing.
     */
    fun removePlacement(placementId: String) {
        val placement =
            placements.firstOrNull { it.adUnitId == placementId } ?: return
        placement.loader.load()
        placements.remove(placement)
    }

    /**
     * A placement id match wins over an ad unit id match. For example, with entries A (id "p1",
     * unit "u1") and B (id "u1"), looking up "u1" returns B.
     */
    fun findPlacement(placementId: String): Placement<AdInstance>? {
        return placements.firstOrNull { it.id == placementId }
            ?: placements.firstOrNull { it.adUnitId == placementId }
    }

    /**
     * Always true here, so showing is never restricted unless a subclass overrides this.
     */
    open fun canShow(placementId: String): Boolean {
        return true
    }

    /**
     * fetch checks this before every attempt, and false marks the load failed without calling
     * createLoader.
     */
    open fun canFetch(placementId: String): Boolean {
        return true
    }

    /**
     * A no-op by default; onFetchResult also calls it after a no-fill, so an override runs for
     * unfilled placements too.
     */
    open fun onPlacementShown(placementId: String) {

    }

    /**
     * Connects one placement to AdLoaderBase: fetch obtains a response, fetchAd turns it into an
     * AdRequest, AdLoadedHandler delivers the ad, and show hands off to the consumer.
     */
    class AdLoader<T : AdiveryCallback>(
        consumable: Boolean,
        private val adapter: AdNetworkAdapter,
        private val placementId: String,
        private val callback: T,
        private val context: Context,
        private val placementType: String,
        private val responseCache: Ref.ObjectRef<Models.FetchResponse?>,
        private val waterfallIndex: Int,
        private val unifiedCreator: () -> AdCreator<T>?,
        private val network: Models.Network,
        private val consumer: (Context?, (() -> Unit)?) -> Boolean
    ) : AdLoaderBase(consumable) {

        /**
         * Created once per loader, so every fetch registers this same instance on the callback.
         */
        private val loadedListener = (AdLoadedHandler(adapter, this))

        private class AdLoadedHandler<T : AdiveryCallback>(
            private val adapter: AdNetworkAdapter,
            private val loader: AdLoader<T>
        ) : (AdInstance) -> Unit {

            override fun invoke(ad: AdInstance) {
                Logger.info("OnAdLoaded: ${ad.placementId}")

                // The loaded ad is delivered only when its placementId equals this loader's
                // placement; any other loaded ad is logged and ignored.
                if (loader.placementId == ad.placementId) {
                    loader.deliver(ad)
                }
            }
        }

        override fun fetch(): Task<Void> {
            return if (!adapter.canFetch(placementId)) {
                Logger.info("backoff policy blocked ad.")
                // When blocked, a fresh Task is returned in place of the fetch.
                markFailed()
                Task()
            } else {
                Logger.debug("${adapter.key} fetching new ad")
                // The listener is registered before the request is built, so an ad loaded during
                // the request can be delivered.
                callback.addOnAdLoadListener(loadedListener)
                return adapter.createLoader(
                    context,
                    adapter.adivery,
                    placementId,
                    placementType,
                    responseCache.element,
                    waterfallIndex
                ).thenAcceptAsync {
                    // Runs after createLoader completes, with its result passed in as response.
                    fetchAd(
                        responseCache,
                        unifiedCreator,
                        context,
                        network,
                        callback,
                        adapter,
                        this,
                        placementId,
                        it
                    )
                }
            }
        }

        /**
         * Yields a Task whose body does nothing.
         */
        override fun createEmptyTask(): Task<Models.FetchResponse>? =
            Task.create {
                //Do nothing
            }

        /**
         * Returns false when there is no current ad; otherwise the ad's isReady flag decides.
         */
        override fun isConsumable(): Boolean {
            Logger.info("isConsumable: ${currentAd()}")
            return currentAd()?.isReady ?: false
        }

        override fun notifyShowFailed(reason: String) {
            callback.onAdShowFailed(reason)
        }

        /**
         * The consumer's Boolean result is not used here.
         */
        override fun show(context: Context?, function: (() -> Unit)?) {
            consumer(context, function)
        }

        companion object {

            fun <T : AdiveryCallback> fetchAd(
                responseCache: Ref.ObjectRef<Models.FetchResponse?>,
                unifiedCreator: () -> AdCreator<T>?,
                context: Context,
                network: Models.Network,
                callback: T,
                adapter: AdNetworkAdapter,
                loader: AdLoader<T>,
                placementId: String,
                response: Models.FetchResponse?
            ) {
                responseCache.element = null
                // If unifiedCreator returns null, request is null and onFetchResult starts
                // nothing, so no fill or no-fill is tracked and the callback hears nothing.
                val adCreator: AdCreator<T>? = unifiedCreator()
                // Params sent with the response for this network take precedence over the configured ones
                val unifiedParams =
                    response?.networks?.firstOrNull { it?.name == network.name }?.params

                // If the response lists no network with this name, for example "x", network.params
                // is used. A null response also passes a null timeout.
                val request = adCreator?.create(
                    context,
                    unifiedParams ?: network.params,
                    callback,
                    response?.timeout
                )
                // Handling of the result is posted through ThreadUtils rather than run on the
                // continuation of thenAcceptAsync.
                ThreadUtils.post {
                    onFetchResult(
                        request,
                        network,
                        callback,
                        adapter,
                        loader,
                        placementId
                    )
                }
            }

            fun <T : AdiveryCallback> onFetchResult(
                request: AdRequest?,
                network: Models.Network,
                callback: T,
                adapter: AdNetworkAdapter,
                loader: AdLoader<T>,
                placementId: String
            ) {

                request?.start(object : AdRequest.RequestListener {
                    // A fill only records the event; it does not touch the loader or the callback
                    // here.
                    override fun onFill() {
                        network.tracker.track("fill")
                    }

                    // With key "x" and reason "timeout", the callback receives "x load failed:
                    // timeout". Then the loader is marked failed and onPlacementShown is notified.
                    override fun onNoFill(reason: String) {
                        network.tracker.track("no_fill")
                        callback.onAdLoadFailed("${adapter.key} load failed: $reason")
                        loader.markFailed()
                        adapter.onPlacementShown(placementId)
                    }
                })
            }
        }
    }
}
