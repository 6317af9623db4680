package com.gallalix.app

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** Reads what a Compose screen shows (the texts of its semantics nodes) and clicks its buttons. */
object ScreenText {

    /** The texts and content descriptions the activity's screen shows, top to bottom. */
    @JvmStatic
    fun texts(activity: Activity): List<String> = roots(activity).flatMap(::nodes).flatMap(::labels).toList()

    /** Clicks the node that shows [label] and has a click action, then lets the screen settle. */
    @JvmStatic
    fun click(activity: Activity, label: String) {
        // The first match in window and tree order wins, so a label shown twice clicks the first
        // one.
        val node = roots(activity).flatMap(::nodes).firstOrNull { label in labels(it) && SemanticsActions.OnClick in it.config }
            ?: error("nothing to click shows \"$label\": ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Waits, up to 2 s, for [text] to show (or, with [shown] false, to go): background work shows late. */
    @JvmStatic
    fun awaitText(activity: Activity, text: String, shown: Boolean = true) {
        // This is 100 tries 20 ms apart, about 2 s plus the time spent reading the screen.
        repeat(100) { if ((text in texts(activity)) == shown) return; Thread.sleep(20) }
        throw AssertionError("\"$text\" shown should be $shown: ${texts(activity)}")
    }

    /**
     * Call before the activity is built. Frames run only as the clock advances (a running progress
     * indicator would otherwise ask for frames without end).
     */
    @JvmStatic
    fun prepare() {
        // While paused, the choreographer gives a frame only when the looper clock moves, one per
        // 16 ms.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /** Runs the main looper's due work and the next frames, so state changes recompose. */
    @JvmStatic
    fun settle() {
        // State written outside a composition (in onResume, say) reaches the screen once applied.
        Snapshot.sendApplyNotifications()
        val looper = shadowOf(Looper.getMainLooper())
        // 100 ms of looper time covers about six 16 ms frames.
        looper.idleFor(Duration.ofMillis(100))
        // Compose's main-thread dispatcher outlives a test: a post or frame it asked for in an
        // earlier test went with that test's looper queue, and it waits for it still. Run its work.
        val dispatcher = AndroidUiDispatcher.CurrentThread[ContinuationInterceptor]!!
        // These are Kotlin's access$ accessors for the dispatcher's private methods, so a rename
        // inside Compose breaks this call.
        AndroidUiDispatcher::class.java.getMethod("access\$performTrampolineDispatch", AndroidUiDispatcher::class.java).invoke(null, dispatcher)
        AndroidUiDispatcher::class.java.getMethod("access\$performFrameDispatch", AndroidUiDispatcher::class.java, Long::class.javaPrimitiveType)
            .invoke(null, dispatcher, System.nanoTime())
        // This runs whatever the dispatched work posted.
        looper.idle()
    }

    /** The activity's window, then the menus and dialogs it opened, each a window of its own. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(activity: Activity): Sequence<SemanticsNode> {
        settle()
        val decor = activity.window.decorView
        // WindowManagerGlobal's mViews lists every window added in the process, dialogs and popups
        // included.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val windows = (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>)
            .filter { it !== decor }
        // Windows of other activities still alive are dropped by following each window's context
        // back to this activity.
        val owners = (listOf(decor) + windows).mapNotNull(::findRoot).filter { openedBy((it as View).context, activity) }
        if (owners.isEmpty()) error("no Compose content")
        // Measuring and laying out first makes the semantics tree match the latest state.
        return owners.asSequence().map { it.measureAndLayoutForTest(); it.semanticsOwner.rootSemanticsNode }
    }

    private fun openedBy(context: Context, activity: Activity): Boolean =
        context === activity || (context is ContextWrapper && openedBy(context.baseContext, activity))

    /**
     * The search goes depth-first, and the first Compose root found in a window is used.
     */
    private fun findRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(node: SemanticsNode): Sequence<SemanticsNode> =
        sequenceOf(node) + node.children.asSequence().flatMap(::nodes)

    private fun labels(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
}
