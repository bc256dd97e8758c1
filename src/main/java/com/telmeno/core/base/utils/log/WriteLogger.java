/*
 * Appends text, one line per writeContent call, to a named file under the app's external files
 * directory, running on a blankj IO thread. The file name comes from the tag passed to
 * LogUtils.saveLocal, or a fixed default when that tag is null or empty. Before each append, a
 * file larger than 256 MiB is deleted, so writing starts again from an empty file.
 */
package com.telmeno.core.base.utils.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.FileUtil;

import java.io.File;

import unnamed.DecodeUtils;

public class WriteLogger {

    private final String fileName;
    private static final String defaultText = DecodeUtils.decode("");
    WriteLogger(@Nullable String tag){
        if (TextUtils.isEmpty(tag)) {
            fileName = DecodeUtils.decode("");
        } else {
            fileName = tag;
        }
    }

    public void writeContent(String content) {
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                // Without an application context no directory can be found, so the write is
                // skipped.
                Context context = ModuleService.getService(IModuleSceneAdService.class).getApplication();
                if (context == null) {
                    return null;
                }
                File file = new File(context.getExternalFilesDir(DecodeUtils.decode("")), fileName);
                long size = FileUtil.getFileSize(file);
                // 256 * 1024 * 1024 is 268,435,456 bytes. The check runs before the append, so a
                // file can pass that size by one write.
                if (file.exists() && size > 256 * 1024 * 1024) {
                   FileUtil.deleteFile(file.getPath());
                }
                FileIOUtils.writeFileFromString(file, content + "\n", true);
                return null;
            }

            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }
        });

    }
}
