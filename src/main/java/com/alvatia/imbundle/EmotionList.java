/*
 * Maps each emoticon raw resource id to its bracketed text tag, and keeps the same 27 pairs as two
 * parallel public arrays. The map answers id-to-tag lookups through getEmotion, while the arrays
 * give a fixed order that EmotionAdapter uses to lay out its grid. All three must list the same
 * entries in the same order.
 */
package com.alvatia.imbundle;

import io.rong.imkit.R;

import java.util.HashMap;

public class EmotionList {
	/**
	 * Filled once by the static initializer below, before any static member of the class can be
	 * used.
	 */
	private static HashMap<Integer, String> emotions;
	static {
		emotions = new HashMap<Integer, String>();
		emotions.put(R.raw.shengqi, "[生气]");
		emotions.put(R.raw.chifan, "[吃饭]");
		emotions.put(R.raw.yiwen, "[疑问(微笑)]");
		emotions.put(R.raw.dazhen, "[打针]");
		emotions.put(R.raw.daku, "[大哭]");
		emotions.put(R.raw.quanji, "[拳击]");
		emotions.put(R.raw.touxiang, "[投降]");
		emotions.put(R.raw.fuwochen, "[俯卧撑]");
		emotions.put(R.raw.bujie, "[疑问(不解)]");
		emotions.put(R.raw.facai, "[发财]");
		emotions.put(R.raw.keshui, "[瞌睡]");
		emotions.put(R.raw.dajiangyou, "[打酱油]");
		emotions.put(R.raw.hanxiao, "[憨笑]");
		emotions.put(R.raw.chixigua, "[吃西瓜]");
		emotions.put(R.raw.han, "[汗]");
		emotions.put(R.raw.jingkong, "[惊恐]");
		emotions.put(R.raw.zhongbiao, "[中标]");
		emotions.put(R.raw.yueyu, "[越狱]");
		emotions.put(R.raw.yaotou, "[摇头]");
		emotions.put(R.raw.nianjin, "[念经]");
		emotions.put(R.raw.haixiu, "[害羞]");
		emotions.put(R.raw.shuijiao, "[睡觉]");
		emotions.put(R.raw.qinfen, "[勤奋]");
		emotions.put(R.raw.zhenbang, "[真棒]");
		emotions.put(R.raw.touxiao, "[偷笑]");
		emotions.put(R.raw.tingyinyue, "[听音乐]");
		emotions.put(R.raw.yun, "[晕]");
	}

	/**
	 * Returns null for an id that is not one of the entries put in the map above.
	 */
	public static String getEmotion(int key) {
		return emotions.get(key);
	}

	/**
	 * Parallel to emotionKeys: index i of both arrays names the same emotion, so index 0 is the
	 * tag stored for the first id put into the map. Adding, removing or reordering an entry means
	 * changing the map and both arrays together.
	 */
	public static String[] emotionValues = { "[生气]", "[吃饭]", "[疑问(微笑)]", "[打针]",
			"[大哭]", "[拳击]", "[投降]", "[俯卧撑]", "[疑问(不解)]", "[发财]", "[瞌睡]",
			"[打酱油]", "[憨笑]", "[吃西瓜]", "[汗]", "[惊恐]", "[中标]", "[越狱]", "[摇头]",
			"[念经]", "[害羞]", "[睡觉]", "[勤奋]", "[真棒]", "[偷笑]", "[听音乐]", "[晕]", };

	/**
	 * EmotionAdapter holds this array by reference, so the grid shows emotions in exactly this
	 * order.
	 */
	public static int[] emotionKeys = { R.raw.shengqi, R.raw.chifan,
			R.raw.yiwen, R.raw.dazhen, R.raw.daku, R.raw.quanji, R.raw.touxiang,
			R.raw.fuwochen, R.raw.bujie, R.raw.facai, R.raw.keshui,
			R.raw.dajiangyou, R.raw.hanxiao, R.raw.chixigua, R.raw.han,
			R.raw.jingkong, R.raw.zhongbiao, R.raw.yueyu, R.raw.yaotou,
			R.raw.nianjin, R.raw.haixiu, R.raw.shuijiao, R.raw.qinfen,
			R.raw.zhenbang, R.raw.touxiao, R.raw.tingyinyue, R.raw.yun, };
}
