/*
 * Maps the reply of a user's wrongly answered questions for one video. data holds a list of
 * exercises, and each exercise holds a question, its options and the right answer. Checking an
 * answer means finding the option whose title equals answer. The checked flag on each option is
 * the only state the screen changes.
 */
package com.welsalix.ixh.model;

import java.util.List;

/**
 * Reply of api/person/error: the user's wrongly answered questions of a video.
 */
public class FlawModel {

    /**
     * Null if the reply carries no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the reply omits exercises; an empty list means no wrong answers.
         */
        private List<ExercisesBean> exercises;

        public List<ExercisesBean> getExercises() {
            return exercises;
        }

        /** answer is the title of the right option. */
        public static class ExercisesBean {

            private String id;
            /**
             * Compared with OptionBean.getTitle(): with answer "B", only the option whose title is
             * "B" is right.
             */
            private String answer;
            /**
             * Null if the reply omits the question; its img may be null for text-only questions.
             */
            private QuestionBean question;
            private List<OptionBean> option;

            public String getId() {
                return id;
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
                /**
                 * A primitive boolean, so every option starts unchecked after mapping.
                 */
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

                /**
                 * Sets this option only; a single-choice screen must clear the other options
                 * itself, or two can stay checked.
                 */
                public void setChecked(boolean checked) {
                    this.checked = checked;
                }
            }
        }
    }
}
