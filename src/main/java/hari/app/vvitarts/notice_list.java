package hari.app.vvitarts;

public class notice_list {
    private String c_name, notice, date, classes;
    private int classesID, id;
    private boolean selected;

    /**
     * id comes before classesID here, the reverse of the field order. Both are ints, so swapped
     * arguments still compile.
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

    /**
     * The parameter name is reused from setC_name; it sets the notice text.
     */
    public void setNotice(String c_name) {
        this.notice = c_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String c_name) {
        this.date = c_name;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String c_name) {
        this.classes = c_name;
    }

    public int getClassesID() {
        return classesID;
    }

    public void setClassesID(int id) {
        this.classesID = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
