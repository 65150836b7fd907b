/*
 * Gathers many callback interfaces into one class, with the constructor's mode choosing which
 * branch each override takes. Cursor results become either a single long or one concatenated byte
 * array. Application info becomes its target SDK string, and bundles are decoded into objects
 * through mode-specific decoders. onCompleted acts on a finished feature check: it registers a
 * listener, queues an upload task, or collects stored error reports and sends up to 1000 of them
 * after sorting. Overrides that ignore mode, such as the bounce interpolation, behave identically
 * for every instance.
 */
package androidx.constraintlayout.core.state

import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import callbacks.ResultHandler
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.az
import com.applovin.exoplayer2.ba
import com.applovin.exoplayer2.e.b0_2
import com.applovin.exoplayer2.e.l_2
import com.applovin.exoplayer2.g_2
import com.applovin.exoplayer2.h.ad
import com.applovin.exoplayer2.j.i
import com.applovin.exoplayer2.l.h_2
import com.applovin.exoplayer2.l.p_2
import com.applovin.impl.sdk.a0_2
import com.facebook.internal.FeatureManager
import com.facebook.internal.g0_2
import com.ironsource.mediationsdk.sdk.InitializationListener
import errorreport.ErrorReport
import errorreport.ErrorReportCallback
import errorreport.ErrorReportFilter
import instrument.InstrumentFiles
import java.io.File
import org.json.JSONArray
import persistence.EventStore
import sdk.SdkCore
import sdk.UserSettings
import ads.ScreenCache
import shield.ShieldManager
import unnamed.SdkTasks
import useragent.VersionComponent

