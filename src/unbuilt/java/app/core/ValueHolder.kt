/*
 * Wraps one untyped, mutable value plus a fixed integer kind, and implements several unrelated
 * interfaces over that pair. Most methods cast value to the type they expect, so calling a method
 * that does not match how the holder was built throws ClassCastException. The secondary
 * constructors either fix the kind (19, 25, 3, 15) or build the value from the kind through
 * createStore. The methods cover menu-presenter callbacks, profile-install result logging, drawing
 * on packed sizes and pivots, per-table version counters, snapshot-observed block execution and
 * prefetch scheduling. Nothing here synchronizes access to value, and runAndWatch is the only
 * method that replaces it.
 */
package app.core

import android.graphics.Region
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.autofill.AutofillManager
import androidx.profileinstaller.ProfileInstallReceiver
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * kind never changes after construction, while value is a public JvmField that Java callers can
 * overwrite; the casts in each method succeed only while the two still agree.
 */
class ValueHolder(value: Any?, @JvmField val kind: Int) : y0.d_2, g4.d_2, r4.b_2, m.q0_2, l.n_2, m.l_2 {

    @JvmField
    var value: Any? = value

    /**
     * The Char marker only selects this overload over the Byte one; the holder starts with a null
     * value.
     */
    constructor(kind: Int, marker: Char) : this(null, kind)

    constructor(openHelper: s4.d_2) : this(openHelper, 19)

    /**
     * The Byte marker selects the overload that builds value from kind via createStore; for
     * example, kind 18 gets an empty Region.
     */
    constructor(kind: Int, marker: Byte) : this(createStore(kind), kind)

    constructor(widget: m.m_2) : this(o3.g(widget), 25)

    constructor(longs: LongArray?) : this(createLongList(longs), 3)

    /**
     * Starts from a zero-filled IntArray with size entries, passed through z6.y_2.b.
     */
    constructor(size: Int) : this(z6.y_2.b(IntArray(size)), 15)

    override fun toString(): String
    {
        // Only kind 4 prints the held set; every other kind falls back to the default object
        // string.
        return when (kind)
        {
            4 -> (value as c2.z1_2).toString()
            else -> super.toString()
        }
    }

    override fun b(fileName: String): r4.a_2
    {
        // fileName is ignored; the result wraps what K() returns from the held open helper.
        return k4.a_2((value as s4.d_2).K())
    }

    /**
     * Increments the version of every table whose id is contained in [tableIds].
     */
    fun bumpTableVersions(tableIds: Set<Int?>)
    {
        // An empty set returns at once without reading the state.
        if (!tableIds.isEmpty()) {
            val versions = value as z6.i0_2
            // Loops until versions.i accepts the old and new arrays. Each pass rereads the current
            // array and builds a fresh copy, so the array that was read is never modified in
            // place.
            while (true) {
                val next = versions.value
                val array = next as IntArray
                val newValues = IntArray(array.size)
                for (id in newValues.indices) {
                    // Example: array [3, 5, 7] with tableIds {1, 4} becomes [3, 6, 7]; id 4 is
                    // ignored because only existing indices are visited.
                    newValues[id] = if (tableIds.contains(id)) (array[id] + 1) else array[id]
                }
                if (versions.i(next, newValues)) {
                    break
                }
            }
        }
    }

    override fun e(menu: l.i_2): Boolean
    {
        val presenter = value as m.i_2
        // When menu is the presenter's own g, this returns false without consulting the callback.
        if (menu === presenter.g)
        {
            return false
        }
        // The cast throws for any other menu type, and checkNotNull throws when w is null, before
        // the callback is reached.
        checkNotNull((menu as l.s_2).w)
        val callback = presenter.i
        if (callback != null)
        {
            return callback.e(menu)
        }
        return false
    }

    override fun g(code: Int, data: Any?) {
        // Code 9 and any code not listed map to an empty name.
        val resultName = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 are logged, as errors, with data cast to a nullable Throwable;
        // every code is still stored on the receiver.
        if (code == 6 ||
            code == 7 ||
            code == 8
        ) {
            Log.e("ProfileInstaller", resultName, data as Throwable?)
        }
        (value as ProfileInstallReceiver).resultCode = code
    }

