/*
 * Holds the data with its two paths, a last-used time, a use count and a priority. Subclasses
 * compute priority in updatePriority. Nothing here recomputes it when the count changes, so
 * updatePriority has to be called after setUsedCount.
 */
package com.alvatia.witkey.utils;

/**
 * One cached value with the remote and local paths it was stored under and how often it was used.
 * The larger the priority, the sooner the cache overwrites the entry.
 */
public abstract class CacheObject<V> {
	private V data;
	private String httpUrl;
	private String localUrl;
	/**
	 * Starts at construction time; only setLastUsedTime changes it afterwards.
	 */
	private long lastUsedTime = System.currentTimeMillis();
	private int usedCount;
	/**
	 * Protected so that subclasses can write it directly; it stays 0 until updatePriority first
	 * runs.
	 */
	protected long priority;

	public V getData() {
		return data;
	}

	public void setData(V data) {
		this.data = data;
	}

	public String getHttpUrl() {
		return httpUrl;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public long getLastUsedTime() {
		return lastUsedTime;
	}

	public void setLastUsedTime(long lastUsedTime) {
		this.lastUsedTime = lastUsedTime;
	}

	public int getUsedCount() {
		return usedCount;
	}

	public void setUsedCount(int usedCount) {
		this.usedCount = usedCount;
	}

	public long getPriority() {
		return priority;
	}

	/** Recomputes the priority from the use count. */
	public abstract void updatePriority();
}
