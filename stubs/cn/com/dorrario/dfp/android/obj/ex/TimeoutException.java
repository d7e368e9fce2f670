// Stand-in for the dfp device-fingerprint SDK's TimeoutException, thrown by FRMS.get.
package cn.com.dorrario.dfp.android.obj.ex;

public class TimeoutException extends Exception {
    public TimeoutException(String message) {
        super(message);
    }
}
