/*
 * greenDAO entity for one row of the learning record. LearnRecordDao maps its nine fields to the
 * LEARN_RECORD columns in declaration order. It builds instances through the full constructor when
 * reading rows. The no-argument constructor serves code that fills a record by its setters.
 */
package com.welsalix.ixh.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A watched course in the learning record, one per vid. time is when it was last opened, in ms.
 */
@Entity
public class LearnRecord {
    /**
     * Stays null until the record is inserted. The DAO then writes the new row id back, and its
     * hasKey treats a null id as not yet stored.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The VID column has no unique constraint, so keeping one row per vid is left to the code that
     * inserts.
     */
    private String vid;
    private String image;
    private String title;
    private String teacherName;
    private String introduce;
    private String grade;
    private String course;
    /**
     * Primitive long stored in an INTEGER NOT NULL column. An unset value is 0, which sorts first
     * in the oldest-first query.
     */
    private long time;

    /**
     * The argument order matches the cursor offsets readEntity uses, from id at 0 to time at 8.
     */
    public LearnRecord(Long id, String vid, String image, String title, String teacherName,
                       String introduce, String grade, String course, long time) {
        this.id = id;
        this.vid = vid;
        this.image = image;
        this.title = title;
        this.teacherName = teacherName;
        this.introduce = introduce;
        this.grade = grade;
        this.course = course;
        this.time = time;
    }

    public LearnRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVid() {
        return this.vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacherName() {
        return this.teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getIntroduce() {
        return this.introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getGrade() {
        return this.grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCourse() {
        return this.course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
