// Stand-in for the supplier platform's HTTP API (not the real server): an error reply.
package platform;

/**
 * Thrown by a route to answer {"code": code, "msg": msg} instead of data. code 10000 means the
 * session is invalid; other non-zero codes carry a Chinese message the app shows.
 */
public class ApiException extends Exception {
    public final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
