/*
 * Maps a service code to a single key-value entry, whose contents are left to each implementation.
 */
package cn.com.dorrario.dfp.android.obj.transfer;

import java.util.Map;

public interface Transcode {

	public Map.Entry transcode(String serviceCode);

}
