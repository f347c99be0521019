// Stand-in for the supplier platform's HTTP API (not the real server): one path's handler.
package platform;

/**
 * Handles one POST path. Returns the reply's "data" value (any object fastjson can write, or null
 * for none); throws ApiException for an error envelope.
 */
@FunctionalInterface
public interface Route {
    Object handle(Call call) throws Exception;
}
