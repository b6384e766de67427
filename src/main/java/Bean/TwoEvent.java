/*
 * Carries one message string, fixed at construction because there is no setter.
 */
package Bean;

public class TwoEvent {
    private String mMsg;

    public TwoEvent(String msg) {
        mMsg=msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
