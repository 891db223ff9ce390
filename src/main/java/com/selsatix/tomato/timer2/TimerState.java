package com.selsatix.tomato.timer2;

/**
 * Mutable holder with no checks: status and priority are plain ints, and zero or negative minute
 * and cycle counts are stored as given.
 */
public class TimerState {

    /**
     * Until set, the numbers are zero, enabled is false, and title and note are null.
     */
    private int status;
    private boolean enabled;
    private String title;
    private String note;
    private int priority;

    private int workMinutes;
    private int breakMinutes;
    private int cycleCount;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean isWorking) {
        this.enabled = isWorking;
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

    public void setWorkMinutes(int workMinutes) {
        this.workMinutes = workMinutes;
    }

    public int getPriority() {
        return priority;
    }

    public void setBreakMinutes(int breakMinutes) {
        this.breakMinutes = breakMinutes;
    }

    public void setCycleCount(int rest) {
        this.cycleCount = rest;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getWorkMinutes() {
        return workMinutes;
    }

    public int getBreakMinutes() {
        return breakMinutes;
    }

    public int getCycleCount() {
        return cycleCount;
    }
}
