/*
 * Declares an empty class with no fields or methods.
 */
package com.lantatia.video.data;

public class TestApi {
}
