/*
 * Closeable interface whose L takes an SQL string and returns a c_2 from the same package.
 */
package r4;

public interface a_2 extends AutoCloseable {
    c_2 L(String sql);
}
