/*
 * Future completed by the first successful trySetValue, which stores the value atomically and then
 * runs the shared completion step.
 */
package app.futures;

public final class SettableFuture extends AbstractFuture {
    @Override
    public final boolean setException(Throwable throwable) {
        throw null;
    }

    public final boolean trySetValue(Object v) {
        // Null is stored as NULL_VALUE so a null result differs from the unset state; the
        // compare-and-set from null lets only the first setter win, and later calls return false.
        Object obj = v == null ? AbstractFuture.NULL_VALUE : v;
        if (AbstractFuture.VALUE_UPDATER.compareAndSet(this, null, obj)) {
            AbstractFuture.complete(this);
            return true;
        }
        return false;
    }
}
