package com.sq.common_module.common.utils.kt

import android.graphics.Color
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import java.util.Locale
import java.util.WeakHashMap

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.hideView() {
    visibility = View.GONE
}

/** Clicks on the same view closer together than this are dropped. */
private const val CLICK_INTERVAL = 500L
private val lastClicks = WeakHashMap<View, Long>()

private fun View.passesInterval(): Boolean {
    val now = SystemClock.elapsedRealtime()
    val last = lastClicks[this]
    if (last != null && now - last < CLICK_INTERVAL) return false
    lastClicks[this] = now
    return true
}

fun <T : View> T.singleClick(block: (T) -> Unit) {
    setOnClickListener { if (passesInterval()) block(this) }
}

fun singleClick(view: View, block: () -> Unit) {
    view.singleClick { block() }
}

fun parseColor(color: String): Int = Color.parseColor(color)

@JvmName("parseColorOf")
fun String.parseColor(): Int = Color.parseColor(this)

fun RecyclerView.initLinearRecycler(adapter: RecyclerView.Adapter<*>) {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}

fun RecyclerView.initGridRecycler(adapter: RecyclerView.Adapter<*>, spanCount: Int) {
    layoutManager = GridLayoutManager(context, spanCount)
    this.adapter = adapter
}

/** One decimal place, e.g. 6.06 → "6.1". */
fun Double.decimal1(): String = String.format(Locale.US, "%.1f", this)

/** A short toast on the application context, for callers without a Context. */
fun toast(msg: String) {
    Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show()
}
