/*
 * Holds one class section as two display strings and two numeric ids, all set once in the
 * constructor and only read afterwards; class_list_array_adapter shows the strings and uses
 * sectionID as each row view's id.
 */
package hari.app.vvitarts;

/**
 * One class section from the server's get_section reply.
 */
public class class_list {
    private String classes, section;
    private int classesID, sectionID;

    public class_list(String classes, String section, int classesID, int sectionID) {
        this.classes = classes;
        this.section = section;
        this.classesID = classesID;
        this.sectionID = sectionID;
    }

    public String getClasses() {
        return classes;
    }

    public String getSection() {
        return section;
    }

    public int getClassesID() {
        return classesID;
    }

    public int getSectionID() {
        return sectionID;
    }
}
