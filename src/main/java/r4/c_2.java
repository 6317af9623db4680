/*
 * Closeable interface over indexed columns, offering column count and names, long and blob reads,
 * a null test and a reset.
 */
package r4;

public interface c_2 extends AutoCloseable {
    boolean H();

    void a(int index);

    void c(int index, long value);

    void e(int index, byte[] value);

    byte[] getBlob(int index);

    int getColumnCount();

    String getColumnName(int index);

    long getLong(int index);

    String h(int index);

    boolean isNull(int index);

    void reset();

    void u(int index, String value);
}
