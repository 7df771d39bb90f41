/*
 * Maps the reply listing a user's collected subjects into a flat list of entries, each with an
 * identifier, a picture and two texts. The class has no setters, so values come only from the
 * mapped reply.
 */
package com.welsalix.ixh.model;

import java.util.List;

/**
 * Reply of api/person/coll type 3: collected subjects.
 */
public class CollectSubjectModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Entry fields stay null when the reply omits them.
     */
    public static class DataBean {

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
