/*
 * Launches ScreenActivity as a launcher would and accepts the privacy dialog. It then follows each
 * started intent by building that activity itself, since Robolectric only records starts. Each
 * step idles the main looper, prints the visible texts and writes a numbered PNG of the window or
 * dialog. With a keyword, it goes on from the main screen through search to the line detail.
 */
package com.sq.earning

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTAdNative
import com.sq.bus_search_module.R
import com.sq.bus_search_module.TaskMainActivity
import com.sq.common_module.common.PrivacyAgreementDialogFragment2
import com.sq.earning.splash.ScreenActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): starts the app as Android does, agrees to the privacy dialog, passes the splash
 * and shows the main screen; with -Dstart.keyword it searches and opens the first line found. Prints each
 * screen's texts and saves its screenshot in target/screens/. Not part of `mvn test` (no Test suffix).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h720dp-xhdpi")
class StartApp : AppTestBase() {
    /**
     * Created when the class is constructed, so the folder exists before the first screenshot.
     */
    private val dir = File("target/screens").apply { mkdirs() }
    /**
     * A counter that gives the files ordered two-digit prefixes, e.g. 01-ScreenActivity.png.
     */
    private var shot = 0

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        // The dialog appears only after startup work has run, so this polls until it is added.
        waitUntil { privacy(splash) != null }
        show(splash, "splash and privacy dialog", privacy(splash))
        privacy(splash)!!.mBindView.btnGoHome.performClick()

        val second = next(nextIntent())
        show(second, "second splash")
        // passTime advances the clock on each poll, so the second splash's wait can pass; the cast
        // fails if another screen started.
        val main = next(nextIntent(passTime = true)) as TaskMainActivity
        val home = main.findViewById<RecyclerView>(R.id.ry_home)
        // Home rows come from the backend, so this waits until the adapter has items.
        waitUntil { (home.adapter?.itemCount ?: 0) > 0 }
        // The tab switch shows a full-screen ad first; it closes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTAdNative.SHOW_MS + 500))
        show(main, "main screen")

        // With a keyword: search, pick the first line (Home shows its card), then open the line.
        val keyword = System.getProperty("start.keyword") ?: return
        main.findViewById<View>(R.id.tv_search).performClick()
        val search = next(nextIntent())
        // Results arrive asynchronously after the text changes, so the list is awaited next.
        search.findViewById<EditText>(R.id.et_search).setText(keyword)
        val results = search.findViewById<RecyclerView>(R.id.ry_search)
        waitUntil { (results.adapter?.itemCount ?: 0) > 0 }
        show(search, "search \"$keyword\"")
        // The !! fails if row 0 has no laid-out holder.
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The chosen line's name appears on the main screen, which stays open behind search.
        waitUntil { main.findViewById<TextView>(R.id.bus_line_name).text.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTAdNative.SHOW_MS + 500))
        show(main, "line chosen")
        // The bg_view on the line card starts the detail screen, which is picked up from the next
        // intent.
        main.findViewById<View>(R.id.bg_view).performClick()
        val detail = next(nextIntent())
        waitUntil { detail.findViewById<TextView>(R.id.tv_site_name).text.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTAdNative.SHOW_MS + 500))
        show(detail, "line detail")
    }

    private fun privacy(a: FragmentActivity) =
        a.supportFragmentManager.fragments.filterIsInstance<PrivacyAgreementDialogFragment2>().firstOrNull()

    /** The next activity the app started; the splash only moves on once its time has passed. */
    private fun nextIntent(passTime: Boolean = false): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil {
            // Only with passTime, each poll also moves the clock 500 ms, on top of the idle that
            // waitUntil already runs.
            if (passTime) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            app.peekNextStartedActivity() != null
        }
        // Pops the intent, so the next call waits for a new start.
        return app.nextStartedActivity
    }

    private fun next(intent: Intent): Activity {
        // Builds the class named in the intent with the intent itself, so its extras reach the
        // activity.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun show(a: Activity, name: String, dialog: DialogFragment? = null) {
        shadowOf(Looper.getMainLooper()).idle()
        // With a dialog, the screenshot shows the dialog's window; otherwise it shows the
        // activity's.
        val root = dialog?.dialog?.window?.decorView ?: a.window.decorView
        println("==== $name (${a.javaClass.simpleName})")
        // The activity's texts are always printed; a dialog's texts follow them.
        texts(a.window.decorView).plus(if (dialog != null) texts(root) else emptyList()).forEach { println("  $it") }
        // createBitmap rejects zero sizes, so an unlaid view still gets at least a 1x1 bitmap.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(dir, "%02d-%s.png".format(++shot, a.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  [screenshot] ${file.path}")
    }

    /**
     * Collects visible text in tree order: hidden views and their children are skipped, blank
     * texts are dropped and groups are walked child by child.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
