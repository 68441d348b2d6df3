/*
 * Receives processed responses: dispose gets data and fail gets a message, each tagged with the
 * request title.
 */
package lptv.http.httpInterface;

//主要处理  数据方法

public interface ReqInterface {

    void dispose(String stitle, Object message);

    void fail(String stitle, Object message);
}
