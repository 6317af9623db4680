/*
 * Holds three untyped operands and a kind code, and invoke runs the branch for that code after
 * casting the operands to the types that branch expects. There is a branch for each kind from 0 to
 * 6, and any other value falls to the last branch. Every branch casts without checking, so
 * operands paired with the wrong kind throw ClassCastException. Kind 5 runs a --dump-json request
 * through YoutubeDL and turns the JSON it prints into a VideoInfo through reflective calls. The
 * other branches update shared layout, scroll, network or counter state, and several of them
 * return Unit.
 */
package app.core

import android.net.ConnectivityManager
import b0.w0_2
import c2.g1_2
import com.yausername.youtubedl_android.YoutubeDL
import com.yausername.youtubedl_android.YoutubeDLException
import com.yausername.youtubedl_android.YoutubeDLResponse
import com.yausername.youtubedl_android.mapper.VideoInfo
import java.lang.reflect.InvocationTargetException
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicInteger
import app.links.p0_2
import p.m0_2
import r0.k0_2
import v.r2_2
import app.download.ExtractionException
import app.download.LinkError
import app.download.VideoSaver

/**
 * kind picks the branch in invoke, and first, second and third get their types only inside that
 * branch.
 */
class BackgroundTask(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : () -> Any? {
    /**
     * context is not stored, and kind is fixed to 3.
     */
    constructor(inner: n0.e0_2, owner: r0.a_2, target: q0.g, context: p0_2) : this(inner, owner, target, 3)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val contentState = first as n0.v_2
                val node = second as a0.f0_2
                val mutable = third as a0.c_2
                val global = contentState.getValue() as a0.k_2
                val nearest = (node.e.e as b0.e0_2).getValue() as r6.d_2
                val frame = w0_2()
                val c = global.a
                val centerLineIndex = nearest.e
                if (centerLineIndex < 0) {
                    x.a_2.c("negative nearestRange.first")
                }
                // The end is clamped to the last valid index of c, so nearest.f = 20 with c.a_3 =
                // 12 gives lastIndex 11.
                val lastIndex = minOf(nearest.f, c.a_3 - 1)
                // An empty range leaves frame with an empty map, a zero-length array and start 0;
                // for example, c.a_3 = 0 gives lastIndex -1.
                if (lastIndex < centerLineIndex) {
                    val emptyObjectIntMap = m0_2.a
                    frame.b = emptyObjectIntMap
                    frame.c = arrayOfNulls<Any>(0)
                    frame.a_3 = 0
                } else {
                    // The count is inclusive, so start 5 and end 11 give size 7. frame.a_3 keeps
                    // the start, so slot i of frame.c holds index start + i.
                    val size = (lastIndex - centerLineIndex) + 1
                    frame.c = arrayOfNulls<Any>(size)
                    frame.a_3 = centerLineIndex
                    val lines = p.c0_2(size)
                    val intervals = c.b
                    val intervals2 = intervals as o0.e_2
                    // If either endpoint lies outside 0 until c.a_3, it is passed to x.a_2.d with
                    // an "Index i, size n" message.
                    if (centerLineIndex < 0 || centerLineIndex >= c.a_3) {
                        val c4 = a5.a_2.q(centerLineIndex, "Index ", ", size ")
                        c4.append(c.a_3)
                        x.a_2.d(c4.toString())
                    }
                    if (lastIndex < 0 || lastIndex >= c.a_3) {
                        val c5 = a5.a_2.q(lastIndex, "Index ", ", size ")
                        c5.append(c.a_3)
                        x.a_2.d(c5.toString())
                    }
                    if (lastIndex < centerLineIndex) {
                        x.a_2.a("toIndex (" + lastIndex + ") should be not smaller than fromIndex (" + centerLineIndex + ")")
                    }
                    // The walk begins at the entry that b0.o_2.e returns and goes through later
                    // entries, each covering b items from a. For range 5..11 and an entry with
                    // a=4, b=6, that entry adds 5..9 and intervalStart becomes 10. A next entry
                    // with a=10, b=5 adds 10..11, and then 15 ends the loop.
                    var packed = b0.o_2.e(centerLineIndex, intervals2)
                    var intervalStart = (intervals2.e[packed] as b0.k_2).a
                    while (intervalStart <= lastIndex) {
                        val interval = intervals2.e[packed] as b0.k_2
                        val content = interval.c.a_3 as ((Int) -> Any?)?
                        val intervalStart2 = interval.a
                        // Each entry's run [a, a+b-1] is cut down to the requested range, so an
                        // entry that lies partly outside adds only the overlap.
                        val startIndex = maxOf(centerLineIndex, intervalStart2)
                        val endIndex = minOf(lastIndex, (intervalStart2 + interval.b) - 1)
                        if (startIndex <= endIndex) {
                            var localIndex = startIndex
                            while (true) {
                                // content gets the offset inside the entry, not the absolute
                                // index. A null content or a null result falls back to b0.i_2 of
                                // the absolute index.
                                val obj = if (content != null) content(localIndex - intervalStart2) else null
                                var line2 = obj
                                if (obj == null) {
                                    line2 = b0.i_2(localIndex)
                                }
                                // Each item goes to lines.g under its absolute index and into
                                // frame.c at its offset from frame.a_3.
                                lines.g(localIndex, line2)
                                (frame.c as Array<Any?>)[localIndex - frame.a_3] = line2
                                if (localIndex == endIndex) {
                                    break
                                }
                                localIndex++
                            }
                        }
                        intervalStart += interval.b
                        packed++
                    }
                    frame.b = lines
                }
                // The result of a0.n_2 is the value this branch returns.
                a0.n_2(node, global, mutable, frame)
            }

            1 -> {
                val inner = first as c0.c_2
                // A null from c0.c_2.y0 makes the branch return null without reading inner.s.
                val local = c0.c_2.y0(inner, second as g1_2, third as c2.e0_2)
                if (local == null) {
                    null
                } else {
                    val value = inner.s
                    if (x2.k_2.a(value.y, v.j.a)) {
                        x.a_2.c("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    val a = value.C0(local, value.z0(), 0L)
                    // The xor flips bit 63 and bit 31 of a before the value goes to local.e.
                    local.e(a xor -9223372034707292160L)
                }
            }

            2 -> {
                val trigger = first as m6.o_2
                val cm = second as ConnectivityManager
                val callback = third as g5.d_2
                // Only a set trigger.e leads to c5.w_2.c and the unregistering of callback.
                // Otherwise the branch just returns Unit.
                if (trigger.e) {
                    c5.w_2.c()
                    g5.o_2.a
                    cm.unregisterNetworkCallback(callback)
                }
                Unit
            }

            3 -> {
                val inner = first as n0.e0_2
                val owner = second as r0.a_2
                val target = third as q0.g
                // Each field overwritten below is saved first and restored in nested finally
                // blocks in reverse order: recorder.e first, then inner.G, inner.o and inner.v,
                // and recorder.b last. This brings back the earlier state however the inner block
                // exits.
                val recorder = inner.M
                val tmp = recorder.b
                try {
                    recorder.b = owner
                    val tmp2 = inner.G
                    val tmp3 = inner.o
                    val tmp4 = inner.v
                    // inner.o and inner.v stay null while target sits in inner.G.
                    inner.o = null
                    inner.v = null
                    try {
                        inner.G = target
                        val savedFlag = recorder.e
                        try {
                            recorder.e = false
                            throw NullPointerException()
                        } finally {
                            recorder.e = savedFlag
                        }
                    } finally {
                        inner.G = tmp2
                        inner.o = tmp3
                        inner.v = tmp4
                    }
                } finally {
                    recorder.b = tmp
                }
            }

            4 -> {
                val outerBlock = first as q0.b_2?
                val streamReader = second as q0.k_2
                val dexReader = third as k0_2
                // With an outer block, streamReader.a gets streamReader.c(outerBlock) minus the
                // current streamReader.t; for example, 40 and 25 give 15.
                if (outerBlock != null) {
                    val relative = streamReader.c(outerBlock)
                    streamReader.a(relative - streamReader.t)
                }
                val objectsList = c5.g0_2.g(streamReader, null, streamReader.t, null)
                // If y5.l_2.M gives null, lastTypeIndex stays null, and that null is what
                // dexReader.e receives.
                val lastObject = y5.l_2.M(objectsList) as c1.c_2?
                var lastTypeIndex: Int? = null
                var boxed: Int? = null
                if (lastObject != null) {
                    lastTypeIndex = lastObject.c
                    boxed = lastTypeIndex
                }
                var types = dexReader.e(lastTypeIndex)
                // When both hold, the element from y5.l_2.F is rebuilt as a new c1.c_2 that keeps
                // its a and b but takes lastObject's c. It is placed in front of what y5.l_2.E(1,
                // types) leaves.
                if (boxed != null && !types.isEmpty()) {
                    val emitted = y5.l_2.F(types) as c1.c_2
                    types = y5.l_2.E(1, types)
                    val emittedOuterBlock = emitted.a
                    val emittedStream = emitted.b
                    types = y5.l_2.N(u1.d_2.p(c1.c_2(emittedOuterBlock, emittedStream, lastTypeIndex)), types)
                }
                // objectsList and the adjusted types are joined and paired with dexReader.g() in
                // the c1.a_2 that is returned.
                c1.a_2(y5.l_2.N(objectsList, types), dexReader.g())
            }

            5 -> {
                val helper = first as VideoSaver
                val pageUrl = second as String
                val processId = third as String?
                val downloader = YoutubeDL.getInstance()
                // --dump-json makes the run print the metadata as JSON rather than download.
                // processId goes to execute with a null callback.
                val request = VideoSaver.buildRequest(pageUrl)
                request.addOption("--dump-json")
                val post: YoutubeDLResponse = downloader.execute(request, processId, null)
                val json = post.out
                // Output that is missing or matched by u6.h_2.O becomes an ExtractionException
                // with LinkError.NO_VIDEO, separate from the parse errors below.
                if (json == null || u6.h_2.O(json)) {
                    throw ExtractionException(LinkError.NO_VIDEO, "post has no video entries", null)
                }
                val postOut = post.out
                val local2 = YoutubeDL.getInstance()
                try {
                    // getObjectMapper and readValue(String, Class) are looked up by name at run
                    // time. The YoutubeDLException thrown inside this try is not reflective, so
                    // neither catch below handles it.
                    val objectMapper = local2.javaClass.getMethod("getObjectMapper").invoke(local2)
                    if (objectMapper != null) {
                        val deserialized = objectMapper.javaClass.getMethod("readValue", String::class.java, Class::class.java).invoke(objectMapper, postOut, VideoInfo::class.java)
                        return if (deserialized is VideoInfo) deserialized
                        else throw YoutubeDLException("Unable to parse video information")
                    }
                    throw YoutubeDLException("Unable to parse video information")
                } catch (invocation: InvocationTargetException) {
                    val load = invocation.targetException
                    if (load != null) {
                        throw YoutubeDLException("Unable to parse video information", load)
                    }
                    throw YoutubeDLException("Unable to parse video information", invocation)
                } catch (parse: ReflectiveOperationException) {
                    throw YoutubeDLException("Unable to parse video information", parse)
                }
            }

            6 -> {
                val scrollNode = first as v.i_2
                val result = second as r2_2
                val request = third as v.c_2
                // Entries are taken from the end of requests.a. Null bounds count as visible, and
                // the first entry that fails v.i_2.A0 stops the loop before its b.g(Unit) is
                // called.
                val requests = scrollNode.w
                while (true) {
                    val queue = requests.a
                    var count = queue.g
                    if (count == 0) {
                        break
                    }
                    if (count == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    count--
                    val bounds = (queue.e[count] as v.f_2).a.invoke() as j1.c_2?
                    val visible = if (bounds == null) {
                        true
                    } else {
                        v.i_2.A0(scrollNode, bounds, 0L, 0L, 3)
                    }
                    if (!visible) {
                        break
                    }
                    val pending = requests.a
                    (pending.k(pending.g - 1) as v.f_2).b.g(Unit)
                }
                // In this check null bounds leave x_3 set, unlike the loop above, which treats
                // null bounds as visible.
                if (scrollNode.x_3) {
                    val focused = scrollNode.v_3.invoke() as j1.c_2?
                    if (focused != null && v.i_2.A0(scrollNode, focused, 0L, 0L, 3)) {
                        scrollNode.x_3 = false
                    }
                }
                // This runs after the loop and after any reset of x_3, so v.i_2.y0 is given the
                // node in that state.
                result.e = v.i_2.y0(scrollNode, request, 0L)
                Unit
            }

            else -> {
                val client2 = first as x0.b_2
                val layout = second as c4.a_2
                val entry = third as m6.q_2
                // Any kind outside 0 to 6 lands here, and client2.a() runs before the counter
                // changes.
                client2.a()
                // The declared type makes x0.a_2 an AtomicInteger here.
                val counter: AtomicInteger = layout.c as x0.a_2
                val expected = entry.e
                // Decrement only while bits 27..30 still hold the expected value.
                while (true) {
                    val i = counter.get()
                    // Example: for i = 0x18000005 the field is 3, so an expected value of 3 writes
                    // 0x18000004 and any other value writes i back unchanged. When the low 27 bits
                    // are zero, the decrement borrows into the field itself.
                    val cell = (i ushr 27) and 15
                    val replacement = if (cell == expected) i - 1 else i
                    // On failure the loop reads the counter again, so the field check and the
                    // decrement always apply to the same value.
                    if (counter.compareAndSet(i, replacement)) break
                }
                Unit
            }
        }
    }
}
