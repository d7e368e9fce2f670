// Stand-in for the dfp device-fingerprint SDK's InvalidStateException, thrown by FRMS.get.
package cn.com.dorrario.dfp.android.obj.ex;

public class InvalidStateException extends Exception {
    public InvalidStateException(String message) {
        super(message);
    }
}
