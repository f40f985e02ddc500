// Stand-in for OkHttp's RealConnectionPool as its cleanup loop sees it (cleanup(long) is package-private in OkHttp).
package yf;

public class e_2 {
    /** One cleanup pass: the nanoseconds to wait before the next one, or -1 when the pool is empty. */
    public long a(long now) {
        return -1L;
    }
}
