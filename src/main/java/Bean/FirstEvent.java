/*
 * Holds one message string, set once by the constructor and read back through getMsg.
 */
package Bean;

public class FirstEvent {
    private String mMsg;

    public FirstEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
