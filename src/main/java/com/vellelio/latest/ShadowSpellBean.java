/*
 * Holds the values of one SpellTB row; MyDatabase creates one with the no-argument constructor and
 * fills it through the setters. All numeric fields are boxed Integer, so they stay null until set,
 * and unboxing such a getter result into int throws NullPointerException.
 */
package com.vellelio.latest;

public class ShadowSpellBean
{
    /**
     * Mirrors the ID column that MyDatabase uses to look up and update rows.
     */
    Integer id;
    String icon;
    String imageName;
    String options;
    Integer level;
    /**
     * Holds values such as "CLOSED" and "OPEN" that MyDatabase compares and writes.
     */
    String status;
    Integer levelStars;
    String fromWhere;
    Integer questionNo;

    public ShadowSpellBean()
    {
    }

    /**
     * Sets every field except questionNo, which stays null.
     */
    public ShadowSpellBean(Integer id, String icon, String imageName, String options, Integer level, String status,
                           Integer levelStars, String fromWhere) {
        this.id = id;
        this.icon = icon;
        this.imageName = imageName;
        this.options = options;
        this.level = level;
        this.status = status;
        this.levelStars = levelStars;
        this.fromWhere = fromWhere;
    }

    /**
     * Same as the eight-argument constructor, plus questionNo.
     */
    public ShadowSpellBean(Integer id, String icon, String imageName, String options, Integer level, String status,
                           Integer levelStars, String fromWhere, Integer questionNo) {
        this.id = id;
        this.icon = icon;
        this.imageName = imageName;
        this.options = options;
        this.level = level;
        this.status = status;
        this.levelStars = levelStars;
        this.fromWhere = fromWhere;
        this.questionNo = questionNo;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getLevelStars() {
        return levelStars;
    }

    public void setLevelStars(Integer levelStars) {
        this.levelStars = levelStars;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public Integer getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(Integer questionNo) {
        this.questionNo = questionNo;
    }
}
