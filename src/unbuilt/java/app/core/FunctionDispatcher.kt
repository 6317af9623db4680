/*
 * Sends four-argument calls to one of three actions, picked by kind, with target as the object
 * each branch works on. Kind 0 adds a flag to a bitmask and then calls either events.R() or
 * holder.d. Kind 1 resolves a Typeface and caches a value in the holder. Every other kind binds
 * stored values to an SQLiteQuery and returns a new SQLiteCursor, taking the same parameters as
 * SQLiteDatabase.CursorFactory.newCursor.
 */
package app.core

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import p2.f_2
import p2.j
import p2.k_2
import p2.l_2
import p2.q_2
import p2.s_2

/**
 * kind is fixed for the instance, and target is cast to a different type in each branch.
 */
class FunctionDispatcher(val target: Any?, val kind: Int) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val holder = target as x0.d_2
                val scope = p1 as a0.c_2
                val intValue = p2 as Int
                val events = p3 as n0.e0_2
                val flags = p4 as Int
                val bitmask = flags
                var mask = bitmask
                // If neither the 2 nor the 4 bit is set, events.f(scope) adds 4 when it returns
                // true and 2 otherwise. Flags 0 become 4 or 2, and flags 3 stay 3.
                if (bitmask and 6 == 0) {
                    mask = bitmask or if (events.f(scope)) 4 else 2
                }
                // The second argument is false only when the bits 128 and 2 are set and 1 is
                // clear, so mask 130 gives false and 131 gives true. Only the bits 2, 4 and 8
                // reach holder.d.
                if (!events.O(mask and 1, mask and 131 != 130)) {
                    events.R()
                } else {
                    holder.d(scope, events, mask and 14)
                }
                return Unit
            }

            1 -> {
                val holder = target as t2.c_2
                val font = p1 as q_2
                val style = p2 as l_2
                val synthesis = p3 as j
                val loadingStrategy = p4 as k_2
                // A result of type s_2 gives its e directly. Any other result goes through a0.g
                // with the earlier holder.j_2, is stored back in holder.j_2, and gives its c.
                val font2 = (holder.e as f_2).b(font, style, synthesis.a, loadingStrategy.a)
                return if (font2 is s_2) {
                    val obj = font2.e
                    obj as Typeface
                } else {
                    val obj2 = a0.g(font2, holder.j_2)
                    holder.j_2 = obj2
                    val obj3 = obj2.c
                    obj3 as Typeface
                }
            }

            else -> {
                val holder = target as a0.b0_2
                val db = p1 as SQLiteDatabase?
                val masterQuery = p2 as SQLiteCursorDriver?
                val editTable = p3 as String?
                val query = p4 as SQLiteQuery?
                query!!
                val fill: s4.e_2 = t4.h_2(query)
                val source = holder.f as k4.e_2
                val types = source.h
                // SQLite parameters count from 1, so slot 0 of source.h is never read.
                var index = 1
                val size = types.size
                while (index < size) {
                    // The type code picks the source array: 1 binds source.i, 2 binds source.j_2,
                    // 3 binds source.k, 4 binds source.l, and 5 calls fill.a with no value. Any
                    // other code binds nothing, and a null entry under code 3 or 4 throws
                    // NullPointerException.
                    val type = source.h[index]
                    if (type != 1) {
                        if (type != 2) {
                            if (type != 3) {
                                if (type != 4) {
                                    if (type == 5) {
                                        fill.a(index)
                                    }
                                } else {
                                    val block = source.l[index]
                                    block!!
                                    fill.e(index, block)
                                }
                            } else {
                                val value = source.k[index]
                                value!!
                                fill.j(index, value)
                            }
                        } else {
                            fill.n(index, source.j_2[index])
                        }
                    } else {
                        fill.c(index, source.i[index])
                    }
                    index++
                }
                return SQLiteCursor(masterQuery, editTable, query)
            }
        }
    }
}
