package com.gallalix.app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Reads what a Compose screen shows (the texts of its semantics nodes) and clicks its buttons. */
object ScreenText {

    /** The texts and content descriptions the activity's screen shows, top to bottom. */
    @JvmStatic
    fun texts(activity: Activity): List<String> = nodes(root(activity)).flatMap(::labels).toList()

    /** Clicks the node that shows [label] and has a click action, then lets the screen settle. */
    @JvmStatic
    fun click(activity: Activity, label: String) {
        val node = nodes(root(activity)).firstOrNull { label in labels(it) && SemanticsActions.OnClick in it.config }
            ?: error("nothing to click shows \"$label\": ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Runs the main looper's due work and the next frames, so state changes recompose. */
    @JvmStatic
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun root(activity: Activity): SemanticsNode {
        settle()
        val owner = findRoot(activity.window.decorView) ?: error("no Compose content")
        owner.measureAndLayoutForTest()
        return owner.semanticsOwner.rootSemanticsNode
    }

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
