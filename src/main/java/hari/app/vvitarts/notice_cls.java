/*
 * Holds one notice's id, title, text, date and file name as strings; the constructor sets them
 * once and getters read them.
 */
package hari.app.vvitarts;

public class notice_cls {

    /**
     * There are no setters, so the values stay as passed to the constructor.
     */
    private String id, title, notice, date, file;

    public notice_cls(String id, String title, String notice, String date, String file) {
        this.id = id;
        this.title = title;
        this.notice = notice;
        this.date = date;
        this.file = file;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getnotice() {
        return notice;
    }

    public String getDates() {
        return date;
    }

    public String getFile() {
        return file;
    }


}
