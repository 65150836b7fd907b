/*
 * Holds two casted values, target and extra, and serves four callbacks. It attaches a downloaded
 * rule file to a model slave, releases a deduplication key when its task finishes, marks uploaded
 * events as sent, and forwards an invoke call. Only invoke reads kind: kind 0 takes extra as an
 * Exception, and any other kind takes it as an o_2.
 */
package com.applovin.exoplayer2.a

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import download.PlayableHtmlTask
import guard.SyncGuard
import ml.ModelRegistry
import ml.RuleModel
import scheduling.EventUploader
import topics.RequestDeduper

import java.io.File

class RuleFileDispatcher(
    @JvmField val target: Any,
    @JvmField val extra: Any,
    @JvmField val kind: Int
) : com.applovin.exoplayer2.l.p_2.a_2<b_2>, PlayableHtmlTask.Callback, SyncGuard.GuardedBlock<Any?>, Continuation<Any, Any> {

    /**
     * Model and file are both stored on the slave before onReady runs, so the callback sees them
     * set. With no onReady they are simply stored.
     */
    override fun onDownloaded(file: File) {
        val handler = target as ModelRegistry.Slave
        val model = extra as RuleModel
        handler.model = model
        handler.ruleFile = file
        val onReady = handler.onReady
        if (onReady != null) onReady.run()
    }

    /**
     * Removing the key under the deduper's lock lets a later request with the same key start a new
     * task. The finished task is returned unchanged.
     */
    override fun then(task: Task<Any>): Any {
        val deduper = target as RequestDeduper
        val key = extra as String
        synchronized(deduper) {
            deduper.pending.remove(key)
            return task
        }
    }

    override fun invoke(listener: b_2) {
        when (kind) {
            0 -> a_2.x(target as b_2.a_2, extra as Exception, listener)
            else -> a_2.v(target as b_2.a_2, extra as com.applovin.exoplayer2.m.o_2, listener)
        }
    }

    /**
     * Its only effect is markSent on the given events. The block returns null.
     */
    override fun execute(): Any? {
        val uploader = target as EventUploader
        val events = extra as Iterable<Nothing>
        uploader.eventStore.markSent(events)
        return null
    }

}
