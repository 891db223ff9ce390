/*
 * A plain mutable bean with no logic of its own: each setter only replaces one private field, and
 * no field is derived from or checked against another.
 */
package com.selsatix.tomato.timer2;

/**
 * One achievement, as AchievementLoader lists it. A mutable holder with no checks: id and
 * priority are plain ints, and zero or negative counts are stored as given.
 */
public class TimerState {

    /**
     * Until a setter runs, the ints read 0, enabled reads false, and title and note read null.
     */
    private int id;
    private boolean enabled;
    private String title;
    private String note;
    private int priority;

    private int imageId;
    /**
     * earnedCount and cycleCount are independent, and neither setter bounds one by the other.
     */
    private int earnedCount;
    private int cycleCount;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getNote() {
        return note;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getPriority() {
        return priority;
    }

    public void setEarnedCount(int earnedCount) {
        this.earnedCount = earnedCount;
    }

    public void setCycleCount(int cycleCount) {
        this.cycleCount = cycleCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getImageId() {
        return imageId;
    }

    public int getEarnedCount() {
        return earnedCount;
    }

    public int getCycleCount() {
        return cycleCount;
    }
}
