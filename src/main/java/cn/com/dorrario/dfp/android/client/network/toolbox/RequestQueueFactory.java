/*
 * Builds and starts a Volley RequestQueue for the app. Responses are cached on disk under the app
 * cache directory, requests go out over HttpURLConnection through BasicNetwork, and results come
 * back through an ExecutorDelivery.
 */
package cn.com.dorrario.dfp.android.client.network.toolbox;

import android.content.Context;

import cn.com.dorrario.dfp.volley.ExecutorDelivery;
import cn.com.dorrario.dfp.volley.RequestQueue;
import cn.com.dorrario.dfp.volley.toolbox.BasicNetwork;
import cn.com.dorrario.dfp.volley.toolbox.DiskBasedCache;
import cn.com.dorrario.dfp.volley.toolbox.HurlStack;

import java.io.File;
import java.util.concurrent.Executors;

public class RequestQueueFactory {
	
	private static final String cacheDirName = "volley";
	private static final int poolSize = 1;
	
	public static RequestQueue newRequestQueue(Context context) {
		File cacheDir = new File(context.getCacheDir(), cacheDirName);
		
		BasicNetwork network = new BasicNetwork(new HurlStack());
			
		// poolSize sets both the network dispatcher count and the delivery thread pool. With 1,
		// requests are dispatched one at a time and results are posted from a single background
		// thread.
		RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), 
				network, 
				poolSize, 
				new ExecutorDelivery(Executors.newFixedThreadPool(poolSize))); 
		// The queue dispatches nothing until start() runs, so callers receive it already running.
		queue.start();
		return queue;
    }
}
