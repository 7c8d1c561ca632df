/*
 * Tests AdNetworkAdapter's placement handling under Robolectric through a local subclass that
 * counts fetches, records shown placements and completes each fetch at once with a fixed response.
 * Each request goes through requestPlacement with an AdCreator that records the "k" param and
 * timeout it receives and always answers no-fill, so the tests can see which network params were
 * used and how the failure reaches the callback. The fake callback keeps the last load listener
 * and collects failure reasons, and idle() drains the main looper, where the work after the fetch
 * runs.
 */
package com.adivery.sdk

import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Drives AdNetworkAdapter as a network's subclass would. */
@RunWith(RobolectricTestRunner::class)
class AdNetworkAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The "k" value "configured" is what the creator records when the fetch response has no usable
     * entry for "net".
     */
    private val network = Models.Network("net", JSONObject("""{"k": "configured"}"""), Models.Tracker())
    private val createdWith = ArrayList<String>()
    private val failures = ArrayList<String>()
    /**
     * Set when the adapter registers for loaded ads; the last test calls it directly to feed ads
     * in.
     */
    private var loadListener: ((AdInstance) -> Unit)? = null
    private val callback = object : AdiveryCallback() {
        override fun addOnAdLoadListener(listener: (AdInstance) -> Unit) { loadListener = listener }
        override fun onAdLoadFailed(reason: String) { failures += reason }
    }

    private inner class Adapter(val response: Models.FetchResponse?, val units: Map<String, String>) : AdNetworkAdapter("net", "absent.Network") {
        var fetches = 0
        var fetchAllowed = true
        val shown = ArrayList<String>()
        override fun load() {}
        override fun setTestMode(enabled: Boolean) {}
        /**
         * getValue throws for an id missing from units, so every requested placement id needs an
         * entry.
         */
        override fun resolveAdUnitId(placementId: String, network: Models.Network) = units.getValue(placementId)
        override fun canFetch(placementId: String) = fetchAllowed
        override fun onPlacementShown(placementId: String) { shown += placementId }
        /**
         * Each call counts as one fetch, and the task completes at once with the fixed response,
         * which may be null.
         */
        override fun createLoader(context: android.content.Context, adivery2: Adivery2, placementId: String, placementType: String,
                                  cachedResponse: Models.FetchResponse?, waterfallIndex: Int): Task<Models.FetchResponse> {
            fetches++
            return Task.create { it(response) }
        }

        /**
         * A null response is replaced by an empty FetchResponse for the cached argument, while the
         * loader still yields null.
         */
        fun request(id: String) = requestPlacement<AdiveryCallback, Unit>(context, id, "rewarded", network, response ?: Models.FetchResponse(null, null), callback,
            { AdCreator<AdiveryCallback> { _, p, _, timeout -> createdWith += "${p.getString("k")} $timeout"; AdRequest { it.onNoFill("empty") } } },
            { _, _ -> true })
    }

    private fun adapter(response: Models.FetchResponse?, units: Map<String, String> = mapOf("p1" to "unit1")) =
        Adapter(response, units).apply { initialize(Adivery2(context), JSONObject(), false) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun requestFetchesWithTheResponseParamsAndReportsANoFill() {
        // The response lists a null entry and then "net" with k=sent and timeout 5000, so the
        // creator records "sent 5000"; the null entry does not stop the match.
        val adapter = adapter(Models.FetchResponse(listOf(null, Models.Network("net", JSONObject("""{"k": "sent"}"""), Models.Tracker())), 5000))
        adapter.request("p1")
        idle()
        assertEquals(listOf("sent 5000"), createdWith)
        // The reason is the network name, " load failed: ", then the creator's no-fill text.
        assertEquals(listOf("net load failed: empty"), failures)
        assertTrue(adapter.findPlacement("p1")!!.loader.failed)
        // onPlacementShown still ran once for p1 although its ad failed.
        assertEquals(listOf("p1"), adapter.shown)

        // A second request for p1 reuses the placement, so the fetch count stays at 1.
        adapter.request("p1")
        assertEquals(1, adapter.fetches)
        // A response naming only "other" leaves "net" unmatched, so the configured params and a
        // null timeout are used, giving "configured null".
        val other = adapter(Models.FetchResponse(listOf(Models.Network("other", JSONObject("""{"k": "x"}"""), Models.Tracker())), null))
        other.request("p1")
        idle()
        assertEquals("configured null", createdWith.last())
    }

    @Test
    fun placementsAreFoundByIdFirstAndRemovedByAdUnitOnly() {
        // p2 has ad unit "x" and p1 has ad unit "p2", so "p2" is both a placement id and an ad
        // unit.
        val adapter = adapter(null, mapOf("p2" to "x", "p1" to "p2"))
        adapter.request("p2")
        adapter.request("p1")
        // The id is checked before ad units: "p2" finds p2, not p1 whose unit is "p2", and "x"
        // finds p2 through its unit.
        assertEquals("p2", adapter.findPlacement("p2")!!.id)
        assertEquals("p2", adapter.findPlacement("x")!!.id)

        // Removal matches ad units only: "p1" is no unit, so the count stays 2; "p2" is p1's unit,
        // so p1 goes and one more fetch runs, making 3.
        adapter.removePlacement("p1")
        assertEquals(2, adapter.fetches)
        adapter.removePlacement("p2")
        assertEquals(3, adapter.fetches)
        assertNull(adapter.findPlacement("p1"))
        assertEquals("p2", adapter.findPlacement("p2")!!.id)
    }

    @Test
    fun refusedFetchMarksTheLoaderFailedWithoutLoading() {
        val adapter = adapter(null)
        // With canFetch false the loader fails at once and createLoader is never called.
        adapter.fetchAllowed = false
        adapter.request("p1")
        assertTrue(adapter.findPlacement("p1")!!.loader.failed)
        assertEquals(0, adapter.fetches)
    }

    @Test
    fun onlyAnAdForItsPlacementIsDelivered() {
        val adapter = adapter(null)
        adapter.request("p1")
        val loader = adapter.findPlacement("p1")!!.loader
        // An ad for "net" is not kept for p1, so the loader has no ad and is not consumable until
        // an ad for "p1" arrives.
        loadListener!!(AdInstance("net", true))
        assertNull(loader.currentAd())
        assertFalse(loader.isConsumable())
        val ad = AdInstance("p1", true)
        loadListener!!(ad)
        assertSame(ad, loader.currentAd())
        assertTrue(loader.isConsumable())
    }
}
