// Stand-in for the dfp device-fingerprint SDK's InternalException, thrown by FRMS.get.
package cn.com.dorrario.dfp.android.obj.ex;

public class InternalException extends Exception {
    public InternalException(String message) {
        super(message);
    }
}
