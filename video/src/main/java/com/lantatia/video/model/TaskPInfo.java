/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.lantatia.video.model;

public class TaskPInfo {
}
