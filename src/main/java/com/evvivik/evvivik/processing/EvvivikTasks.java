/*
 * Builds deferred tasks that put a sticker image into the current edit project's stickers folder
 * and return its new path. Each file gets a random UUID name, so repeated imports of one sticker
 * never overwrite each other. Nothing runs until the Callable is called, so the current project is
 * looked up then, not when the task is made.
 */
package com.evvivik.evvivik.processing;

import android.graphics.Bitmap;

import com.briravio.evvivik.graphics.implementation.ImageRepository;
import com.briravio.evvivik.project.base.BaseProject;
import com.evvivik.evvivik.util.ImportImageHandler;

import java.util.UUID;
import java.util.concurrent.Callable;

public class EvvivikTasks {
    private EvvivikTasks() {
    }

    public static Callable<String> loadSticker(String file) {
        return () -> {
            // Copies the local file as is; the name has no extension.
            String fileName = BaseProject.getCurrentEditProject().getStickersPath() + "/" + UUID.randomUUID().toString();
            ImageRepository.copySafe(file, fileName);
            return fileName;
        };
    }

    public static Callable<String> loadAndDownloadSticker(String stickerUrl, int type) {
        return () -> {
            // type picks the PathSource that ImportImageHandler uses to turn stickerUrl into a
            // bitmap, which is then stored as PNG.
            PathSource source = PathSource.create(type);
            Bitmap bitmap = ImportImageHandler.handle(source, stickerUrl);
            String fileName = BaseProject.getCurrentEditProject().getStickersPath() + "/" + UUID.randomUUID().toString();
            ImageRepository.save(bitmap, fileName, Bitmap.CompressFormat.PNG, 100);
            return fileName;
        };
    }
}
