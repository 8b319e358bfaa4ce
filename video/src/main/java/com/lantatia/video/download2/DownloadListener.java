/*
 * Callback given a task's current TaskInfo2 and its target file on each update.
 */
package com.lantatia.video.download2;

import java.io.File;

public interface DownloadListener{
     void onUpdate(TaskInfo2 info, File targetFile);
}
