/*
 * UpdateResult case carrying a failure message; equality and hash depend on the message alone, and
 * toString shows it as Failed(message=…).
 */
package app.download;

import java.util.Objects;

public final class FailedResult extends UpdateResult {
    public final String message;

    public FailedResult(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Objects.equals lets two null messages compare equal.
            return (obj instanceof FailedResult) && Objects.equals(this.message, ((FailedResult) obj).message);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "Failed(message=" + this.message + ")";
    }
}
