/*
 * Builds, at class load, the reverse lookup from bracketed tag to raw GIF resource id, using two
 * parallel arrays that hold the same 27 pairs as EmotionList.
 */
package com.alvatia.im;

import com.alvatia.witkey.R;

import java.util.HashMap;

public class FaceData {
	public static String[] gifFaceName = null;
	public static Integer[] gifFaceId = null;
	public static HashMap<String,Integer> gifFaceInfo = null;
	
	static {
		gifFaceName = new String[]{"[生气]","[吃饭]","[疑问(微笑)]","[打针]","[大哭]",
									"[拳击]","[投降]","[俯卧撑]","[疑问(不解)]",
									"[发财]","[瞌睡]","[打酱油]","[憨笑]","[吃西瓜]",
									"[汗]","[惊恐]","[中标]","[越狱]","[摇头]",
									"[念经]","[害羞]","[睡觉]","[勤奋]","[真棒]",
									"[偷笑]","[听音乐]","[晕]"};
		
		gifFaceId = new Integer[]{R.raw.shengqi,R.raw.chifan,R.raw.yiwen,R.raw.dazhen,
				R.raw.daku,R.raw.quanji,R.raw.touxiang,R.raw.fuwochen,
				R.raw.bujie,R.raw.facai,R.raw.keshui,R.raw.dajiangyou,
				R.raw.hanxiao,R.raw.chixigua,R.raw.han,R.raw.jingkong,
				R.raw.zhongbiao,R.raw.yueyu,R.raw.yaotou,R.raw.nianjin,
				R.raw.haixiu,R.raw.shuijiao,R.raw.qinfen,R.raw.zhenbang,
				R.raw.touxiao,R.raw.tingyinyue,R.raw.yun
		};//end gifFaceId;
		
		gifFaceInfo = new HashMap<String, Integer>();
		// Pairs by index, so gifFaceName and gifFaceId must keep the same length and order;
		// looking up a tag that is not in the map returns null.
		for(int i=0;i < gifFaceName.length; i++) {
			gifFaceInfo.put(gifFaceName[i], gifFaceId[i]);
		}//end for
		
	}//end static;
	
}//end FaceData;
