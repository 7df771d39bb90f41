/*
 * Maps the message list. Each row has a title and a link whose meaning depends on type.
 */
package com.welsalix.ixh.model;

import java.util.List;

/**
 * Reply of api/index/message_list; type says what link opens (0 course, 1 teacher, 2 subject).
 */
public class MessageModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String msg_title;
        /**
         * A string, so the codes "0", "1" and "2" are compared as text.
         */
        private String type;
        private String link;

        public String getMsg_title() {
            return msg_title;
        }

        public String getType() {
            return type;
        }

        public String getLink() {
            return link;
        }
    }
}
