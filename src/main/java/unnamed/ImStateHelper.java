package unnamed;

/**
 * 运行状态：state 为选中的环境类型（com.alvatia.config.Config.TYPE_*），-1 为未选，沿用默认
 */
public class ImStateHelper {

	private static int state = -1;

	public static int getState() {
		return state;
	}

	public static void setState(int state) {
		ImStateHelper.state = state;
	}
}
