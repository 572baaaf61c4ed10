// Stand-in for an FFmpeg command library (mobile-ffmpeg's API shape): runs this machine's `ffmpeg`.
package com.arthenica.mobileffmpeg

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

fun interface ExecuteCallback { fun apply(executionId: Long, returnCode: Int) }

fun interface StatisticsCallback { fun apply(statistics: Statistics) }

/** [time]: milliseconds of output written so far. */
class Statistics(val executionId: Long, val time: Int)

object Config {
    const val RETURN_CODE_SUCCESS = 0
    const val RETURN_CODE_CANCEL = 255
    @Volatile internal var statisticsCallback: StatisticsCallback? = null

    @JvmStatic fun enableStatisticsCallback(callback: StatisticsCallback?) { statisticsCallback = callback }
}

/** Callbacks arrive on the main thread; an execution cancelled before its callback reports RETURN_CODE_CANCEL. */
object FFmpeg {
    private val ids = AtomicLong(3000)
    private val running = ConcurrentHashMap<Long, Process>()
    private val cancelled = ConcurrentHashMap.newKeySet<Long>()
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic fun executeAsync(arguments: Array<String>, callback: ExecuteCallback): Long {
        val id = ids.incrementAndGet()
        val process = try {
            ProcessBuilder(listOf("ffmpeg", "-nostdin", "-nostats", "-progress", "pipe:1") + arguments)
                .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        } catch (e: java.io.IOException) {
            main.post { callback.apply(id, 1) }
            return id
        }
        running[id] = process
        Thread {
            try { // a cancel closes the stream
                process.inputStream.bufferedReader().forEachLine { line ->
                    val us = line.removePrefix("out_time_us=").takeIf { it != line }?.toLongOrNull()
                    // Only time is set; the library's Statistics also holds frame number, fps,
                    // quality, size, bitrate and speed.
                    if (us != null) main.post { Config.statisticsCallback?.apply(Statistics(id, (us / 1000).toInt())) }
                }
            } catch (_: java.io.IOException) {
            }
            val rc = process.waitFor()
            main.post {
                running.remove(id)
                callback.apply(id, if (cancelled.remove(id)) Config.RETURN_CODE_CANCEL else rc)
            }
        }.start()
        return id
    }

    @JvmStatic fun cancel(executionId: Long) {
        running[executionId]?.let { cancelled.add(executionId); it.destroy() }
    }

    @JvmStatic fun cancel() = running.keys.forEach { cancel(it) }
}
