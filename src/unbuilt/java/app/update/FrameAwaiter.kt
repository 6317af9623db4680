/*
 * Suspends a coroutine until a frame callback runs, in one of three modes fixed by the
 * constructor. Mode 0 posts to an Android Choreographer. When the UiDispatcher drives that same
 * choreographer, the callback joins its pending list; otherwise it is posted directly. Mode 1
 * hands the continuation and callback to c4.a_2's d. Mode 2 waits on the flag in b0.a1_2, then
 * delegates to a wrapped FrameAwaiter.
 */
package app.update

import android.view.Choreographer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

class FrameAwaiter private constructor(
  val mode: Int,
  val frame: Any,
  val state: Any,
) : CoroutineContext.Element {
  /**
   * In mode 0, frame is the choreographer that is compared with the dispatcher's own, and state is
   * the dispatcher whose list and lock are used.
   */
  constructor(frame: Choreographer, state: UiDispatcher) :
    this(0, frame, state)
  constructor(frame: n0.p1_2) :
    this(1, frame, c4.a_2())
  constructor(frame: FrameAwaiter) :
    this(2, frame, b0.a1_2())

  /**
   * Every mode falls back to the default Element behaviour here and in fold, get and plus, so the
   * mode split changes no context operation.
   */
  override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = when (mode) {
    0 -> super.minusKey(key)

    1 -> super.minusKey(key)

    else -> super.minusKey(key)
  }

  suspend fun awaitFrame(onFrame: (Long) -> Any?): Any? = when (mode) {
    0 -> suspendCancellableCoroutine {
      val uiFrame = ResumingFrameCallback(it, this, onFrame)
      if ((state as UiDispatcher).choreographer == frame as Choreographer) {
        // Same choreographer: queue on the dispatcher and schedule a single frame dispatch.
        synchronized((state).lock) {
          (state).pendingFrameCallbacks += uiFrame
          // The flag is read and set under the same lock as the list, so repeated awaits before
          // the dispatch runs post dispatchCallback only once.
          if (!(state).frameScheduled) {
            (state).frameScheduled = true

            (state).choreographer.postFrameCallback((state).dispatchCallback)
          }
        }

        it.invokeOnCancellation(a3.m_2(1, state, uiFrame))
      } else {
        (frame as Choreographer).postFrameCallback(uiFrame)
        it.invokeOnCancellation(a3.m_2(2, this, uiFrame))
      }
    }

    1 -> suspendCancellableCoroutine {
      // The continuation and the frame callback are passed in a fresh n0.b_2 through its fields a
      // and b, and the result of d goes to the cancellation handler.
      val coroutine = ((state) as c4.a_2).d(
        n0.b_2().apply {
          a = it
          b = onFrame
        },
        frame as n0.p1_2,
      )
      it.invokeOnCancellation(b1.b_2(coroutine, 1))
    }

    else -> {
      // Suspend until the latch is open, then delegate to the wrapped clock.
      val state = this.state as b0.a1_2
      // Flag a is read under lock b. When it is already true, no suspension happens and control
      // goes straight to the wrapped awaiter.
      if (!synchronized(state.b) { state.a }) {
        suspendCancellableCoroutine<Unit> {
          synchronized(state.b) {
            // The continuation is appended under the same lock b; once it resumes, execution falls
            // through to the delegated awaitFrame.
            state.c += it
          }
          it.invokeOnCancellation(b1.a_2(2, state, it))
        }
      }

      (frame as FrameAwaiter).awaitFrame(onFrame)
    }
  }

  /**
   * All modes report this one key, so adding any FrameAwaiter to a context replaces whichever one
   * was there.
   */
  override val key: CoroutineContext.Key<*>
    get() = n0.c_2.g

  override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = when (mode) {
    0 -> operation(initial, this)

    1 -> operation(initial, this)

    else -> operation(initial, this)
  }

  override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = when (mode) {
    0 -> super.get(key)

    1 -> super.get(key)

    else -> super.get(key)
  }

  override fun plus(context: CoroutineContext): CoroutineContext = when (mode) {
    0 -> super.plus(context)

    1 -> super.plus(context)

    else -> super.plus(context)
  }
}