// The mode value selects which of the bundled implementations a method runs.
class VideoInitDispatcher(@JvmField val mode: Int) : Interpolator, p_2.b_2<Any>, g_2.a_2<g_2>, h_2<Any>, l_2,
    com.applovin.exoplayer2.g.e.g.a_2, FeatureManager.Callback, EventStore.Function,
    VersionComponent.Extractor, InitializationListener, ResultHandler {

    /**
     * The three branches make the identical call, so mode does not alter the result here.
     */
    override fun a(uri: Uri, map: Map<String, List<String>>): Array<com.applovin.exoplayer2.e.h_2> {
        when (mode) {
            7 -> return b0_2.a(this, uri, map)
            9 -> return b0_2.a(this, uri, map)
            else -> return b0_2.a(this, uri, map)
        }
    }

    /**
     * Every mode casts the source and calls b() on it; a source of any other type throws
     * ClassCastException.
     */
    override fun accept(source: Any) {
        (source as com.applovin.exoplayer2.d.g.a_2).b()
    }

    override fun apply(source: Any): Any {
        when (mode) {
            // Mode 19 reads only column 0 of the next row as a long and returns 0 when no row
            // remains.
            19 -> {
                val cursor = source as Cursor
                return if (cursor.moveToNext()) cursor.getLong(0) else 0L
            }
            else -> {
                val cursor = source as Cursor
                // Other modes read column 0 of every remaining row as a blob and join the blobs in
                // row order. Rows of 3 and 5 bytes give one 8-byte array, with the first row at
                // offsets 0 to 2.
                val blobs = ArrayList<ByteArray>()
                var totalSize = 0
                while (cursor.moveToNext()) {
                    val blob = cursor.getBlob(0)
                    blobs.add(blob)
                    totalSize += blob.size
                }
                // The total is summed first so the result is allocated once; an empty cursor gives
                // a zero-length array.
                val bytes = ByteArray(totalSize)
                var offset = 0
                for (index in 0 until blobs.size) {
                    val part = blobs[index]
                    System.arraycopy(part, 0, bytes, offset, part.size)
                    offset += part.size
                }
                return bytes
            }
        }
    }

    override fun extract(context: Context): String {
        val applicationInfo: ApplicationInfo? = context.applicationInfo
        // A null ApplicationInfo yields an empty string instead of a version number; a target SDK
        // of 33 yields "33".
        return if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
    }

    override fun onCompleted(enabled: Boolean) {
        when (mode) {
            16 -> {
                if (enabled) {
                    // Mode 16 does nothing while the shield blocks com.facebook.appevents.p_2. Any
                    // Throwable during registration is reported to the shield under that same
                    // class.
                    if (!ShieldManager.isBlocked(com.facebook.appevents.p_2::class.java)) {
                        try {
                            val listener = com.facebook.appevents.o_2()
                            com.facebook.internal.q_2.f.add(listener)
                            com.facebook.internal.q_2.c()
                        } catch (t: Throwable) {
                            ShieldManager.handleThrowable(com.facebook.appevents.p_2::class.java, t)
                        }
                    }
                }
                return
            }
            17 -> {
                if (enabled) {
                    if (!ShieldManager.isBlocked(SdkTasks.Uploader::class.java)) {
                        try {
                            // Ordinary exceptions from submitting the task go to g0_2.D with the
                            // uploader tag, so only non-Exception Throwables reach the shield
                            // handler.
                            try {
                                SdkCore.getExecutor().execute(a0_2(2))
                            } catch (e: Exception) {
                                g0_2.D(SdkTasks.Uploader.TAG, e)
                            }
                        } catch (t: Throwable) {
                            ShieldManager.handleThrowable(SdkTasks.Uploader::class.java, t)
                        }
                    }
                }
                return
            }
            else -> {
                if (enabled) {
                    // The remaining modes, including 18, collect error reports only when automatic
                    // logging is on and g0_2.x() is false; otherwise they return without reading
                    // the disk.
                    if (UserSettings.isAutoLogEnabled() && !g0_2.x()) {
                        val reportDir = InstrumentFiles.getReportDir()
                        val reports: Array<File>
                        // A missing report directory is treated as holding no reports.
                        if (reportDir == null) {
                            reports = arrayOf()
                        } else {
                            reports = reportDir.listFiles(ErrorReportFilter())
                        }
                        val validReports = ArrayList<ErrorReport>()
                        for (report in reports) {
                            val errorReport = ErrorReport(report)
                            // Files whose parsed payload or timestamp is null are left out.
                            if (errorReport.payload != null && errorReport.timestamp != null) {
                                validReports.add(errorReport)
                            }
                        }
                        val comparator = com.applovin.impl.mediation.l_2(1)
                        validReports.sortWith(comparator)
                        val array = JSONArray()
                        var index = 0
                        // At most the first 1000 sorted reports go into the array. With 1200 valid
                        // reports, indexes 0 to 999 are sent and the remaining 200 are not.
                        while (index < validReports.size && index < 1000) {
                            array.put(validReports[index])
                            index++
                        }
                        // The callback receives the full valid list, not only the entries placed
                        // in the array.
                        InstrumentFiles.sendReports("error_reports", array, ErrorReportCallback(validReports, 0))
                        return
                    }
                }
                return
            }
        }
    }

    /**
     * Modes 7 and 9 choose dedicated extractor sets; other modes use b0_2.b().
     */
    override fun createExtractors(): Array<com.applovin.exoplayer2.e.h_2> {
        when (mode) {
            7 -> return com.applovin.exoplayer2.e.a.a_2.e()
            9 -> return com.applovin.exoplayer2.e.i.a_2.b()
            else -> return b0_2.b()
        }
    }

    /**
     * Mode 8 forwards the five arguments to one helper and every other mode forwards them to
     * another. The helper's answer is returned unchanged.
     */
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        when (mode) {
            8 -> return com.applovin.exoplayer2.e.f.d_2.f(majorVersion, id0, id1, id2, id3)
            else -> return com.applovin.exoplayer2.g.e.g.c(majorVersion, id0, id1, id2, id3)
        }
    }

    /**
     * Six modes map to dedicated bundle decoders; any unlisted mode, such as 0, falls back to the
     * last decoder.
     */
    override fun fromBundle(bundle: Bundle): g_2 {
        when (mode) {
            3 -> return an.e.b(bundle)
            4 -> return az.c(bundle)
            5 -> return ba.a_2.b(bundle)
            12 -> return ad.b(bundle)
            13 -> return com.applovin.exoplayer2.i.a_2.b(bundle)
            14 -> return i.b(bundle)
            else -> return com.applovin.exoplayer2.m.o_2.b(bundle)
        }
    }

    /**
     * Every instance eases with Transition.bounce, whatever its mode.
     */
    override fun getInterpolation(input: Float): Float = Transition.bounce(input)

    override fun invoke(listener: Any, flags: com.applovin.exoplayer2.l.m_2) {
        // The listener is cast to b_2 and passed with the flags to a_2.i0; any other listener type
        // throws ClassCastException.
        com.applovin.exoplayer2.a.a_2.i0(listener as com.applovin.exoplayer2.a.b_2, flags)
    }

    override fun onInitializationComplete() {
        // Stores the string "1" under the ironsrc key in ScreenCache once initialization
        // completes.
        ScreenCache.putString("ironsrc", "1")
    }
}
