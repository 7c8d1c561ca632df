/*
 * Runs the launcher screen for a packaged emulator game: it prepares the ROM files, shows the
 * command list and side drawer, and starts the emulator activity. onCreate wires every view and
 * then decides the startup work. A background thread runs extraction when any of the three
 * extraction markers is missing or the ROM folder is empty. Extraction decrypts an asset archive,
 * unpacks it with Junrar, and writes a marker file that isExtracted later checks. Launch count,
 * expiry seconds and a prompt flag are kept in preferences under the keys "c", "f" and "u".
 */
package com.veldeza.games

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import emulator.UserPreferences

import com.adivery.sdk.Adivery
import com.adivery.sdk.AdiveryBannerAdView
import com.android.vending.expansion.zipfile.APKExpansionSupport
import com.veldeza.psx.tekken_3.R
import com.github.junrar.Junrar
import com.branotro.sharedlibraries.AppInterface

import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.SecretKeySpec

import unnamed.ActionClickListener
import unnamed.ActivityActionRunnable
import unnamed.CancelDialogListener
import unnamed.DispatchRunnable
import unnamed.ExcludeExtensionsFileFilter
import unnamed.ExtractDialogClickListener
import unnamed.FadeOnTouchListener
import unnamed.FileItemClickListener
import unnamed.ObbExtractRunnable
import unnamed.RatingDialogClickListener
import unnamed.StoreClickListener
import unnamed.ViewClickForwarder

/**
 * Implements several small interfaces; most overrides only forward to an interface default or to a
 * local helper.
 */
public class MainActivity : Activity(), FontFace, ClickFace, DrawerFace, AnimationFace, ExtractFace, CommandsFace, ToolbarFace, SharedPreferencesFace, AdvertismentFace {
    companion object {
        /**
         * Passed as the action code 0 to listeners, both for the drawer toggle and for the first
         * button of several dialogs.
         */
        const val INITIAL_STATE = 0
    }

    /**
     * These lazy lookups resolve on first access, so they must not be touched before
     * setContentView in onCreate.
     */
    private val actionSendMail by lazy { findViewById<TextView>(R.id.action_send_mail) }
    private val actionRate by lazy { findViewById<TextView>(R.id.action_rate) }
    private val actionAbout by lazy { findViewById<TextView>(R.id.action_about) }
    private val actionShare by lazy { findViewById<TextView>(R.id.action_share) }
    private val actionDisableAds by lazy { findViewById<TextView>(R.id.action_disable_ads) }
    private val actionInstall by lazy { findViewById<TextView>(R.id.action_install) }
    private val actionExit by lazy { findViewById<TextView>(R.id.action_exit) }
    private val commandChangeCoreParent by lazy { findViewById<View>(R.id.command_change_core_parent) }
    private val commandChangeCore by lazy { findViewById<TextView>(R.id.command_change_core) }
    private val commandPlay by lazy { findViewById<TextView>(R.id.command_play) }
    private val commandSettings by lazy { findViewById<TextView>(R.id.command_settings) }
    private val commandShare by lazy { findViewById<TextView>(R.id.command_share) }
    private val commandOther by lazy { findViewById<TextView>(R.id.command_other) }
    private val commandRate by lazy { findViewById<TextView>(R.id.command_rate) }
    private val commandAbout by lazy { findViewById<TextView>(R.id.command_about) }
    private val commandExit by lazy { findViewById<TextView>(R.id.command_exit) }

    /**
     * Created in onCreate and shown from the UI thread while extraction runs.
     */
    lateinit var progress: Dialog
    lateinit var contentView: ViewGroup
    lateinit var drawerView: ViewGroup
    lateinit var commandsView: ViewGroup
    lateinit var toggleDrawer: View
    lateinit var backgroundShadow: View
    lateinit var bannerAd: AdiveryBannerAdView
    lateinit var toolbar: View

    /**
     * Drawer state is read from the view's visibility, which setDrawerOpen keeps in step.
     */
    fun isDrawerOpen(): Boolean = drawerView.visibility == View.VISIBLE

