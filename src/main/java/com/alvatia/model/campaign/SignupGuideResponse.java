/*
 * Response holding a list of guide steps, each a text paired with an ImgObja image; the list
 * getter returns null when unset.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class SignupGuideResponse extends BaseResponse {
    private List<GuideBean> list;

    public List<GuideBean> getList() {
        return list;
    }

    public void setList(List<GuideBean> list) {
        this.list = list;
    }

    /**
     * GuideBean is a non-static inner class, so each instance is tied to an enclosing
     * SignupGuideResponse and cannot be built without one.
     */
    public class GuideBean {
        private String content;
        private ImgObja img;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ImgObja getImg() {
            return img;
        }

        public void setImg(ImgObja img) {
            this.img = img;
        }
    }
}
