/*
 * Where a saved video's save stands; new records start as SAVING.
 */
package app.video

enum class SaveState {
    SAVING,
    READY,
    FAILED,
    /**
     * SaveWorker clears its notice and store entry.
     */
    DELETED,
}
