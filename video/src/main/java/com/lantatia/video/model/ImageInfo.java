/*
 * Describes one image: display name, path, size and whether it is currently selected. All four
 * values are set in the constructor and can be changed later through the setters.
 */
package com.lantatia.video.model;

public class ImageInfo {
    private String displayName;
    private String path;
    /**
     * Primitive int, so it cannot exceed 2,147,483,647.
     */
    private int size;
    private boolean isSelect;

    /**
     * Argument order is name, size, path, flag, which differs from the field order; swapping path
     * and name compiles without error, since both are strings.
     */
    public ImageInfo(String displayName, int size, String path, boolean isSelect) {
        this.displayName = displayName;
        this.path = path;
        this.size = size;
        this.isSelect = isSelect;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    public int getSize() {
        return size;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Changes only the selection flag; the other fields stay as they were.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
