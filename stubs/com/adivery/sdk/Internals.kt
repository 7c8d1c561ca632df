// Stand-in for the Adivery ad SDK's internal classes (an ad service, not rebuilt): the types and
// members that the app's SDK-side files name, with plain bodies and no ad logic, and the few types
// that AdNetworkAdapter's own placement flow runs through.
@file:Suppress("ClassName", "FunctionName", "UNUSED_PARAMETER")

package com.adivery.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.adivery.sdk.networks.adivery.AdiveryNativeAd
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import org.json.JSONObject

// Types that AdNetworkAdapter runs through.

class Adivery2(val application: Application)

class Models {
    class Network(val name: String, val params: JSONObject, val tracker: Tracker)

    class FetchResponse(val networks: List<Network?>?, val timeout: Long?)

    class Tracker {
        fun track(event: String) {
            Logger.debug("track $event")
        }
    }
}

/** A result that arrives once; continuations run with it as soon as it is there. */
class Task<T> {
    private var done = false
    private var result: T? = null
    private val continuations = ArrayList<(T?) -> Unit>()

    private fun finish(value: T?) {
        result = value
        done = true
        continuations.forEach { it(value) }
        continuations.clear()
    }

    fun thenAcceptAsync(action: (T?) -> Unit): Task<Void> {
        val next = Task<Void>()
        val continuation: (T?) -> Unit = { action(it); next.finish(null) }
        if (done) continuation(result) else continuations.add(continuation)
        return next
    }

    companion object {
        /** Runs [block] with the function that completes the task. */
        fun <T> create(block: ((T?) -> Unit) -> Unit): Task<T> = Task<T>().also { block(it::finish) }
    }
}

abstract class AdLoaderBase(consumable: Boolean) {
    private var ad: AdInstance? = null
    var failed = false
        private set

    fun start() = load()

    fun load() {
        failed = false
        fetch()
    }

    fun markFailed() {
        failed = true
    }

    fun deliver(ad: AdInstance) {
        this.ad = ad
    }

    fun currentAd(): AdInstance? = ad

    abstract fun fetch(): Task<Void>

    abstract fun createEmptyTask(): Task<Models.FetchResponse>?

    abstract fun isConsumable(): Boolean

    abstract fun notifyShowFailed(reason: String)

    abstract fun show(context: Context?, function: (() -> Unit)?)
}

class AdInstance(val placementId: String, val isReady: Boolean)

open class AdiveryCallback {
    open fun addOnAdLoadListener(listener: (AdInstance) -> Unit) {}

    open fun onAdShowFailed(reason: String) {}

    open fun onAdLoadFailed(reason: String) {}
}

fun interface AdCreator<T : AdiveryCallback> {
    fun create(context: Context, params: JSONObject, callback: T, timeout: Long?): AdRequest?
}

fun interface AdRequest {
    fun start(listener: RequestListener)

    interface RequestListener {
        fun onFill()

        fun onNoFill(reason: String)
    }
}

class Placement<T>(val id: String, val adUnitId: String, val network: Models.Network, val loader: AdLoaderBase)

object Logger {
    fun info(message: String) {
        Log.i("Adivery", message)
    }

    fun debug(message: String) {
        Log.d("Adivery", message)
    }
}

object ThreadUtils {
    fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}

class AdapterException(message: String) : Exception(message)

class BannerSize
class BannerAd
class NativeAd
class RewardedInterstitialAd
class StaticInterstitialAd
class OpenAppAd

// Types and members that the app's SDK-side classes (package unnamed) call.

open class AdiveryBannerCallback : AdiveryCallback()
open class l : AdiveryCallback()
open class b0 : AdiveryCallback()
open class p : AdiveryCallback()
open class w : AdiveryCallback()

interface h3 {
    fun a(obj: Any?)
}

interface i3 {
    @Throws(Throwable::class)
    fun a_4(obj: Any?): Any?
}

interface k3 {
    @Throws(Exception::class)
    fun get(): Any?
}

class a0 { companion object { @JvmStatic fun a(context: Context, value: String) {} } }
class a2 { class a { companion object { @JvmStatic fun a(value: a?) {} } } }
class a3
class c2 { companion object { @JvmStatic fun b(value: String) {} } }
class c3
class d { class a; class b_2 }

class e1 {
    companion object {
        @JvmStatic fun a(context: Context, latch: CountDownLatch) {}
        @JvmStatic fun d(runnable: Runnable) {}
    }
}

class f
class `f$a` {
    companion object {
        @JvmStatic fun a(owner: f, callback: AdiveryCallback, loader: `f$a`, context: Context, placementId: String): Any? = null
        @JvmStatic fun a(placementId: Long?, owner: f, value: Long, error: Throwable): Any? = null
        @JvmStatic fun a(placementId: Long?, owner: f, value: Long, response: d.b_2) {}
    }
}

class f2 { companion object { @JvmStatic fun m(): Any? = null } }
class i0 { companion object { @JvmStatic fun a(value: String, owner: i0) {} } }
class i2 { companion object { @JvmStatic fun m(): Any? = null } }
class j2 { companion object { @JvmStatic fun m(): Any? = null } }
class k0 { companion object { @JvmStatic fun a(time: Ref.LongRef, runnable: Runnable) {} } }

class k2 {
    companion object {
        @JvmStatic fun a(sdk: com.mbridge.msdk.system.a, values: Map<*, *>, owner: k2) {}
        @JvmStatic fun m(): Any? = null
    }
}

