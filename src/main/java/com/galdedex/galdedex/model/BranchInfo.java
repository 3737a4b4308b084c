package com.galdedex.galdedex.model;

/**
 * Plain data holder for one block of branch information: a title, content text, an int infoType
 * and a Location. It has no annotations, so JSON keys must match the field names exactly.
 */
public class BranchInfo {
    private String content;
    private int infoType;
    private Location location;
    private String title;

    public String getContent() {
        return content;
    }

    public int getInfoType() {
        return infoType;
    }

    public Location getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
