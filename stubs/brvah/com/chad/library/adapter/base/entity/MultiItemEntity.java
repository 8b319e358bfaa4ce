/*
 * Stand-in for the list-adapter helper library (BRVAH 2.x API, not served by Maven Central):
 * a list item that names its own row type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
