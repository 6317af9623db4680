/*
 * Runs many unrelated suspend bodies through one SuspendLambda subclass, with caseId choosing the
 * body. The bodies cover channel production from a flow, queued bring-into-view requests, future
 * completion, channel draining, work start-up, network-constraint callbacks, flow collection,
 * loading values into state holders, interaction emission, and waiting for a video notification to
 * clear before a callback. A caller builds an instance with its captured values; invoke or create
 * then copies it, often storing the lambda's first parameter in secondArg, and invokeSuspend runs
 * the chosen body. Each body is a state machine in which label records the resume point and
 * firstArg and secondArg carry values across suspensions. Case 17 builds a case 16 task, and the
 * else branch starts a case 21 task under a 5000 ms bound.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import android.app.NotificationManager
import android.content.Context
import android.net.NetworkRequest
import android.os.Build
import android.service.notification.StatusBarNotification
import app.info.InfoRepository
import app.player.PlayerState
import app.sync.VideoLock
import app.video.SavedVideo
import app.video.VideoStore
import c2.e0_2
import c2.g1_2
import app.work.internal.g0_2
import app.update.j1_2
import app.update.n2_2
import app.update.p0_2
import d5.i0_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.links.k1_2
import app.links.m2_2
import app.links.u0_2
import app.links.v1_2
import u.s0_2
import u.v0_2
import u.w0_2
import v.f1_2
import v.x1_2
import v.z1_2
import w6.x0_2

// Suspend lambdas that share one class; caseId picks the body.
class CoroutineTask : SuspendLambda, Function2<Any?, Continuation<Any?>, Any?> {
    /**
     * Resume point of the state machine. It is 0 before the first run, and each body sets it to 1
     * or 2 just before a call that may suspend, so the next invokeSuspend continues after that
     * call. Any label a case does not expect throws IllegalStateException.
     */
    @JvmField
    var label = 0

    /**
     * Selects the body in both create and invokeSuspend. Values 0 to 21 have their own branches;
     * any other value falls to the else branch, and create rebuilds that branch with caseId 22.
     */
    @JvmField
    val caseId: Int

    /**
     * Set once at construction and passed unchanged to every copy that create makes. Its type
     * depends on caseId, for example the video id String in case 21 or the callback in the else
     * branch.
     */
    @JvmField
    val capture: Any?

    @JvmField
    var firstArg: Any? = null

    /**
     * For many cases, create stores the lambda's first parameter (usually a scope) here. Several
     * bodies then overwrite it, and firstArg, with locals that must survive a suspension, such as
     * the channel and iterator in case 3. Some bodies set it to null before suspending so the
     * frame stops referencing the old value.
     */
    @JvmField
    var secondArg: Any? = null

    /**
     * Used for cases whose only construction-time value is capture. firstArg and secondArg stay
     * null until create or the body fills them.
     */
    constructor(capture: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.capture = capture
    }

    /**
     * Two-value form. create uses it for cases that then add the invocation parameter as
     * secondArg, and for cases 7 and 14, which ignore that parameter.
     */
    constructor(firstArg: Any?, capture: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.firstArg = firstArg
        this.capture = capture
    }

    /**
     * Three-value form. create reuses it for cases 1, 4, 6, 11, 12, 17 and the else branch, which
     * ignore create's value because all their inputs are fixed at construction.
     */
    constructor(secondArg: Any?, firstArg: Any?, capture: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.secondArg = secondArg
        this.firstArg = firstArg
        this.capture = capture
    }

    /**
     * Typed form that fixes caseId 2: the block to run and the b3.i_2 that receives its outcome.
     */
    constructor(block: Function2<Any?, Any?, Any?>, completer: b3.i_2, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 2
        firstArg = block
        capture = completer
    }

    /**
     * Typed form that fixes caseId 8; the w6.m_2 is given the block's value or failure through T.
     */
    constructor(coroutine: w6.m_2, block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 8
        firstArg = coroutine
        capture = block
    }

    /**
     * Typed form that fixes caseId 20; the block runs only after deferred.v has returned.
     */
    constructor(deferred: x0_2, block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 20
        firstArg = deferred
        capture = block
    }

    /**
     * Never runs the receiver itself. It builds a fresh copy through create and starts that copy
     * at label 0 with a success result of Unit, so the receiver's fields are never advanced.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as CoroutineTask).invokeSuspend(Result.success(Unit))

    /**
     * Copies the captured fields into a new instance with the same caseId, bound to completion.
     * Cases 0, 2, 5, 8, 9, 10, 13, 15, 16, 18, 19, 20 and 21 keep value in secondArg, and the rest
     * ignore it. Cases 3, 13 and 15 copy only capture.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        when (caseId) {
            0 -> {
                val instance = CoroutineTask(firstArg, capture, continuation, 0)
                instance.secondArg = value
                return instance
            }
            1 -> return CoroutineTask(secondArg, firstArg, capture, continuation, 1)
            2 -> {
                val instance = CoroutineTask(firstArg as Function2<Any?, Any?, Any?>, capture as b3.i_2, continuation)
                instance.secondArg = value
                return instance
            }
            3 -> return CoroutineTask(capture, continuation, 3)
            4 -> return CoroutineTask(secondArg, firstArg, capture, continuation, 4)
            5 -> {
                val instance = CoroutineTask(firstArg, capture, continuation, 5)
                instance.secondArg = value
                return instance
            }
            6 -> return CoroutineTask(secondArg, firstArg, capture, continuation, 6)
            7 -> return CoroutineTask(firstArg, capture, continuation, 7)
            8 -> {
                val instance = CoroutineTask(firstArg as w6.m_2, capture as Function2<Any?, Any?, Any?>, continuation)
                instance.secondArg = value
                return instance
            }
            9 -> {
                val instance = CoroutineTask(firstArg, capture, continuation, 9)
                instance.secondArg = value
                return instance
            }
            10 -> {
                val instance = CoroutineTask(firstArg, capture, continuation, 10)
                instance.secondArg = value
                return instance
            }
            11 -> return CoroutineTask(secondArg, firstArg, capture, continuation, 11)
            12 -> return CoroutineTask(secondArg, firstArg, capture, continuation, 12)
            13 -> {
                val instance = CoroutineTask(capture, continuation, 13)
                instance.secondArg = value
                return instance
            }
            14 -> return CoroutineTask(firstArg, capture, continuation, 14)
            15 -> {
                val instance = CoroutineTask(capture, continuation, 15)
                instance.secondArg = value
                return instance
            }
            16 -> {
                val instance = CoroutineTask(firstArg, capture, continuation, 16)
                instance.secondArg = value
                return instance
            }
            17 -> return CoroutineTask(secondArg, firstArg, capture, continuation, 17)
            18 -> {
                val instance = CoroutineTask(firstArg, capture, continuation, 18)
                instance.secondArg = value
                return instance
            }
            19 -> {
                val instance = CoroutineTask(firstArg, capture, continuation, 19)
                instance.secondArg = value
                return instance
            }
            20 -> {
                val instance = CoroutineTask(firstArg as x0_2, capture as Function2<Any?, Any?, Any?>, continuation)
                instance.secondArg = value
                return instance
            }
            21 -> {
                val instance = CoroutineTask(firstArg, capture, continuation, 21)
                instance.secondArg = value
                return instance
            }
            else -> return CoroutineTask(secondArg, firstArg, capture, continuation, 22)
        }
    }

    /**
     * Dispatches on caseId. A branch returns COROUTINE_SUSPENDED when a callee suspended, and is
     * then called again with that callee's result. For that reason each branch checks label first
     * and unwraps result with getOrThrow, which rethrows a failure from the awaited call.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseId) {
            // Starts a producer coroutine that feeds a channel from flow, then hands collector and
            // that coroutine to z6.y_2.g with true.
            0 -> {
                var outcome: Any? = Unit
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = secondArg as CoroutineScope
                    val collector = firstArg as z6.h_2
                    val flow = capture as a7.f_2
                    val context = flow.e
                    val capacity = flow.f
                    // A capacity of -3 is passed on as -2, and any other value goes through
                    // unchanged; for example, 64 stays 64.
                    val channelCapacity = if (capacity == -3) -2 else capacity
                    val onBufferOverflow = flow.g
                    val start = w6.v_2.ATOMIC
                    val producer = a3.n_2(flow, null, 1)
                    val channel = u1.b_2.a(channelCapacity, 4, onBufferOverflow)
                    val combined = w6.w_2.j(scope.coroutineContext, context, true)
                    val defaultDispatcher = Dispatchers.Default
                    // Dispatchers.Default is added only when the combined context is not Default
                    // itself and holds no ContinuationInterceptor. A dispatcher already present in
                    // the scope or in flow.e is therefore kept.
                    val newContext = if (combined !== defaultDispatcher && combined[ContinuationInterceptor] == null) combined + defaultDispatcher else combined
                    val coroutine = y6.r_2(newContext, channel)
                    coroutine.i0(start, coroutine, producer)
                    // The scope is cleared before suspending so the suspended frame no longer
                    // holds it.
                    secondArg = null
                    label = 1
                    val emitted = w6.w_2.let { z6.y_2.g(collector, coroutine, true, this) }
                    // A result that is not COROUTINE_SUSPENDED collapses to Unit; only the
                    // suspension marker is passed back to the caller.
                    if ((if (emitted !== COROUTINE_SUSPENDED) Unit else emitted) === COROUTINE_SUSPENDED) {
                        outcome = COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
            1 -> {
                var outcome: Any? = Unit
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val node = secondArg as c0.c_2
                    val responder = node.s
                    // bounds wraps node with the two captured values. Its a() is read once here
                    // and once more below, and a null result means there is nothing to request.
                    val bounds = c0.a_2(node, firstArg as g1_2, capture as e0_2)
                    label = 1
                    // The code suspends on a new w6.g continuation only when a rectangle exists
                    // and v.i_2.A0 returns false for it. Otherwise the step finishes at once with
                    // Unit.
                    val rect = bounds.a() as j1.c_2?
                    var step: Any?
                    if (rect != null && !v.i_2.A0(responder, rect, 0L, 0L, 3)) {
                        val continuation = w6.g(1, d5.w_2.y(this))
                        continuation.t()
                        val request = v.f_2(bounds, continuation)
                        val requests = responder.w
                        val queue = requests.a
                        val current = bounds.a() as j1.c_2?
                        if (current == null) {
                            // If a() returns null on the second read, the continuation is resumed
                            // immediately and nothing is queued.
                            continuation.g(Unit)
                        } else {
                            continuation.w(b0.e_2(26, requests, request))
                            // Walks the queue from range.f down to range.e, looking for a queued
                            // entry whose rectangle contains the new one.
                            val range = g0_2.a0(0, queue.g)
                            val first = range.e
                            var index = range.f
                            var inserted = false
                            if (first <= index) {
                                while (true) {
                                    val existing = (queue.e[index] as v.f_2).a.a() as j1.c_2?
                                    if (existing != null) {
                                        val intersection = current.c(existing)
                                        // An intersection equal to current means the new rectangle
                                        // lies inside that entry, so the request goes right after
                                        // it. For example, an entry covering 0..100 and a new
                                        // 10..20 intersect to 10..20, and the request is inserted
                                        // at index + 1.
                                        if (intersection == current) {
                                            queue.a(index + 1, request)
                                            inserted = true
                                            break
                                        }
                                        if (intersection != existing) {
                                            val interrupt = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                            var cancelIndex = queue.g - 1
                                            if (cancelIndex <= index) {
                                                while (true) {
                                                    (queue.e[index] as v.f_2).b.p(interrupt)
                                                    if (cancelIndex == index) {
                                                        break
                                                    }
                                                    cancelIndex++
                                                }
                                            }
                                        }
                                    }
                                    if (index == first) {
                                        break
                                    }
                                    index--
                                }
                            }
                            // When no containing entry is found, the request goes to the front of
                            // the queue at index 0.
                            if (!inserted) {
                                queue.a(0, request)
                            }
                            // responder.B0(0L) is called only while responder.z is false.
                            if (!responder.z) {
                                responder.B0(0L)
                            }
                        }
                        // s() returns COROUTINE_SUSPENDED until the queued request resumes the
                        // continuation; any other value is replaced by Unit.
                        step = continuation.s()
                        if (step !== COROUTINE_SUSPENDED) {
                            step = Unit
                        }
                    } else {
                        step = Unit
                    }
                    if (step === COROUTINE_SUSPENDED) {
                        outcome = COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
            // Runs block in the given scope and reports to completer. A value goes to a. A
            // CancellationException sets d and cancels b's future. Any other throwable goes to b.
            2 -> {
                val completer = capture as b3.i_2
                val state = label
                if (state != 0 && state != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                // At label 0, a failure in result is rethrown before the try, so it reaches the
                // caller and not completer.
                if (state == 0) result.getOrThrow()
                try {
                    val value: Any?
                    if (state != 0) {
                        // On resume, the block's value or failure arrives in result; getOrThrow
                        // here routes a failure into the catch clauses below.
                        value = result.getOrThrow()
                    } else {
                        val scope = secondArg as CoroutineScope
                        val block = firstArg as Function2<Any?, Any?, Any?>
                        label = 1
                        value = block.invoke(scope, this)
                        if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    completer.a(value)
                } catch (e: CancellationException) {
                    // d is set before the future is touched; a, b and c are cleared only when
                    // cancel(true) on its f returns true.
                    completer.d = true
                    val future = completer.b
                    if (future != null && future.f.cancel(true)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                } catch (e: Throwable) {
                    completer.b(e)
                }
                return Unit
            }
            // Drains a channel. For each element, b1.r_2.a runs when a locked check of
            // b1.r_2.j_2.h reports changes. When the loop ends, d is called on the channel, with
            // null on normal exit or with a cancellation cause on failure.
            3 -> {
                val channel: y6.u_2
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    // On resume, the channel and iterator come back from secondArg and firstArg,
                    // which are saved before every suspension.
                    channel = secondArg as y6.u_2
                } else {
                    result.getOrThrow()
                    channel = capture as y6.e_2
                }
                try {
                    val iterator: y6.b_2
                    var hasNext: Any?
                    if (label != 0) {
                        iterator = firstArg as y6.b_2
                        hasNext = result.getOrThrow()
                    } else {
                        iterator = y6.b_2(capture as y6.e_2)
                        secondArg = channel
                        firstArg = iterator
                        label = 1
                        hasNext = iterator.b(this)
                        if (hasNext === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    // hasNext is the Boolean produced by iterator.b; false ends the loop.
                    while (hasNext as Boolean) {
                        iterator.c()
                        // j1_2.b is reset to false for every element before the check.
                        j1_2.b.set(false)
                        // Only the read of b1.r_2.j_2.h runs under the b1.r_2.c lock; b1.r_2.a()
                        // is called after the lock is released.
                        val applyNeeded = synchronized(b1.r_2.c) {
                            val changes = b1.r_2.j_2.h
                            changes != null && changes.h()
                        }
                        if (applyNeeded) {
                            b1.r_2.a()
                        }
                        secondArg = channel
                        firstArg = iterator
                        label = 1
                        hasNext = iterator.b(this)
                        if (hasNext === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                } catch (e: Throwable) {
                    // A CancellationException is passed on as it is; any other throwable is
                    // wrapped with itself as cause. In both cases the original throwable is
                    // rethrown after d.
                    val cause = e as? CancellationException
                        ?: CancellationException("Channel was consumed, consumer had failed").apply { initCause(e) }
                    channel.d(cause)
                    throw e
                }
                // A normal end, when the iterator reports no more elements, calls d with null.
                channel.d(null)
                return Unit
            }
            // First, optionally, runs n2_2 through w6.w_2.C on the task executor's l3.l_2. It then
            // awaits worker.b()'s future through d5.j0_2.a and returns that value as the task
            // result.
            4 -> {
                val worker = firstArg as c5.v_2
                val wrapper = secondArg as i0_2
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        // Label 2 means the future's value is ready, and it is returned directly.
                        return result.getOrThrow()
                    }
                    // Label 1 resumes after the optional first step and falls through to the
                    // future.
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val context = wrapper.b
                    val spec = wrapper.a
                    val foregroundUpdater = capture as l5.o_2
                    val taskExecutor = wrapper.d
                    label = 1
                    l5.m_2.a
                    var step: Any? = Unit
                    // The first step runs only when spec.q is true and the SDK is below 31.
                    // Otherwise the code moves past label 1 without suspending.
                    if (spec.q && Build.VERSION.SDK_INT < 31) {
                        val executor = taskExecutor.d as l3.l_2
                        val updated = w6.w_2.C(w6.w_2.k(executor), n2_2(worker, spec, foregroundUpdater, context, null, 3), this)
                        if (updated === COROUTINE_SUSPENDED) {
                            step = updated
                        }
                    }
                    if (step === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                d5.j0_2.a
                c5.w_2.c()
                val future = worker.b()
                label = 2
                val value = d5.j0_2.a(future, worker, this)
                if (value !== COROUTINE_SUSPENDED) {
                    return value
                }
                return COROUTINE_SUSPENDED
            }
            // Builds a NetworkRequest from constraints, reports network state to
            // onConstraintState, and waits in u1.d_2.f on the producer with an unregister action
            // attached.
            5 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val producer = secondArg as y6.s_2
                    val constraints = firstArg as c5.e_2
                    // When constraints.a() already supplies a request, it is used as it is; a
                    // request is built from the network type only when that call returns null.
                    var request: NetworkRequest? = constraints.a()
                    if (request == null) {
                        val networkType = constraints.a
                        // NOT_REQUIRED yields no request, which closes the producer below.
                        if (networkType == c5.x_2.NOT_REQUIRED) {
                            request = null
                        } else {
                            var builder = NetworkRequest.Builder().addCapability(12)
                                .addCapability(16).removeCapability(15).removeCapability(13)
                            // On SDK 30 and later, TEMPORARILY_UNMETERED adds one extra capability
                            // and skips the ordinal switch.
                            if (Build.VERSION.SDK_INT >= 30 && networkType == c5.x_2.TEMPORARILY_UNMETERED) {
                                request = builder.addCapability(25).build()
                            } else {
                                // Ordinals 2, 3 and 4 each add one more requirement; other types
                                // keep the base builder.
                                when (networkType.ordinal) {
                                    2 -> builder = builder.addCapability(11)
                                    3 -> builder = builder.addCapability(18)
                                    4 -> builder = builder.addTransportType(0)
                                }
                                request = builder.build()
                            }
                        }
                    }
                    // With no request, the producer's channel is closed through h.k(null, false)
                    // and the body ends without suspending.
                    if (request == null) {
                        val channelCoroutine = producer as y6.r_2
                        channelCoroutine.h.k(null, false)
                        return Unit
                    }
                    // Starts a child job in producer that runs a3.n_2 over the captured g5.f_2;
                    // onConstraintState is built from that job and the producer.
                    val job = w6.w_2.u(producer, null, null, a3.n_2(capture as g5.f_2, producer, null, 7), 3)
                    val onConstraintState = b0.e_2(3, job, producer)
                    val unregister: Function0<*>
                    // On SDK 30 and later, one shared default-network callback serves every
                    // request kept in the map g5.i_2.c.
                    if (Build.VERSION.SDK_INT >= 30) {
                        val sharedCallback = g5.i_2.a
                        val connectivityManager = (capture as g5.f_2).a
                        // Under the g5.i_2.b lock, the first request registers the shared
                        // callback. Later requests receive an immediate state from the cached
                        // g5.i_2.d, but only when g5.i_2.e is true and g5.i_2.f is non-null.
                        synchronized(g5.i_2.b) {
                            val requests = g5.i_2.c
                            val wasEmpty = requests.isEmpty()
                            requests.put(onConstraintState, request)
                            if (wasEmpty) {
                                c5.w_2.c()
                                g5.o_2.a
                                connectivityManager.registerDefaultNetworkCallback(sharedCallback)
                            } else if (g5.i_2.e && g5.i_2.f != null) {
                                c5.w_2.c()
                                g5.o_2.a
                                val capabilities = g5.i_2.d
                                val blocked = g5.i_2.f!!
                                // A blocked network, or capabilities the request cannot satisfy,
                                // sends g5.b_2(7); otherwise g5.a_2.a is sent.
                                onConstraintState.i(
                                    if (!blocked && request.canBeSatisfiedBy(capabilities)) g5.a_2.a
                                    else g5.b_2(7)
                                )
                            }
                        }
                        // The unregister action is built from onConstraintState and the
                        // connectivity manager.
                        unregister = b0.u0_2(2, onConstraintState, connectivityManager)
                    } else {
                        g5.d_2.c
                        val connectivityManager = (capture as g5.f_2).a
                        val callback = g5.d_2(onConstraintState)
                        // registered stays false if registerNetworkCallback threw, and it is
                        // passed to the unregister action together with the callback.
                        val registered = Ref.BooleanRef()
                        try {
                            c5.w_2.c()
                            g5.o_2.a
                            connectivityManager.registerNetworkCallback(request, callback)
                            registered.element = true
                        } catch (e: RuntimeException) {
                            // A RuntimeException is absorbed only when u6.o_2.z accepts its class
                            // name against TooManyRequestsException; that case is reported as
                            // g5.b_2(7), and any other exception is rethrown.
                            if (!u6.o_2.z(e.javaClass.name, "TooManyRequestsException")) {
                                throw e
                            }
                            c5.w_2.c()
                            g5.o_2.a
                            onConstraintState.i(g5.b_2(7))
                        }
                        unregister = a0.p_2(registered, connectivityManager, callback, 2)
                    }
                    val onClose = g5.e_2(0, unregister)
                    label = 1
                    // u1.d_2.f receives the producer and onClose, and the body ends when that call
                    // returns.
                    if (u1.d_2.f(producer, onClose, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Combines the flows of every tracker controller that accepts spec, and collects them
            // into a g5.n_2 built from capture and spec.
            6 -> {
                val spec = firstArg as k5.o_2
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val tracker = secondArg as g5.m_2
                    val controllers = tracker.a
                    // Keeps the controllers whose b accepts spec and maps each one to its flow
                    // a(spec.j_2). When none match, an empty array is combined.
                    val flows = controllers
                        .filter { (it as h5.d_2).b(spec) }
                        .map { (it as h5.d_2).a(spec.j_2) }
                        .toList()
                        .toTypedArray<z6.g>()
                    val combined = z6.y_2.f(g5.l_2(flows))
                    val collector = g5.n_2(0, capture as g5.h_2, spec)
                    label = 1
                    if (combined.a(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Awaits source.a and stores its result in the captured holder; the holder is parked
            // in secondArg across the suspension.
            7 -> {
                val value: Any?
                val holder: Ref.ObjectRef<Any?>
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    holder = secondArg as Ref.ObjectRef<Any?>
                    value = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    holder = firstArg as Ref.ObjectRef<Any?>
                    val source = capture as j4.j
                    secondArg = holder
                    label = 1
                    value = source.a(this)
                    if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                // The holder is written only after a successful result; a failure from getOrThrow
                // skips this write.
                holder.element = value
                return Unit
            }
            // Runs block and always hands its outcome to coroutine.T: either the value, or any
            // throwable wrapped as w6.o_2(error, false). Failures are therefore not thrown from
            // this body.
            8 -> {
                var value: Any? = null
                var error: Throwable? = null
                val coroutine: w6.l_2
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    coroutine = secondArg as w6.l_2
                    try {
                        // A failure delivered on resume is caught here, just like one thrown
                        // synchronously by the block.
                        value = result.getOrThrow()
                    } catch (e: Throwable) {
                        error = e
                    }
                } else {
                    result.getOrThrow()
                    val scope = secondArg as CoroutineScope
                    coroutine = firstArg as w6.m_2
                    val block = capture as Function2<Any?, Any?, Any?>
                    try {
                        secondArg = coroutine
                        label = 1
                        value = block.invoke(scope, this)
                        if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } catch (e: Throwable) {
                        error = e
                    }
                }
                val completion = coroutine as w6.m_2
                if (error == null) {
                    completion.T(value)
                } else {
                    completion.T(w6.o_2(error, false))
                }
                return Unit
            }
            // Calls recomposer.d with scope and parent.
            9 -> {
                // outcome starts as COROUTINE_SUSPENDED at label 0 and becomes Unit only on resume
                // at label 1.
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                    outcome = Unit
                } else {
                    result.getOrThrow()
                    val scope = secondArg as CoroutineScope
                    val recomposer = firstArg as v1_2
                    val parent = capture as p0_2
                    label = 1
                    recomposer.d(scope, parent, this)
                }
                return outcome
            }
            // Collects flow either directly or through w6.w_2.C, depending on context; labels 1
            // and 2 both resume to the same Unit end.
            10 -> {
                val flow = capture as z6.g
                val context = firstArg as CoroutineContext
                if (label != 0) {
                    if (label != 1 && label != 2) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = secondArg as k1_2
                    // EmptyCoroutineContext collects straight into m2_2 over the scope. Any other
                    // context runs a3.n_2 through w6.w_2.C with that context.
                    if (context == EmptyCoroutineContext) {
                        val collector = m2_2(scope, 0)
                        label = 1
                        if (flow.a(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        val block = a3.n_2(flow, scope, null, 16)
                        label = 2
                        if (w6.w_2.C(context, block, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                return Unit
            }
            // Sends interaction through interactions.a, then calls a() on the optional handle.
            11 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val interactions = secondArg as w.i_2
                    val interaction = firstArg as w.j
                    label = 1
                    if (interactions.a(interaction, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // A null capture skips the handle call. The handle is reached only after the send
                // succeeds, because a failure rethrown by getOrThrow exits first.
                val handle = capture as w6.h0?
                handle?.a()
                return Unit
            }
            // Same flow as case 11, for a w.h_2 interaction.
            12 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val interactions = secondArg as w.i_2
                    val interaction = firstArg as w.h_2
                    label = 1
                    if (interactions.a(interaction, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val handle = capture as w6.h0?
                handle?.a()
                return Unit
            }
            // Loads an image from the SavedVideo's thumbnailPath through w6.w_2.C on
            // Dispatchers.IO and writes it to state.
            13 -> {
                val state: k1_2
                var image: k1.f_2? = null
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    state = firstArg as k1_2
                    image = result.getOrThrow() as k1.f_2
                } else {
                    result.getOrThrow()
                    state = secondArg as k1_2
                    val path = (capture as SavedVideo).thumbnailPath
                    // A null thumbnailPath skips loading and writes null to state.
                    if (path != null) {
                        val loader = androidx.lifecycle.p_2(path, null, 3)
                        secondArg = null
                        // state moves from secondArg to firstArg so it survives the suspension,
                        // and secondArg is cleared.
                        firstArg = state
                        label = 1
                        val loaded = w6.w_2.C(Dispatchers.IO, loader, this)
                        if (loaded === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        image = loaded as k1.f_2
                    }
                }
                state.setValue(image)
                return Unit
            }
            // Loads text from InfoRepository using the Context in firstArg and writes it to the
            // u0_2 state.
            14 -> {
                val value: Any?
                val state: u0_2
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    state = secondArg as u0_2
                    value = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    state = capture as u0_2
                    val repository = InfoRepository.INSTANCE
                    val context = firstArg as Context
                    secondArg = state
                    label = 1
                    // A result that is not a String fails the cast at setValue.
                    value = repository.loadText(context, this)
                    if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                state.setValue(value as String)
                return Unit
            }
            // Same shape as case 13, but the loader is built from the captured Context with 6, and
            // the value is written without a cast.
            15 -> {
                val state: k1_2
                val value: Any?
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    state = firstArg as k1_2
                    value = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    state = secondArg as k1_2
                    val loader = androidx.lifecycle.p_2(capture as Context, null, 6)
                    secondArg = null
                    firstArg = state
                    label = 1
                    value = w6.w_2.C(Dispatchers.IO, loader, this)
                    if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                state.setValue(value)
                return Unit
            }
            // Sets the n0.e1_2 flag to true while block runs and back to false when it ends,
            // whether it returns or throws.
            16 -> {
                val inProgress = (firstArg as m.n_2).d as n0.e1_2
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    // A failure that arrives on resume also resets the flag before it propagates.
                    try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        inProgress.setValue(false)
                        throw e
                    }
                } else {
                    result.getOrThrow()
                    val scope = secondArg as f1_2
                    inProgress.setValue(true)
                    try {
                        val block = capture as Function2<Any?, Any?, Any?>
                        label = 1
                        if (block.invoke(scope, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        inProgress.setValue(false)
                        throw e
                    }
                }
                inProgress.setValue(false)
                return Unit
            }
            // Builds a case 16 task over state and capture, and passes it with priority, mutex and
            // receiver to v0_2, which runs through w6.w_2.g.
            17 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val state = secondArg as m.n_2
                    val mutex = state.c as w0_2
                    val receiver = state.b as v.m_2
                    val priority = firstArg as s0_2
                    // A null completion is fine here, because v0_2 receives the task as a block
                    // rather than running it directly.
                    val block = CoroutineTask(state, capture, null, 16)
                    label = 1
                    if (w6.w_2.g(v0_2(priority, mutex, block, receiver, null), this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Hands target.f an action built from scope and node.
            18 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = secondArg as x1_2
                    val target = firstArg as v.c0_2
                    val node = capture as z1_2
                    val action = b0.e_2(27, scope, node)
                    label = 1
                    if (target.f(action, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Stores the scope in node.k before block runs with node.l, so node.k is already set
            // for the block.
            19 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = secondArg as f1_2
                    val node = firstArg as z1_2
                    node.k = scope
                    val block = capture as Function2<Any?, Any?, Any?>
                    val nodeScope = node.l
                    label = 1
                    if (block.invoke(nodeScope, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Has two steps. It awaits deferred.v at label 1, then runs block in the saved scope
            // at label 2.
            20 -> {
                val scope: CoroutineScope
                if (label != 0) {
                    if (label != 1) {
                        // Label 2 means the block has finished; its value is discarded and Unit is
                        // returned.
                        if (label != 2) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        result.getOrThrow()
                        return Unit
                    }
                    scope = secondArg as CoroutineScope
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    scope = secondArg as CoroutineScope
                    val deferred = firstArg as x0_2
                    secondArg = scope
                    label = 1
                    if (deferred.v(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val block = capture as Function2<Any?, Any?, Any?>
                // The scope is cleared before the second suspension; block already holds it as an
                // argument.
                secondArg = null
                label = 2
                if (block.invoke(scope, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            // Polls every 100 ms while any untagged active notification has an id equal to the
            // hash of "video:" plus videoId, plus one, and returns Unit once none matches.
            21 -> {
                val scope = secondArg as CoroutineScope
                if (label != 0 && label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                result.getOrThrow()
                // Polls until the video's notification is gone.
                polling@ while (true) {
                    val manager = firstArg as NotificationManager
                    // If reading activeNotifications fails, the list counts as empty, which ends
                    // the wait.
                    val notifications = runCatching { manager.activeNotifications }.getOrNull()
                        ?: emptyArray<StatusBarNotification>()
                    val videoId = capture as String
                    for (statusBarNotification in notifications) {
                        if (statusBarNotification.tag == null) {
                            val id = statusBarNotification.id
                            // For example, with videoId "x" the expected id is
                            // "video:x".hashCode() + 1. Only notifications whose tag is null are
                            // compared.
                            if (id == "video:".plus(videoId).hashCode() + 1) {
                                secondArg = scope
                                label = 1
                                // After the delay, resumption re-enters invokeSuspend at the top
                                // and rescans the whole list from the start.
                                if (w6.w_2.h(100L, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                                continue@polling
                            }
                        }
                    }
                    return Unit
                }
            }
            else -> {
                // Waits for the video notification to clear, bounded by 5000 ms through w6.w_2.E.
                // Then, under VideoLock.lock, it looks up the video and calls callback unless that
                // video is the one currently playing.
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val systemService = (secondArg as Context).getSystemService(NotificationManager::class.java)
                    // The NotificationManager and the video id become the inputs of a case 21
                    // task.
                    val waitForDismissal = CoroutineTask(systemService, firstArg as String, null, 21)
                    label = 1
                    // secondArg and firstArg are not overwritten during the wait, so the Context
                    // and id read below are the ones given to create.
                    if (w6.w_2.E(5000L, waitForDismissal, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val lock = VideoLock.lock
                val context = secondArg as Context
                val videoId = firstArg as String
                val callback = capture as Function2<Any?, Any?, Any?>
                synchronized(lock) {
                    // An unknown video id ends the body without calling callback.
                    val video = VideoStore.Companion.getInstance(context).find(videoId) ?: return Unit
                    // The callback is skipped when PlayerState.currentVideoId equals videoId. It
                    // runs inside the lock, so the lookup and the call are not split by another
                    // holder of VideoLock.lock.
                    if (PlayerState.currentVideoId != videoId) {
                        callback.invoke(context, video)
                    }
                }
                return Unit
            }
        }
    }
}
