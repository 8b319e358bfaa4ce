package com.lantatia.video.model;

import java.io.Serializable;

/**
 * One file attached to a task or feedback. No field of it is read; it is Serializable because the
 * task and feedback that hold lists of it are.
 */
public class AttachmentInfo implements Serializable {
}
