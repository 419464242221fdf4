/*
 * Mutable record of one notice with its class name and numeric ids, each of these fields readable
 * and replaceable through a getter and setter pair.
 */
package hari.app.vvitarts;

public class notice_list {
    private String c_name, notice, date, classes;
    private int classesID, id;
    private boolean selected;

    /**
     * The two int parameters come id first, then classesID, after the four strings. Swapping them
     * at a call site still compiles and mixes up the ids.
     */
    public notice_list(String c_name, String notice, String date, String classes, int id, int classesID) {
        this.c_name = c_name;
        this.notice = notice;
        this.date = date;
        this.classes = classes;
        this.classesID = classesID;
        this.id = id;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public int getClassesID() {
        return classesID;
    }

    public void setClassesID(int classesID) {
        this.classesID = classesID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
