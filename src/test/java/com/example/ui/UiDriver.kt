package com.example.ui

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.AndroidUiFrameClock
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.awaitCancellation
import java.util.concurrent.TimeUnit

/**
 * Drives the app's Compose UI under Robolectric without ui-test: collects every Compose root (the
 * activity's, popups', dialogs') as it is created, reads their semantics trees, taps and types
 * through semantics actions, and runs the main looper while background work finishes. Infinite
 * frame loops (a popup polling its position) are parked, as Compose's own test rule does, so the
 * paused main looper can go idle.
 */
object UiDriver {
    private val roots = mutableListOf<ViewRootForTest>()

    /** Call before the activity is created. */
    @OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
    fun install() {
        roots.clear()
        WindowRecomposerPolicy.setFactory { view ->
            // A dispatcher and frame clock of this test's main looper and Choreographer. Not Compose's own:
            // on the main thread all windows share the static AndroidUiDispatcher.Main, which counts the
            // posts the host dropped with the last test's looper as pending and never posts again.
            view.createLifecycleAwareWindowRecomposer(
                Handler(Looper.getMainLooper()).asCoroutineDispatcher() + AndroidUiFrameClock(Choreographer.getInstance()) +
                    object : InfiniteAnimationPolicy {
                        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
                    }
            )
        }
        ViewRootForTest.onViewCreatedCallback = { roots += it }
    }

    fun nodes(): List<SemanticsNode> = roots.filter { it.view.isAttachedToWindow }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    /** Every text on screen, in tree order. */
    fun texts(): List<String> = nodes().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }

    fun tagged(tag: String): SemanticsNode? = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    fun hasText(text: String): Boolean = texts().any { it.contains(text) }

    fun clickTag(tag: String) = click(tagged(tag) ?: error("no node tagged $tag; texts: ${texts()}"))

    fun clickText(text: String) = click(
        nodes().firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            ?: error("no text $text; texts: ${texts()}")
    )

    /** Taps the node or its nearest clickable ancestor. */
    fun click(node: SemanticsNode) {
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        val action = n?.config?.getOrNull(SemanticsActions.OnClick)?.action ?: error("nothing clickable at ${node.config}")
        action()
        settle()
    }

    fun type(tag: String, text: String) {
        val node = tagged(tag) ?: error("no node tagged $tag")
        node.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        settle()
    }

    /** Runs the main looper (frames, delays) for [ms] of its clock while other threads work. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun settle(ms: Long = 200) {
        repeat((ms / 16).toInt().coerceAtLeast(1)) {
            // Compose's global snapshot applier runs on the first test's dispatcher; apply here.
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS)
            // Nothing draws under the host, so layout (which composes lazy items) is run here.
            roots.filter { it.view.isAttachedToWindow }.forEach { it.measureAndLayoutForTest() }
            Thread.sleep(4)
        }
    }

    fun waitFor(timeoutMs: Long = 8000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            settle(48)
            if (condition()) return true
        }
        return false
    }
}
