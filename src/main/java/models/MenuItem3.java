package models;

import java.io.Serializable;

/** A row of an options menu: its title, the line under it, and the screen that it opens. */
public class MenuItem3 implements Serializable {
    public String title;
    public String detail;
    public String target;

    public MenuItem3(String title, String detail, String target) {
        this.title = title;
        this.detail = detail;
        this.target = target;
    }
}
