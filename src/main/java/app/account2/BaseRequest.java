/*
 * Abstract serializable base that the request classes extend; its constructor accepts a signed
 * flag.
 */
package app.account2;

public abstract class BaseRequest implements java.io.Serializable {

    public BaseRequest(boolean signed) {
    }
}
