/*
 * Bundles several unrelated callback interfaces behind one class, with the constructor's mode
 * choosing the branch each override runs, so an instance only makes sense for the interfaces its
 * mode reaches. onCompleted handles a finished feature check. Depending on mode, it queues three
 * further feature checks, starts a settings Graph request, or installs the uncaught-exception
 * handler and uploads stored crash-shield reports. create builds component objects from the
 * container: an executor, registrar results, or a version publisher backed by one shared registry.
 * The remaining overrides either forward to helpers picked by mode or return fixed results, such
 * as then returning 403.
 */
package androidx.constraintlayout.core.state

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import cloudbridge.CloudBridgeSettings
import cloudbridge.SettingsCallback
import com.applovin.exoplayer2.e.b0_2
import com.applovin.exoplayer2.e.h_2
import com.applovin.exoplayer2.e.l_2
import com.applovin.exoplayer2.g_2
import com.facebook.GraphRequest
import com.facebook.internal.FeatureManager
import com.facebook.internal.Logger
import com.facebook.internal.g0_2
import com.facebook.internal.h0_2
import com.facebook.internal.n_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import components.ComponentContainer
import components.ComponentFactory
import crash.CrashHandler
import instrument.CrashShieldFileFilter
import instrument.CrashShieldState
import instrument.InstrumentFiles
import instrument.InstrumentReport
import java.io.File
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONException
import org.json.JSONObject
import persistence.EventStore
import sdk.HttpMethod
import sdk.LoggingBehavior
import sdk.ReportUploadCallback
import sdk.RequestBatch
import sdk.RequestBatchTask
import sdk.SdkCore
import sdk.UserSettings
import shield.ShieldManager
import threadcheck.ThreadCheckHandler
import unnamed.ThrowableText
import useragent.VersionEntry
import useragent.VersionPublisher
import useragent.VersionRegistry