    // Copies the archive to the cache when free memory is under twice its size.
    fun copyArchiveToCache(receiver: InputStream, archive: String, descriptor: AssetFileDescriptor?): Boolean {
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        // Integer division by 1048576 gives whole MiB, for example 3221225472 bytes of free memory
        // gives 3072.
        val availableMb = memoryInfo.availMem / 1048576L
        // Opening the asset descriptor throws FileNotFoundException when the archive is absent,
        // which extractArchive treats as already extracted; a descriptor opened here is closed.
        val archiveLength = descriptor?.length ?: assets.openFd(archive).use { it.length }
        // For a 2048 MiB archive the limit is 4096, so 3072 free counts as low memory; an archive
        // under 1 MiB gives a limit of 0 and never counts as low.
        val lowMemory = availableMb < archiveLength / 1048576L * 2
        if (lowMemory) {
            // The copy drains the receiver, so after a true result the caller must read the cached
            // file rather than the stream.
            FileOutputStream(File(cacheDirectory(), archive)).use { receiver.copyTo(it) }
        }
        return lowMemory
    }

    fun showRateDialog(str: String?): Unit? {
        val customDialog = AlertDialog.Builder(this)
        val linearLayout = LinearLayout(this)
        val ratingBar = RatingBar(this)
        linearLayout.gravity = Gravity.CENTER
        ratingBar.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ratingBar.numStars = 5
        ratingBar.stepSize = 1f
        linearLayout.addView(ratingBar)
        // The positive button gets the rating bar, the builder, the activity and the optional
        // text; cancel only closes the dialog.
        customDialog.setPositiveButton(android.R.string.ok, RatingDialogClickListener(ratingBar, customDialog, this, str))
        customDialog.setNegativeButton(android.R.string.cancel, null)
        customDialog.setTitle(R.string.rate)
        customDialog.setView(linearLayout)
        val dialog = customDialog.show()
        val decorView = dialog.window?.decorView
        // The font can only be applied after show(), because the window's decor view exists only
        // then.
        return applyFontToChildren(decorView)
    }

    fun openSupport() {
        startActivity(Intent(getSupportKey()).apply {
            // The intent action is the support key itself, and extra "a" holds the metadata value
            // stored under that key.
            this.putExtra("a", applicationInfo?.metaData?.getString(getSupportKey()))
        })
    }