    /**
     * The Nothing return type means this call never completes normally.
     */
    suspend fun collect(collector: a7.l_2): Nothing = (value as z6.i0_2).a(collector)

    /**
     * Removes the pending runnables that c posted with this same menu as their token.
     */
    override fun f(menu: l.i_2, item: MenuItem) {
        (value as l.f_2).j.removeCallbacksAndMessages(menu)
    }

    override fun a(menu: l.i_2, allMenusAreClosing: Boolean) {
        // Calls c(false) on the j() result of the menu's v, but only for menus of type l.s_2.
        if (menu is l.s_2) {
            menu.v.j().c(false)
        }
        val callback = (value as m.i_2).i
        if (callback != null) {
            callback.a(menu, allMenusAreClosing)
        }
    }

    fun lineTo(x: Float, y: Float)
    {
        (value as a0.g).e().g(x, y)
    }

    fun notifyVisibility(view: View, virtualId: Int, isVisible: Boolean) {
        // notifyViewVisibilityChanged with a virtual id exists from API 27 (O_MR1); on older
        // versions the call is skipped silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            (value as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
        }
    }

    fun flush() {
        // Only verifies that the held value is present and of the expected type.
        value as n0.m_2
    }

    fun setClip(clip: x2.j) {
        (value as Region).set(clip.a, clip.b, clip.c, clip.d)
    }

    fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        // NumberKeyListener instances come back unchanged. So do existing z3.e_2 wrappers and
        // null, and any other listener is wrapped in a new z3.e_2.
        if (listener !is NumberKeyListener) {
            (value as o3.g).b as z6.b0_2
            if (listener is z3.e_2) {
                return listener
            }
            if (listener == null) {
                return null
            }
            if (listener is NumberKeyListener) {
                return listener
            }
            return z3.e_2(listener)
        }
        return listener
    }

    override fun c(menu: l.i_2, item: l.j) {
        val popup = value as l.f_2
        val handler = popup.j
        // Passing null clears every pending runnable on the handler, not only the ones for this
        // menu, before a new one is scheduled.
        handler.removeCallbacksAndMessages(null)
        val infos = popup.l_3
        val size = infos.size
        var index = 0
        // Linear search for the entry whose b is menu; if there is no match, index ends at -1 and
        // nothing is posted.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (infos[index] as l.e_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // next is the entry after the match, or null when the match is last; with three entries
        // and a match at 1, next is entry 2.
        index++
        val next: l.e_2? = if (index < infos.size) infos[index] as l.e_2 else null
        // Runs 200 ms from now on the uptime clock, tagged with menu so that f or a later c can
        // remove it.
        handler.postAtTime(l.d_2(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    fun add(node: c2.f0_2) {
        // An unattached node is reported through z1.a_2.b before the call reaches the held set;
        // remove below does the same.
        if (!node.H()) {
            z1.a_2.b("DepthSortedSet.add called on an unattached node")
        }
        (value as c2.z1_2).add(node)
    }

    fun remove(node: c2.f0_2): Boolean {
        if (!node.H()) {
            z1.a_2.b("DepthSortedSet.remove called on an unattached node")
        }
        return (value as c2.z1_2).remove(node)
    }

    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val drawContext = value as a0.g
        val canvas = drawContext.e()
        // i() packs the current size as float bits, with width in the high 32 bits and height in
        // the low 32 bits. Each side shrinks by the sum of its two insets: 100 by 50 with left 10,
        // right 5, top 4 and bottom 6 gives 85 by 40.
        val width = Float.fromBits((drawContext.i() shr 32).toInt()) - (right + left)
        val height = Float.fromBits((drawContext.i() and 0xffffffffL).toInt()) - (bottom + top)
        val widthBits = width.toRawBits().toLong()
        // Width in the high 32 bits, height in the low 32 bits.
        val packedSize = (height.toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32)
        // A negative result, such as insets larger than the size, is reported before v stores the
        // size; NaN also fails, because comparisons with NaN are false.
        if (!(Float.fromBits((packedSize shr 32).toInt()) >= 0.0f && Float.fromBits((packedSize and 0xffffffffL).toInt()) >= 0.0f)) {
            k1.z_2.a("Width and height must be greater than or equal to zero")
        }
        drawContext.v(packedSize)
        canvas.g(left, top)
    }

    fun color(): Long {
        // Kind 16 resolves the color from the node; every other kind reads b from the held value.
        when (kind) {
            16 -> {
                val node = value as j0.y0_2
                var color = node.x.m()
                // When x.m() returns 16L, the value a of j0.g2_2.a is used unless it is missing or
                // also 16L. In that case the code falls back to the k1.r_2 looked up through
                // j0.p0_2.a.
                if (color == 16L) {
                    val colors = c2.j.h(node, j0.g2_2.a) as j0.e2?
                    if (colors != null) {
                        color = colors.a
                        if (color != 16L) {
                            return color
                        }
                    }
                    color = (c2.j.h(node, j0.p0_2.a) as k1.r_2).a
                }
                return color
            }
            else -> return (value as j0.h2).b
        }
    }

    fun runAndWatch(channel: y6.i_2, block: a0.d_2): Any? {
        if ((value as c1.b_2?) == null) {
            n0.j1_2.b("Called runAndWatch on a manager that has been disposed of")
        }
        val manager = value as c1.b_2?
        if (manager is n0.e2) {
            val current = manager.f
            if (current != null && !current.equals(channel)) {
                val promoted = n0.t0_2()
                val first = manager.f
                if (first == null) {
                    n0.j1_2.b("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second")
                }
                val subscriptions = manager.d
                val entries = promoted.c
                // When there is no set d, the single subscriber b becomes the only entry.
                if (subscriptions == null) {
                    val single = manager.b
                    entries.add(n0.q0_2(single!!, first))
                } else {
                    // Walks the occupied slots of the subscription set's metadata groups.
                    val elements = subscriptions.b
                    val metadata = subscriptions.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            // Each metadata long holds 8 one-byte slots. A group is skipped when
                            // the mask test flags all of its bytes, and a low byte below 128 marks
                            // a live slot whose element sits at i*8+j.
                            var slot = metadata[i]
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // While i is below lastIndex, the shifted sign bit is 0 and count
                                // is 8. At i equal to lastIndex, inv(0) is -1, the shift gives 1
                                // and count is 7, so the loop ends after that group.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        val element = elements[(i shl 3) + j]
                                        entries.add(n0.q0_2(element, first))
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                }
                // Calls d on the new manager and e on the old one, then swaps value so this call
                // and later ones use the promoted manager.
                promoted.d()
                manager.e()
                value = promoted
            }
        }
        val active = (value as c1.b_2?)!!
        val readObserver = active.h(channel)
        // The block runs in a snapshot built with the channel's read observer. The inner finally
        // restores the previous snapshot even if block throws, and the outer finally calls c on
        // the snapshot.
        val snapshot = b1.r_2.j().u(readObserver)
        active.c(channel)
        val result: Any?
        try {
            val previous = snapshot.j()
            try {
                result = block.a()
            } finally {
                b1.i_2.q(previous)
            }
        } finally {
            snapshot.c()
        }
        // d runs only when block returns normally; an exception skips it.
        active.d()
        return result
    }

    fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        val canvas = (value as a0.g).e()
        // pivot packs x as float bits in the high 32 bits and y in the low 32 bits; the same
        // coordinates go to g before the call to a and, negated, after it.
        val xBits = (pivot shr 32).toInt()
        val pivotX = Float.fromBits(xBits)
        val yBits = (pivot and 0xffffffffL).toInt()
        canvas.g(pivotX, Float.fromBits(yBits))
        canvas.a(scaleX, scaleY)
        canvas.g(-Float.fromBits(xBits), -Float.fromBits(yBits))
    }

    fun setEnabled(enabled: Boolean) {
        val watcher = ((value as o3.g).b as z6.b0_2).b as z3.i_2
        // Nothing changes when g already equals enabled.
        if (watcher.g != enabled) {
            // An existing callback f is removed from the b of the x3.j.a() instance while holding
            // that instance's write lock.
            if (watcher.f != null) {
                val emoji = x3.j.a()
                val callback = watcher.f
                a.a_2.g(callback, "initCallback cannot be null")
                val lock = emoji.a_3
                lock.writeLock().lock()
                try {
                    emoji.b.remove(callback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            watcher.g = enabled
            // Only enabling calls z3.i_2.a with e and the current b() value; disabling stops after
            // storing the flag.
            if (enabled) {
                z3.i_2.a(watcher.e, x3.j.a().b())
            }
        }
    }

    companion object {

        @JvmStatic
        fun schedulePrefetch(holder: ValueHolder, index: Int): b0.j0_2 {
            val state = holder.value as a0.f0_2
            // Reads state.f.value with snapshot made current through h, restored by k in the
            // finally block even if the read throws.
            val snapshot = b1.w_2.e()
            val readObserver = if (snapshot != null) snapshot.e() else null
            val previous = b1.w_2.h(snapshot)
            val result: a0.v_2
            try {
                result = state.f.value as a0.v_2
            } finally {
                b1.w_2.k(snapshot, previous, readObserver)
            }
            val prefetchState = state.p
            val constraints = result.j
            val isHighPriority = state.d
            val callback = a0.i_2(index, result)
            val scheduler = prefetchState.c
            // Without a scheduler, no request is built and b0.j.a is returned.
            if (scheduler != null) {
                val context = prefetchState.b
                val executor = scheduler.d as b0.b1_2
                val isAndroidExecutor = executor is b0.c_2
                val request = b0.z0_2(scheduler, index, context, callback)
                request.d = x2.a_2(constraints)
                // A b0.c_2 executor queues the request in f with priority 1 when state.d is set,
                // else 0. It posts itself to e only when g is false, so further calls made before
                // g is cleared add to the queue without posting again.
                if (isAndroidExecutor) {
                    if (isHighPriority) {
                        val androidExecutor = executor as b0.c_2
                        androidExecutor.f.add(b0.e1_2(1, request))
                        if (!androidExecutor.g) {
                            androidExecutor.g = true
                            androidExecutor.e.post(androidExecutor)
                        }
                    } else {
                        val androidExecutor = executor as b0.c_2
                        androidExecutor.f.add(b0.e1_2(0, request))
                        if (!androidExecutor.g) {
                            androidExecutor.g = true
                            androidExecutor.e.post(androidExecutor)
                        }
                    }
                } else {
                    // Any other executor receives the request through a.
                    executor.a(request)
                }
                t6.h_2.r("compose:lazy:schedule_prefetch:index", index)
                return request
            }
            return b0.j.a
        }

        private fun createStore(kind: Int): Any =
            when (kind) {
                4 -> c2.z1_2(c2.j.a)
                5 -> {
                    val store = y0.c_2()
                    // Kind 5 calls a() and sets g unless f is already set; a g that was already
                    // true is reported through z0.a_2.a first.
                    if (!store.f) {
                        if (store.g) {
                            z0.a_2.a("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                        }
                        store.a()
                        store.g = true
                    }
                    store
                }
                6 -> c5.g0_2.p(Looper.getMainLooper())
                12 -> HashMap<Any?, Any?>()
                13 -> p.x_2<Any?, Any?>()
                18 -> Region()
                // Created with an initial capacity of 16.
                22 -> ConcurrentHashMap<Any, Any>(16)
                else -> AtomicReference<Any?>(null)
            }

        // Copies the given values into a new growable long list.
        private fun createLongList(longs: LongArray?): p.z_2 {
            val list: p.z_2
            if (longs != null) {
                // Copying the input means later changes to longs do not reach the list.
                val elements = longs.copyOf()
                list = p.z_2(elements.size)
                val size = list.b
                if (size < 0) {
                    q.a_2.d("")
                    throw NullPointerException()
                }
                if (elements.size != 0) {
                    val required = elements.size + size
                    val content = list.a
                    // Grows to the larger of the required size and 1.5 times the current capacity:
                    // capacity 8 needing 10 becomes 12.
                    if (content.size < required) {
                        list.a = content.copyOf(Math.max(required, content.size * 3 / 2))
                    }
                    val target = list.a
                    val currentSize = list.b
                    if (size != currentSize) {
                        // Moves the elements from position size upward to open a gap of
                        // elements.size slots at size.
                        target.copyInto(target, elements.size + size, size, currentSize)
                    }
                    elements.copyInto(target, size, 0, elements.size)
                    list.b += elements.size
                }
            } else {
                // A null array yields an empty list.
                list = p.z_2()
            }
            return list
        }
    }
}