// The mode value selects which of the bundled implementations a method runs.
class CrashReportDispatcher(@JvmField val mode: Int) : Interpolator, l_2, g_2.a_2<g_2>, FeatureManager.Callback,
    EventStore.Function, Continuation<Any?, Any>, ComponentFactory {

    /**
     * Every branch makes the same call with this instance, so the mode does not change what is
     * passed here.
     */
    override fun a(uri: Uri, map: Map<String, List<String>>): Array<h_2> {
        when (mode) {
            1 -> return b0_2.a(this, uri, map)
            2 -> return b0_2.a(this, uri, map)
            else -> return b0_2.a(this, uri, map)
        }
    }

    override fun apply(source: Any): Any {
        // Returns whether the cursor advanced to another row, boxed as a Boolean. The cursor moves
        // as a side effect, so a second call looks at the following row, and a source that is not
        // a Cursor throws ClassCastException.
        return (source as Cursor).moveToNext()
    }

    override fun onCompleted(enabled: Boolean) {
        when (mode) {
            6 -> {
                // Mode 6 queues the three follow-up checks only when the check passed and
                // automatic logging is on; otherwise nothing is queued.
                if (enabled && UserSettings.isAutoLogEnabled()) {
                    val crashReport = FeatureManager.Feature.CrashReport
                    // Mode 9 of this class, mode 18 of VideoInitDispatcher and mode 11 of
                    // FeatureCheckDispatcher are the handlers run once each feature check completes.
                    val crashCallback = CrashReportDispatcher(9)
                    // Each feature is paired with its handler in an n_2 and passed to o_2.c, in
                    // the order crash, error, ANR.
                    com.facebook.internal.o_2.c(n_2(crashCallback, crashReport))
                    val errorReport = FeatureManager.Feature.ErrorReport
                    val errorCallback = VideoInitDispatcher(18)
                    com.facebook.internal.o_2.c(n_2(errorCallback, errorReport))
                    val anrReport = FeatureManager.Feature.AnrReport
                    val anrCallback = FeatureCheckDispatcher(11)
                    com.facebook.internal.o_2.c(n_2(anrCallback, anrReport))
                }
                return
            }
            8 -> {
                if (enabled) {
                    val tag = CloudBridgeSettings.TAG
                    val behavior = LoggingBehavior.APP_EVENTS
                    // Only JSONException is caught here; any other exception from building or
                    // starting the request propagates out of onCompleted.
                    try {
                        val callback = SettingsCallback()
                        // The settings are read from the application id's cloudbridge_settings edge.
                        val request = GraphRequest(
                            null, String.format("/%s/cloudbridge_settings", SdkCore.getApplicationId()), null,
                            HttpMethod.GET, callback
                        )
                        // The request is logged under APP_EVENTS with CloudBridgeSettings.TAG
                        // before request.d() is called; the SettingsCallback given to the
                        // constructor receives the response.
                        Logger.log(
                            behavior, tag,
                            " \n\nCreating Graph Request: \n=============\n%s\n\n ", request
                        )
                        request.d()
                    } catch (e: JSONException) {
                        Logger.log(
                            behavior, tag,
                            " \n\nGraph Request Exception: \n=============\n%s\n\n ", ThrowableText.describe(e)
                        )
                    }
                }
                return
            }
            else -> {
                // Every other mode, including 9, installs crash handling. The lock keeps the
                // CrashHandler.instance check and its assignment together, so two concurrent calls
                // cannot both install a handler.
                if (enabled) {
                    synchronized(CrashHandler.LOCK) {
                        if (UserSettings.isAutoLogEnabled()) {
                            // ReportSender.send() runs before the instance check, so it still runs
                            // when a handler is already installed.
                            CrashHandler.ReportSender.send()
                        }
                        if (CrashHandler.instance != null) {
                            Log.w("k0.a", "Already enabled!")
                        } else {
                            // The previous default handler is captured and handed to the new
                            // CrashHandler, which then becomes the process-wide default; only the
                            // first call that finds no instance does this.
                            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                            val handler = CrashHandler(defaultUncaughtExceptionHandler)
                            CrashHandler.instance = handler
                            Thread.setDefaultUncaughtExceptionHandler(handler)
                        }
                    }
                    if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                        // CrashShieldState.enabled is set before the upload loop, while
                        // ShieldManager.enabled is set only after the loop finishes.
                        CrashShieldState.enabled = true
                        // Sending the crash reports found on the disk to the server.
                        if (UserSettings.isAutoLogEnabled() && !g0_2.x()) {
                            val reportDir = InstrumentFiles.getReportDir()
                            // A missing report directory and a null from listFiles both give an
                            // empty array, so no requests are built.
                            val reports: Array<File> = reportDir?.listFiles(CrashShieldFileFilter()) ?: arrayOf()
                            val requests = ArrayList<GraphRequest>()
                            for (report in reports) {
                                val validReport = InstrumentReport(report)
                                // Invalid report files are skipped. A JSONException while building
                                // one report's parameters drops only that report.
                                if (validReport.isValid()) {
                                    val params = JSONObject()
                                    try {
                                        params.put("crash_shield", validReport.toString())
                                        requests.add(
                                            GraphRequest.newPostRequest(
                                                null,
                                                String.format("%s/instruments", SdkCore.getApplicationId()),
                                                params,
                                                ReportUploadCallback(validReport, 1)
                                            )
                                        )
                                    } catch (ignored: JSONException) {
                                    }
                                }
                            }
                            // A batch is built only when at least one report survived. It is
                            // passed to h0_2.c before it runs on the SDK executor.
                            if (!requests.isEmpty()) {
                                val requestBatch = RequestBatch(requests)
                                h0_2.c(requestBatch)
                                RequestBatchTask(requestBatch).executeOnExecutor(SdkCore.getExecutor())
                            }
                        }
                        ShieldManager.enabled = true
                    }
                    if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                        // ThreadCheckHandler.state becomes 1 whenever the ThreadCheck feature is
                        // on, whatever happened in the crash-shield branch.
                        ThreadCheckHandler.state = 1
                    }
                }
                return
            }
        }
    }

    /**
     * Modes 1 and 2 choose their own extractor sets; every other mode, including 0, falls through
     * to the last helper.
     */
    override fun createExtractors(): Array<h_2> {
        when (mode) {
            1 -> return com.applovin.exoplayer2.e.f.d_2.e()
            2 -> return com.applovin.exoplayer2.e.h.c_2.b()
            else -> return com.applovin.exoplayer2.e.j.a_2.d()
        }
    }

    /**
     * Only mode 4 has its own bundle decoder; any other mode uses the last one.
     */
    override fun fromBundle(bundle: Bundle): g_2 {
        when (mode) {
            4 -> return com.applovin.exoplayer2.j.c_2.e.b(bundle)
            else -> return com.applovin.exoplayer2.m.b_2.b(bundle)
        }
    }

    /**
     * Mode is ignored here: every instance eases with Transition.overshoot.
     */
    override fun getInterpolation(input: Float): Float = Transition.overshoot(input)

    override fun then(task: Task<Any?>): Any {
        // The task is never inspected, so the continuation yields 403 whether the task succeeded
        // or failed.
        return 403
    }

    override fun create(container: ComponentContainer): Any {
        when (mode) {
            // Mode 0 does not use the container; the stored value is cast to
            // ScheduledExecutorService, and a value of another type throws ClassCastException.
            0 -> return ExecutorsRegistrar.b.get() as ScheduledExecutorService
            1 -> return FirebaseDynamicLinkRegistrar.a(container)
            2 -> return FirebaseInstallationsRegistrar.a(container)
            else -> {
                // Modes 3 and above collect every VersionEntry component from the container and
                // publish them with the shared registry.
                val versions = container.setOf(VersionEntry::class.java)
                var registry: VersionRegistry? = VersionRegistry.instance
                // This is double-checked creation. The instance is read again inside the class
                // lock, so two threads racing here still end up with one VersionRegistry.
                if (registry == null) {
                    synchronized(VersionRegistry::class.java) {
                        registry = VersionRegistry.instance
                        if (registry == null) {
                            registry = VersionRegistry()
                            VersionRegistry.instance = registry
                        }
                    }
                }
                return VersionPublisher(versions, registry)
            }
        }
    }
}
