// Stand-in for DSBridge's CompletionHandler (wendu.dsbridge, outside code not served): how a Java method answers a JS call.
package wendu.dsbridge;

/**
 * DSBridge's interface also declares complete() and setProgressData.
 */
public interface CompletionHandler<T> {
    void complete(T retValue);
}
