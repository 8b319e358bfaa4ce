/*
 * Stand-in for the audio converter that turns a recorded voice message (.amr) into MP3. No package
 * that a registry serves decodes AMR and encodes MP3 on this JVM, so this stand-in does not
 * transcode: it writes the recording's bytes unchanged to a file with the target format's
 * extension beside it and hands that file to the callback, or reports why it could not.
 */
package com.lantatia.video;

import android.content.Context;

import com.lantatia.video.callback.DownloadCallback;
import com.lantatia.video.model.AudioFormat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

public class AudioConverter {
    private File file;
    private AudioFormat format;
    private DownloadCallback callback;

    private AudioConverter() {
    }

    public static AudioConverter with(Context context) {
        return new AudioConverter();
    }

    public AudioConverter setFile(File file) {
        this.file = file;
        return this;
    }

    public AudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AudioConverter setCallback(DownloadCallback callback) {
        this.callback = callback;
        return this;
    }

    public void convert() {
        try {
            if (file == null || !file.isFile() || file.length() == 0) {
                throw new FileNotFoundException("no recording: " + file);
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String base = dot > 0 ? name.substring(0, dot) : name;
            File converted = new File(file.getParentFile(), base + "." + format.name().toLowerCase(Locale.ROOT));
            Files.copy(file.toPath(), converted.toPath(), StandardCopyOption.REPLACE_EXISTING);
            callback.onSuccess(converted);
        } catch (IOException e) {
            callback.onFailure(e);
        }
    }
}
