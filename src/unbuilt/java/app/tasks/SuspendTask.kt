/*
 * Packs many small suspending blocks into one function object. The integer kind picks a branch of
 * invoke; receiver and payload carry the objects that branch casts and works on, and value is the
 * argument given at call time. Each branch casts these to the types it expects, so a task whose
 * arguments do not match its kind fails with ClassCastException when invoked. Kinds 14, 15 and 24
 * return the result of their work; every other branch falls through to return Unit.
 */
package app.tasks

import app.tasks.e_2
import app.tasks.i0_2
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import b0.u0_2
import com.gallalix.app.R
import com.gallalix.app.ui.ShareActivity
import com.yausername.youtubedl_android.YoutubeDL
import app.update.n1_2
import app.update.r2_2
import app.update.u1_2
import app.update.v1_2
import java.util.Objects
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.links.k1_2
import app.links.m2_2
import app.links.w1_2
import u.s0_2
import v.b1_2
import v.e1_2
import v.s1_2
import v.t0_2
import v.y0_2
import v.z0_2
import app.video.VideoSaver

@Suppress("UNCHECKED_CAST")
class SuspendTask(val kind: Int, val receiver: Any?, var payload: Any? = null) : suspend (Any?) -> Any? {
    /**
     * Any kind not handled by a numbered branch, including negative ones, goes to the else branch:
     * it waits for the payload Job to finish and only then calls c on the receiver.
     */
    override suspend fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = value as CoroutineScope
                val popupLayout = receiver as i0_2
                // Loops while the scope stays active. On each pass, if the layout is attached, q's
                // screen location is written into G, and p runs only if a coordinate changed. For
                // example, a move from (10, 20) to (10, 24) calls p, and an unchanged position
                // does not.
                while (scope.isActive) {
                    // an element under this key in the context is not supported while waiting for frames
                    if (coroutineContext[n1_2.e] != null) {
                        throw ClassCastException()
                    }
                    n0.p_2.o(coroutineContext).a(e_2.h)
                    val location = popupLayout.G
                    if (popupLayout.isAttachedToWindow) {
                        // The old coordinates are copied first because getLocationOnScreen
                        // overwrites the same array G in place.
                        val oldX = location[0]
                        val oldY = location[1]
                        popupLayout.q.getLocationOnScreen(location)
                        if (oldX != location[0] || oldY != location[1]) {
                            popupLayout.p()
                        }
                    }
                }
            }
            1 -> {
                (receiver as a7.f_2).c(value as ProducerScope<Any?>)
            }
            2 -> {
                (receiver as a7.h_2).f(value as FlowCollector<Any?>)
            }
            3 -> {
                (receiver as FlowCollector<Any?>).emit(value)
            }
            4 -> {
                c5.g0_2.f(payload as c0.c_2, receiver as a0.p_2)
            }
            5 -> {
                (payload as z6.g0_2).collect(u1_2(receiver as v1_2, 0))
            }
            6 -> {
                val recomposer = payload as w1_2
                val view = receiver as View
                try {
                    // The finally block runs even on failure or cancellation. It clears the
                    // composition-context tag only while r2_2.a(view) still returns this same
                    // instance, so a different one stored on the view is left alone.
                    z6.y_2.h(recomposer.u, n0.s1_2(2, null, 0))
                } finally {
                    if (r2_2.a(view) === recomposer) {
                        view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                    }
                }
            }
            7 -> {
                // Waits one second before running c and sending g5.b_2(7) through the producer.
                delay(1000L)
                c5.w_2.c()
                val producer = receiver as ProducerScope<Any?>
                (producer as y6.r_2).i(g5.b_2(7))
            }
            8 -> {
                val onFinished = receiver as () -> Any?
                try {
                    h4.h0.b(payload as h4.h0) as Set<*>
                } finally {
                    onFinished()
                }
            }
            9 -> {
                val producer = value as ProducerScope<Any?>
                val controller = receiver as h5.b_2
                val listener = h5.a_2(controller, producer)
                val tracker = controller.a
                // Adding the listener and the first-listener start happen under the lock on
                // tracker.c, so two concurrent subscribers cannot both see a size of 1. If add
                // returns false for a duplicate, nothing is started or delivered.
                synchronized(tracker.c) {
                    if (tracker.d.add(listener)) {
                        // the first listener starts tracking
                        if (tracker.d.size == 1) {
                            tracker.e = tracker.a()
                            c5.w_2.c()
                            Objects.toString(tracker.e)
                            tracker.c()
                        }
                        // Every newly added listener is given the current tracker.e immediately,
                        // not only the first one.
                        listener.a(tracker.e)
                    }
                }
                // Suspends until the channel closes, then runs the u0_2 callback built from
                // controller and listener.
                producer.awaitClose(u0_2(3, controller, listener))
            }
            10 -> {
                val scope = value as CoroutineScope
                val owner = receiver as i0.a_2
                z6.x_2.k(owner.s.a, g5.n_2(1, owner, scope))
            }
            11 -> {
                s.c_2.c((payload as a0.x_2).d as s.c_2, 0.0f, receiver as s.j)
            }
            12 -> {
                val state = payload as i2.d_2
                val animation = state.f
                // Passes the negated current c, so c = 0.4 gives -0.4. The flag is cleared
                // afterward, and the receiver Runnable runs last.
                animation.a(0.0f - animation.c)
                state.c.a.value = false
                (receiver as Runnable).run()
            }
            13 -> {
                z6.x_2.k((payload as w.i_2).a, u1_2(receiver as b1.v_2, 1))
            }
            14 -> {
                // Returns the block's result instead of Unit. Kind 15 passes the ObjectRef's
                // element as it is at call time.
                val block = payload as suspend (j4.r_2) -> Any?
                return block(receiver as j4.r_2)
            }
            15 -> {
                val block = payload as suspend (Any?) -> Any?
                return block((receiver as Ref.ObjectRef<*>).element)
            }
            16 -> {
                (payload as Flow<Any?>).collect(m2_2(receiver as k1_2<Any?>, 1))
            }
            17 -> {
                val processId = receiver as String
                try {
                    // Suspends until the coroutine is cancelled. The finally block then asks
                    // YoutubeDL to destroy the process with this id, and runCatching swallows any
                    // failure so the cancellation still propagates.
                    awaitCancellation()
                } finally {
                    runCatching { YoutubeDL.getInstance().destroyProcessById(processId) }
                }
            }
            18 -> {
                (payload as w.i_2).a(receiver as w.f_2)
            }
            19 -> {
                (payload as w.i_2).a(receiver as w.g)
            }
            20 -> {
                val applicationContext = (payload as ShareActivity).applicationContext
                VideoSaver.instance.saveVideo(applicationContext, receiver as String)
            }
            21 -> {
                val state = value as k1_2<Boolean>
                // polls the connection state every three seconds
                while (true) {
                    val context = receiver as Context
                    val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
                    // A missing ConnectivityManager counts as online. Otherwise the state is true
                    // only when the active network reports the internet capability, and null
                    // capabilities give false.
                    state.value = connectivityManager == null || connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                    delay(3000L)
                }
            }
            22 -> {
                val scope = value as CoroutineScope
                val node = receiver as y0_2
                try {
                    // Events are received one at a time from channel g, and receive suspends while
                    // the channel is empty. The two values from s are read again for each event.
                    // The finally block clears h whether the loop ends by cancellation or by an
                    // exception.
                    while (scope.coroutineContext.isActive) {
                        val event = node.g.receive() as t0_2
                        val primary = node.c.s(z0_2.a)
                        val secondary = node.c.s(z0_2.b)
                        y0_2.c(node, node.a, event, primary, secondary)
                    }
                } finally {
                    node.h = null
                }
            }
            23 -> {
                (payload as b1_2).a.f(s0_2.UserInput, receiver as suspend (Any?) -> Any?)
            }
            24 -> {
                // Starts a helper job and returns the first element received from the channel. The
                // job is cancelled whether receive succeeds, throws or is cancelled.
                val job = (value as CoroutineScope).launch(block = a0.e0_2(2, null))
                return try {
                    (receiver as ReceiveChannel<Any?>).receive()
                } finally {
                    job.cancel()
                }
            }
            25 -> {
                val fling = payload as v.v_2
                // When b is true the offset is negated, so a packed (3.0, -2.0) becomes (-3.0,
                // 2.0).
                val sign = if (fling.b) -1.0f else 1.0f
                val target = (receiver as s1_2).R
                // both halves of the packed offset are multiplied by the sign
                val packed = fling.a
                val x = Float.fromBits((packed shr 32).toInt()) * sign
                val y = Float.fromBits((packed and 0xffffffffL).toInt()) * sign
                // Repacks x into the high 32 bits and y into the low 32 bits. Masking y keeps a
                // negative y's sign-extended bits from overwriting x.
                val signedOffset = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                target.b(signedOffset, false)
            }
            else -> {
                (payload as Job).join()
                (receiver as e1_2).c()
            }
        }

        // Every branch that falls through rather than returning early yields Unit.
        return Unit
    }
}
