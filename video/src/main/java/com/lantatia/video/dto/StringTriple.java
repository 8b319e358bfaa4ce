/*
 * Holds three strings in constructor order and returns each unchanged through getFirst, getSecond
 * and getThird. The fields are private with no setters, so the values are fixed after
 * construction.
 */
package com.lantatia.video.dto;

public class StringTriple {
    private String first;
    private String second;
    private String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getThird() {
        return third;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
