/*
 * Empty class: no fields, no methods, only the implicit default constructor.
 */
package com.lantatia.video.dto;

public class PlaceholderXray {
}
