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
    @JvmField val slave: Any,
    @JvmField val cache: Any,
    @JvmField val kind: Int
) : com.applovin.exoplayer2.l.p_2.a_2<b_2>, PlayableHtmlTask.Callback, SyncGuard.GuardedBlock<Any?>, Continuation<Any, Any> {

    override fun onDownloaded(f: File) {
        val handler = slave as ModelRegistry.Slave
        val model = cache as RuleModel
        handler.model = model
        handler.ruleFile = f
        val onReady = handler.onReady
        // The model and rule file are set before onReady runs, so the callback sees both.
        if (onReady != null) onReady.run()
    }

    override fun then(task: Task<Any>): Any {
        val deduper = slave as RequestDeduper
        val str = cache as String
        // Removal is made under the deduper's lock so a request for the same key can be made again
        // after this one completes.
        synchronized(deduper) {
            deduper.pending.remove(str)
            // The finished task is returned unchanged, keeping its result or failure for later
            // continuations.
            return task
        }
    }

    override fun invoke(listener: b_2) {
        when (kind) {
            0 -> a_2.x(slave as b_2.a_2, cache as Exception, listener)
            else -> a_2.v(slave as b_2.a_2, cache as com.applovin.exoplayer2.m.o_2, listener)
        }
    }

    override fun execute(): Any? {
        val uploader = slave as EventUploader
        val events = cache as Iterable<Nothing>
        // Marks every uploaded event as sent; the method itself yields nothing.
        uploader.eventStore.markSent(events)
        return null
    }

}
