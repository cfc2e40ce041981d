/*
 * Wraps a single list of item records, each a flat set of string fields read and written through
 * plain getters and setters with no checks or copying.
 */
package cn.sylato.bean.result;

import java.util.List;

public class ResultDeviceAddInfo {

    /**
     * Null until setItems is called; the getter and setter pass the same list reference in and
     * out, so edits made to it from either side are shared.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static nested, so items can be built on their own; every field is a String that stays null
     * until its setter runs.
     */
    public static class ItemsBean {

        private String demo_video_url;
        private String hot_link_video_url;
        private String img_url;
        private String lang;
        private String model_num;
        private String tip;

        public String getDemo_video_url() {
            return demo_video_url;
        }

        public String getHot_link_video_url() {
            return hot_link_video_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getLang() {
            return lang;
        }

        public String getModel_num() {
            return model_num;
        }

        public String getTip() {
            return tip;
        }

        public void setDemo_video_url(String demo_video_url) {
            this.demo_video_url = demo_video_url;
        }

        public void setHot_link_video_url(String hot_link_video_url) {
            this.hot_link_video_url = hot_link_video_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setModel_num(String model_num) {
            this.model_num = model_num;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }
}
