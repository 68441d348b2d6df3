package com.zalraren.ktv.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.provider.UserProvider
import org.robolectric.Robolectric
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer

/** Shared steps of the list-screen tests: the backend stand-in, a signed-in member, waiting for replies. */
object Klists {
    fun signIn() {
        BackendServer.start()
        UserProvider.getInstance().setLoginData("token", "13800000000", "", 2, 4102444800L)
    }

    fun <T : Activity> launch(c: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(c, intent ?: Intent(RuntimeEnvironment.getApplication(), c)).setup().get()

    /** Runs the main looper until [done] holds (the stand-in answers on other threads). */
    fun until(shown: (() -> Any?)? = null, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; shown: " + shown?.invoke() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** The rows a list view shows: its recycler view's adapter data. */
    fun rows(list: View): List<*> = (recycler(list).adapter as BaseRecyclerViewAdapter<*, *>).dataList

    fun names(list: View) = rows(list).map { (it as SongSmallEntity).name }

    private fun recycler(v: View): RecyclerView = v as? RecyclerView ?: v.findViewById(com.zalraren.ktv.R.id.recycler_view)

    /** Clicks the view [id] of row [pos] of a list view (a second click waits out the fast-click guard). */
    fun click(list: View, pos: Int, id: Int) {
        Thread.sleep(600)
        val rv = recycler(list)
        rv.measure(1920, 1080)
        rv.layout(0, 0, 1920, 1080)
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(id).performClick()
    }

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}
