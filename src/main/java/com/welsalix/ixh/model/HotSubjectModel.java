package com.welsalix.ixh.model;

import java.util.List;

/**
 * Reply of api/index/hot_spe and api/index/activity: an optional big card and a list.
 */
public class HotSubjectModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** big may be null; it carries only thumb and spid. */
    public static class DataBean {

        private ListBean big;
        private List<ListBean> list;

        public ListBean getBig() {
            return big;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String spid;
            private String thumb;
            private String title;
            private String description;

            public String getSpid() {
                return spid;
            }

            public String getThumb() {
                return thumb;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
