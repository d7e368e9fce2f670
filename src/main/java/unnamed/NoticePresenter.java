/*
 * Keeps one GetNoticeRequest across calls so that paging continues from call to call. A fresh load
 * replaces the request and empties the loaded list. Each successful answer is stored in
 * NoticeCache, its letters are appended, and the request is advanced with next(). The caller's
 * callback runs after this bookkeeping, on failures too.
 */
package unnamed;

import com.alvatia.model.im.GetNoticeRequest;
import com.alvatia.model.im.GetNoticeResponse;
import com.alvatia.model.im.Notice;
import com.alvatia.model.order.NoticeController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.cache.NoticeCache;
import com.telnoren.platform.widget.cache.UserCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the notice centre's letters page by page (GetNoticeRequest, ten a page). Each answer is kept in
 * NoticeCache, where the screen reads it; the letters loaded so far are counted for isEmpty.
 */
public class NoticePresenter {

	private final ZBJRequestHostPage ui;

	private GetNoticeRequest request = new GetNoticeRequest();

	private final List<Notice> loaded = new ArrayList<Notice>();

	public NoticePresenter(ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	/**
	 * @param isNext false starts again at the first page and forgets what was loaded; true asks for the
	 *               page after the last one answered
	 */
	public void loadNotices(boolean isNext, final ZBJCallback<GetNoticeResponse> callBack, boolean block) {
		if (!isNext) {
			request = new GetNoticeRequest();
			loaded.clear();
		}
		// The token is read on every call, so a login between pages is picked up.
		request.setToken(UserCache.getInstance().getToken());
		ZBJCallback<GetNoticeResponse> logicCallBack = new ZBJCallback<GetNoticeResponse>() {
			@Override
			public void onComplete(ZBJResponseData<GetNoticeResponse> responseData) {
				GetNoticeResponse response = responseData.getResponseInnerParams();
				// Only result code 0 with a body counts as success. Otherwise the request is not
				// advanced, so the next call with isNext true asks for the same page again.
				if (responseData.getResultCode() == 0 && response != null) {
					NoticeCache.getInstance().setNotice(response);
					if (response.letters != null) {
						loaded.addAll(response.letters);
					}
					request.next();
				}
				// callBack may be null, and the answer is then only cached.
				if (callBack != null) {
					callBack.onComplete(responseData);
				}
			}
		};
		NoticeController.getInstance().doQueryLettersByType(new ZBJRequestData(ui, request, logicCallBack));
	}

	/**
	 * True while no letter has been loaded since the first page was asked for.
	 */
	public boolean isEmpty() {
		return loaded.isEmpty();
	}
}
