package com.alvatia.model.campaign;

import java.io.Serializable;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

/**
 * Extends BaseResponse with a list of guide steps, each holding text content and an ImgObj image.
 * The list is stored and returned by reference and is null when unset.
 */
public class CampaignSignLeadResponse extends BaseResponse {
	private List<CampaignSignLeadResponse.GuideBean> guide;

	public List<CampaignSignLeadResponse.GuideBean> getGuide() {
		return guide;
	}

	public void setGuide(List<CampaignSignLeadResponse.GuideBean> guide) {
		this.guide = guide;
	}

	/**
	 * Being a static nested class, it holds no reference to an outer CampaignSignLeadResponse and
	 * can be created or serialised on its own.
	 */
	public static class GuideBean implements Serializable {
		private String content;
		private ImgObj img;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public ImgObj getImg() {
			return img;
		}

		public void setImg(ImgObj img) {
			this.img = img;
		}
	}
}
