package com.welsalix.ixh.model;

import java.util.List;

/**
 * Reply of api/video/test: the questions of a video's test.
 */
public class TestModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** answer is the title of the right option. */
    public static class DataBean {

        private String exid;
        private String answer;
        private QuestionBean question;
        private List<OptionBean> option;

        public String getExid() {
            return exid;
        }

        public String getAnswer() {
            return answer;
        }

        public QuestionBean getQuestion() {
            return question;
        }

        public List<OptionBean> getOption() {
            return option;
        }

        /** Question text and optional picture. */
        public static class QuestionBean {

            private String txt;
            private String img;

            public String getTxt() {
                return txt;
            }

            public String getImg() {
                return img;
            }
        }

        /** One answer choice; checked is screen state only, not sent by the server. */
        public static class OptionBean {

            private String title;
            private String txt;
            private String img;
            private boolean checked;

            public String getTitle() {
                return title;
            }

            public String getTxt() {
                return txt;
            }

            public String getImg() {
                return img;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