class l1
class `l1$b` {
    companion object {
        @JvmStatic fun a(owner: n2, ad: d.a, callback: AdiveryCallback, loader: l1, self: `l1$b`, placementId: String) {}
    }
}

class l2 { companion object { @JvmStatic fun m(): Any? = null } }
class m0 { companion object { @JvmStatic fun a(owner: m0): Any? = null } }
class m2 { companion object { @JvmStatic fun m(): Any? = null } }

class n {
    companion object {
        @JvmStatic fun a(application: Application) {}
        @JvmStatic fun a(application: Application, appId: String, owner: n) {}
        @JvmStatic fun a(error: Throwable): Any? = null
    }
}

class n1
class n2
class o0 { object a { @JvmStatic fun c(message: String) {} } }

class o1 {
    class a {
        companion object {
            @JvmStatic fun a(callback: AdiveryCallback, error: Throwable): Any? = null
            @JvmStatic fun a(json: JSONObject, callback: AdiveryCallback, owner: n1): Any? = null
        }
    }
}

class p0 {
    companion object {
        @JvmStatic fun a(owner: p0) {}
        @JvmStatic fun b(owner: p0) {}
        @JvmStatic fun c(owner: p0) {}
        @JvmStatic fun a(owner: p0, value: String) {}
        @JvmStatic fun b(owner: p0, value: String) {}
        @JvmStatic fun a(owner: p0, ad: s) {}
    }
}

class q0 {
    companion object {
        @JvmStatic fun a(owner: q0) {}
        @JvmStatic fun a(owner: q0, value: String) {}
        @JvmStatic fun b(owner: q0, value: String) {}
        @JvmStatic fun a(owner: q0, view: View) {}
    }
}

class q1 {
    companion object {
        @JvmStatic fun a(response: d.b_2): Any? = null
        @JvmStatic fun a(context: Context, owner: q1, activity: Activity, ad: o1, callback: b0, time: Long?) {}
        @JvmStatic fun a(placementId: Long?, owner: n, value: Long, error: Throwable): Any? = null
    }
}

class `q1$b` {
    companion object {
        @JvmStatic fun a(context: Context, owner: q1, size: BannerSize, ad: o1, callback: AdiveryBannerCallback, time: Long?) {}
        @JvmStatic fun a(context: Context, owner: q1, size: BannerSize, callback: AdiveryBannerCallback, time: Long?, ad: o1) {}
    }
}

class `q1$c` { companion object { @JvmStatic fun a(callback: p, context: Context, time: Long?, owner: q1, ad: o1) {} } }
class `q1$d` { companion object { @JvmStatic fun a(owner: q1, context: Context, time: Long?, ad: o1) {} } }
class `q1$e` { companion object { @JvmStatic fun a(owner: q1, context: Context, callback: b0, time: Long?, ad: o1) {} } }
class `q1$f` { companion object { @JvmStatic fun a(callback: w, context: Context, time: Long?, owner: q1, ad: o1) {} } }

class r0 {
    companion object {
        @JvmStatic fun c(owner: r0) {}
        @JvmStatic fun d(owner: r0) {}
        @JvmStatic fun e(owner: r0) {}
        @JvmStatic fun a(owner: r0, value: String) {}
        @JvmStatic fun b(owner: r0, value: String) {}
        @JvmStatic fun a(owner: r0, ad: s) {}
    }
}

class r1 { companion object { @JvmStatic fun a(owner: r1) {} } }
class s

class s0 {
    companion object {
        @JvmStatic fun a(owner: s0) {}
        @JvmStatic fun b(owner: s0) {}
        @JvmStatic fun a(owner: s0, value: String) {}
        @JvmStatic fun b(owner: s0, value: String) {}
        @JvmStatic fun a(owner: s0, ad: NativeAd) {}
    }
}

class t0 {
    companion object {
        @JvmStatic fun c(owner: t0) {}
        @JvmStatic fun d(owner: t0) {}
        @JvmStatic fun a(owner: t0, value: String) {}
        @JvmStatic fun b(owner: t0, value: String) {}
        @JvmStatic fun a(owner: t0, ad: s) {}
    }
}

class v1 { companion object { @JvmStatic fun a(owner: v1, view: View) {} } }

class y0 {
    companion object {
        @JvmStatic fun a(owner: y0) {}
        @JvmStatic fun b(owner: y0) {}
        @JvmStatic fun c(owner: y0) {}
        @JvmStatic fun a(value: Void?) {}
        @JvmStatic fun a(owner: y0, error: Throwable): Any? = null
        @JvmStatic fun b(owner: y0, error: Throwable): Any? = null
    }
}

class y2 { class a; class h }

class z1 {
    companion object {
        @JvmStatic fun a(owner: z1, view: View) {}
        @JvmStatic fun b(owner: z1, view: View) {}
        @JvmStatic fun c(owner: z1, view: View) {}
        @JvmStatic fun f(owner: z1) {}
    }
}

class AdiveryBannerAdViewBase { companion object { @JvmStatic fun a(owner: AdiveryBannerAdViewBase, view: View) {} } }

class AdiveryNativeAdViewBase {
    companion object {
        @JvmStatic fun a(ad: AdiveryNativeAd, view: View) {}
        @JvmStatic fun a(owner: AdiveryNativeAdViewBase, view: View) {}
    }
}

class LocationJobService { companion object { @JvmStatic fun a(manager: LocationManager, owner: LocationJobService) {} } }