    fun setDrawerOpen(isOpen: Boolean){
        // When opening, the drawer is made visible before its slide-in animation starts so the
        // animation can be seen.
        if (isOpen) drawerView.visibility = View.VISIBLE
        AnimationUtils.loadAnimation(this, if (isOpen) android.R.anim.slide_in_left else R.anim.slide_out_left).apply {
            setRepeatMode(if (isOpen) Animation.RESTART else Animation.REVERSE)

            drawerView.startAnimation(this)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The shadow fades to 0.8 alpha when open and 0 when closed, only on API 14 and
                // later.
                backgroundShadow.animate().alpha(if (isOpen) 0.8f else 0.0f).start()
            }
        }
        // While the drawer is open, a tap on the shadow closes it; when closed, the listener is
        // removed and the shadow stops taking clicks.
        backgroundShadow.setOnClickListener(if (isOpen) ViewClickForwarder(1, DrawerCloser(this)) else null)
        backgroundShadow.isClickable = isOpen
        if (!isOpen) drawerView.visibility = View.GONE
    }

    fun animateToolbar(view: View,) {
        view.startAnimation(AnimationUtils.loadAnimation(view.context, android.R.anim.fade_in))
    }

    /**
     * When skipAd is true the reward callback is never run.
     */
    override fun requestShowRewardAd(reward: () -> Unit, skipAd: Boolean) {
        if (!skipAd) showRewardedAd(reward, skipAd)
    }

    override fun loadFile(selectedFile: File?, prepare: ((Intent) -> Unit)?){
        // listFiles returns null for a missing directory, so the ROM directory must exist here.
        val files = romsDir().listFiles(ExcludeExtensionsFileFilter())!!
        // With no file chosen and more than one ROM, a picker of names without extensions is
        // shown, and the call ends before launching.
        if (selectedFile == null && files.size > 1) {
            val builder = AlertDialog.Builder(this)
            builder.setItems(files.map { it.name.substringBeforeLast(".") }.toTypedArray(), FileItemClickListener(this, files, prepare))
            val decorView = builder.show().window?.decorView
            applyFontToChildren(decorView)
            return
        }
        // The emulator gets the ROM path, the core library path under the cores directory, the
        // config file, the current input method and the app's data and APK paths as extras.
        val intent = Intent(this, NativeAdActivity::class.java).putExtra("ROM", (selectedFile ?: files[0]).path).putExtra("LIBRETRO", "${(application as AppInterface).getCoresDir()}/${BuildConfig.coreFileName}").putExtra("CONFIGFILE", UserPreferences.getConfigFilePath(this)).putExtra("CONFIGFILE", "${applicationInfo.dataDir}/retro.cfg").putExtra("IME", Settings.Secure.getString(contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)).putExtra("DATADIR", applicationInfo.dataDir).putExtra("EXTDIR", UserPreferences.extDir).putExtra("ORIENTATION", "").putExtra("APK", applicationInfo.sourceDir).putExtra("EXTERNAL", applicationInfo.dataDir)
        // prepare runs before startActivity so callers can add or replace extras.
        prepare?.invoke(intent)
        startActivity(intent)
    }

    override fun onBackPressed() {
        // Back first closes an open drawer; the default back action only runs after a reward on
        // API 21 and later.
        if (isDrawerOpen()) { if (isDrawerOpen()) setDrawerOpen(false) }
        else if (rewardGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) super.onBackPressed()
        else {
            val rateAction: () -> Unit = { showRateDialog(null) }
            val builder = AlertDialog.Builder(this)
            // The "apps" asset is split on ';' and five random entries are taken, so it must hold
            // at least five entries.
            val items = assets.open("apps").bufferedReader().use { it.readText() }.split(";").shuffled().subList(0, 5)
            builder.setPositiveButton(android.R.string.ok, ActionClickListener(INITIAL_STATE, this))
            builder.setNegativeButton(android.R.string.cancel, null)
            builder.setNeutralButton(R.string.rate, ActionClickListener(1, rateAction))
            builder.setTitle(R.string.close_message)
            // Each item is labelled with the text before its first '.', while the listener gets
            // the full entries.
            builder.setItems(items.map { it.split(".").first() }.toTypedArray(), StoreClickListener(this, items))
            val dialog = builder.show()
            val decorView = dialog.window?.decorView
            applyFontToChildren(decorView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_main)
        App.initialize(applicationContext as Application)
        contentView = findViewById(android.R.id.content)
        drawerView = findViewById(R.id.drawer_view)
        commandsView = findViewById(R.id.commands_view)
        toggleDrawer = findViewById(R.id.toggle_drawer)
        backgroundShadow = findViewById(R.id.background_shadow)
        bannerAd = findViewById(R.id.standard_banner)
        toolbar = findViewById(R.id.toolbar)
        findViewById<TextView>(R.id.toolbar_label).text = appTitle()
        // The dialog has no title; it cannot be cancelled so the user cannot leave
        // while extraction runs.
        progress = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_progress)
            setCancelable(false)
            applyFontToChildren(window?.decorView)
        }
        // The disable-ads action is always shown.
        this.actionDisableAds.visibility = View.VISIBLE
        // The banner ad loads only while no reward has been granted.
        if (!rewardGranted) bannerAd.loadAd()
        // Passing rewardGranted as skipAd means a rewarded ad is requested only until a reward is
        // granted; granting it bumps the launch count, stores the expiry and recreates the
        // activity.
        requestShowRewardAd({
            setLaunchCount(getPrefs().getInt("c", 0) + 1)
            setFirstRunTime(effectiveExpirySeconds)
            rewardGranted = true
            recreate()
        }, rewardGranted)
        applyToChildren(contentView)
        applyFontToViews(contentView)
        attachClickToView(contentView)
        animateChildren(commandsView)
        animateToolbar(toolbar)
        // All three markers must match the current marker text and the ROM folder must be
        // non-empty, otherwise extraction runs again.
        if (!arrayOf("A", "jni", "B").all { isExtracted(it) } || isRomsDirEmpty()) {
            // Extraction runs off the UI thread, and the progress dialog is posted to the UI
            // thread.
            Thread(ObbExtractRunnable(this, 0)).start()
            runOnUiThread(ActivityActionRunnable(7, progress))
        }
        // Asks about the expansion files only when ROMs already exist, expansion files are found,
        // and the "u" flag is still unset.
        if (!getPrefs().getBoolean("u", false) && !isRomsDirEmpty() && getExpansionFiles(40).isNotEmpty()) {
            val builder = AlertDialog.Builder(this).apply {
                setTitle(android.R.string.dialog_alert_title)
                setMessage(R.string.desc_useless_obb)
                setNegativeButton(android.R.string.cancel, null)
                setPositiveButton(android.R.string.ok, ExtractDialogClickListener(this@MainActivity, INITIAL_STATE))
                setNeutralButton(R.string.never, ExtractDialogClickListener(this@MainActivity, 1))
            }
            val decorView = builder.show().window?.decorView
            applyFontToChildren(decorView)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isSubscribed) {
            // The ad SDK is set up only for the first 30 launches on API 21 and later, and only
            // without a subscription.
            if (getPrefs().getInt("c", 0) < 30) {
                Adivery.configure(applicationContext as Application, BuildConfig.adiveryAppId)
                rewardGranted = false
                rewardReady = true
            }
        }
        checkPackageName()
        toggleDrawer.setOnClickListener(MainClickListener(this, INITIAL_STATE))
        // Swiping left closes the drawer and swiping right opens it; each swipe is ignored when
        // the drawer is already in that state.
        contentView.setOnTouchListener(object : OnHorizontalSwipeListener(this) {
            override fun onSwipeLeft() { if (this@MainActivity.isDrawerOpen()) this@MainActivity.setDrawerOpen(false) }

            override fun onSwipeRight() { if (!this@MainActivity.isDrawerOpen()) this@MainActivity.setDrawerOpen(true) }
        })
        // Each command and action view gets its own listener code, 1 to 15, with 0 used for the
        // drawer toggle.
        commandChangeCore.setOnClickListener(MainClickListener(this, 7))
        commandPlay.setOnClickListener(MainClickListener(this, 8))
        commandSettings.setOnClickListener(MainClickListener(this, 9))
        commandShare.setOnClickListener(MainClickListener(this, 10))
        commandOther.setOnClickListener(MainClickListener(this, 11))
        commandRate.setOnClickListener(MainClickListener(this, 12))
        commandAbout.setOnClickListener(MainClickListener(this, 13))
        commandExit.setOnClickListener(MainClickListener(this, 14))
        actionSendMail.setOnClickListener(MainClickListener(this, 15))
        actionRate.setOnClickListener(MainClickListener(this, 1))
        actionAbout.setOnClickListener(MainClickListener(this, 2))        
        actionShare.setOnClickListener(MainClickListener(this, 3))
        actionDisableAds.setOnClickListener(MainClickListener(this, 4))
        actionInstall.setOnClickListener(MainClickListener(this, 5))
        actionExit.setOnClickListener(MainClickListener(this, 6))
        commandChangeCore.setText(R.string.command_play_game_in_bazilon)
        commandChangeCoreParent.visibility = View.VISIBLE
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        // The menu key toggles the drawer; returning false keeps the system menu from showing.
        if (isDrawerOpen()) { if (isDrawerOpen()) setDrawerOpen(false) } else if (!isDrawerOpen()) setDrawerOpen(true)
        return false
    }

    fun extractArchive(destDir: File, path: String) {
        try {
            openEncryptedAsset(path).use {
                // A low-memory result means the stream was copied to the cache file, so Junrar
                // extracts from that file; otherwise it extracts straight from the decrypting
                // stream.
                if (copyArchiveToCache(it, path, null)) Junrar.extract(File(cacheDirectory(), path), destDir, "Tekken 3_universal_myket_consoleRelease")
                else Junrar.extract(it, destDir, "Tekken 3_universal_myket_consoleRelease")
            }
            // The cache copy is deleted whether or not it was made.
            File(cacheDirectory(), path).delete()
            // The marker written here is the exact text isExtracted compares against.
            getCacheFile(path).writeText("4-_universal-myket")
        } catch (e: FileNotFoundException) { getCacheFile(path).writeText("4-_universal-myket") }
        catch (e: Exception) { runOnUiThread(DispatchRunnable(this, e, 13)) }
    }

    fun romsDir(): File {
        val internalRoms = File(filesDir, "roms")
        // The internal "roms" folder wins only when it lists at least one entry; otherwise the
        // cache "roms" folder is used.
        return if (internalRoms.list()?.isNotEmpty() == true) internalRoms else File(cacheDirectory(), "roms")
    }

    /**
     * The string checked is a fixed literal, so every call gives the same result.
     */
    fun isBazaarBuild(): Boolean = "4-_universal-myket".contains("bazaar")

    /**
     * A missing directory also counts as empty.
     */
    fun isRomsDirEmpty(): Boolean = romsDir().listFiles()?.isEmpty() ?: true

    fun isExtracted(version: String): Boolean {
        val cacheFile = getCacheFile(version)
        return cacheFile.exists() && cacheFile.readText() == "4-_universal-myket"
    }

    fun setLaunchCount(launchCount: Int) {
        // commit() writes synchronously, so the new count is stored before recreate() runs in the
        // reward callback.
        getEditor().putInt("c", launchCount).commit()
    }

    fun setFirstRunTime(expirySeconds: Long) {
        getEditor().putLong("f", expirySeconds).commit()
    }

    fun shareApp() {
        val intent = Intent(Intent.ACTION_SEND)
        // The share text is the description followed directly by the store link prefix and the
        // package id.
        val format = "${getString(R.string.desc_share_with_friends)}${BuildConfig.storeLinkPrefix}com.veldeza.psx.tekken_3"
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, format)
        startActivity(Intent.createChooser(intent, "Share via"))
    }

    fun showPluginNotFound() {
        AlertDialog.Builder(this).apply {
            // Cancelling only dismisses the dialog; OK uses action code 2.
            setOnCancelListener(DialogInterface::dismiss)
            setMessage(R.string.plugin_not_found)
            setPositiveButton(android.R.string.ok, ActionClickListener(2, this@MainActivity))
            setNegativeButton(android.R.string.cancel, CancelDialogListener())
            show()
        }
    }

    override val mainActivity: MainActivity
        get() = this

    override fun openStorePage(bazaar: Boolean) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // The flag chooses the URI scheme, and the support key is appended as the app id.
            intent.data = Uri.parse("${if (bazaar) "bazaar://details?id=" else "myket://download/"}${getSupportKey()}")
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            // A failure with the build's own store tries the other store once; if neither can
            // open the link, nothing opens.
            if (bazaar == isBazaarBuild()) openStorePage(!bazaar)
        }
    }

    fun attachClickToView(view: View?): Unit? {
        return attachClickListeners(view)
    }

    override fun animateButton(button: TextView, position: Int) {
        AnimationUtils.loadAnimation(button.context, android.R.anim.slide_in_left).let {
            // Each button starts 2700 ms after the one before it, for example position 2 starts at
            // 5400 ms.
            it.startOffset = position * 2700L
            button.startAnimation(it)
        }
    }

    override fun getExpansionFiles(version: Int): Array<String> {
        val expansionFiles = APKExpansionSupport.getAPKExpansionFiles(this, version, version)
        // Tries the version, then steps down by 10 while the result is empty and the version is
        // above 10, so 40 tries 40, 30, 20 and then 10.
        if (expansionFiles.isEmpty() && version > 10) { return getExpansionFiles(version - 10) }
        return expansionFiles
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setClickListener(textView: TextView) {
        // Touch feedback goes through an OnTouchListener, which is why the accessibility lint is
        // suppressed.
        textView.setOnTouchListener(FadeOnTouchListener(textView))
    }

    override fun initColor(view: View) {
        super.initColor(view)
    }

    fun animateView(childAt: View?): Unit? {
        return animateChildren(childAt)
    }

    override val subscriptionEnd: Long
        get() = getPrefs().getLong("f", 0)

    override fun clearCache() {}

    override fun appTitle(): String {
        return getString(R.string.app_name)
    }

    override fun applyFont(textView: TextView) {
        super.applyFont(textView)
    }

    fun applyFontToViews(viewGroup: View) {
        applyFontToChildren(viewGroup)
    }

    override fun applyToChildren(v: View?) {
        super<ToolbarFace>.applyToChildren(v)
    }

    override fun sendMail() {
        // ACTION_SENDTO with a mailto: URI limits the chooser to mail apps.
        val intent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:")).putExtra(Intent.EXTRA_EMAIL, arrayOf(App.supportEmail)).putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        startActivity(Intent.createChooser(intent, "ارسال ایمیل با..."))
    }

    /**
     * Returns null when the metadata or the key is missing.
     */
    fun getSupportKey(): String? = applicationInfo?.metaData?.getString("bazilon_support")

    /**
     * The marker for an archive sits next to it as "<name>.cache" in the cache directory.
     */
    fun getCacheFile(name: String): File = File(cacheDirectory(), "$name.cache")

    fun cacheDirectory(): File = cacheDir

    @SuppressLint("GetInstance")
    fun openEncryptedAsset(path: String): BufferedInputStream {
        // The algorithm comes from the shared library's build config, and the key from this app's
        // build config.
        val algorithm = com.branotro.sharedlibraries.BuildConfig.algorithm
        val keySpec = SecretKeySpec(BuildConfig.archiveKey, algorithm)
        val cipher = Cipher.getInstance(algorithm)
        cipher.init(Cipher.DECRYPT_MODE, keySpec)
        // The stream stack is asset, buffer, decrypting stream, buffer; the caller owns and closes
        // the returned stream.
        return CipherInputStream(assets.open(path).buffered(), cipher).buffered()
    }

    fun getEditor(): SharedPreferences.Editor = getPrefs().edit()

    /**
     * The package name is the preferences file name.
     */
    fun getPrefs(): SharedPreferences = getSharedPreferences(packageName, Context.MODE_PRIVATE)
}
