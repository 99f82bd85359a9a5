/*
 * Decodes an image from a content Uri, writes it to a target file as JPEG and returns that file,
 * or null when the written file is larger than an optional byte limit. The caller passes one
 * CompressParams holding the Uri, the target file and the settings, and run reads it once.
 */
package com.cs.bd.luckydog.core.image.task;

import android.graphics.Bitmap;
import android.net.Uri;

import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.util.LuckyDogLog;

import flow.frame.task.Task;
import flow.frame.util.BitmapUtil;
import flow.frame.util.FileUtils;
import flow.frame.util.IoUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 压缩 Uri 图片的任务
 *
 */
public class CompressUriImgTask extends Task<CompressUriImgTask.CompressParams, File> {

  public static class CompressParams {
    private Uri uri;
    private File file;
    /**
     * -1 means no limit; any other value is a byte count compared with the written file's length.
     */
    private long sizeLimit = -1;
    private int quality = 50;
    private int sampleSize = 2;

    public CompressParams(Uri uri, File file) {
      this.uri = uri;
      this.file = file;
    }

    public CompressParams setSizeLimit(long sizeLimit) {
      this.sizeLimit = sizeLimit;
      return this;
    }
  }

  @Override
  public File run(CompressParams params) throws Exception {
    FileUtils.ensureFile(params.file);
    Bitmap bitmap =
        BitmapUtil.decodeUri(LuckyDogSdk.getInstance().getContext(), params.uri, params.sampleSize);
    if (bitmap == null) {
      throw new Exception("Unable to decode img from uri " + params.uri);
    }
    FileOutputStream output = null;
    try {
      output = new FileOutputStream(params.file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, params.quality, output);
    } finally {
      IoUtil.closeQuietly(output);
      // Recycling in finally frees the bitmap even when compress throws; the bitmap cannot be used
      // after this.
      bitmap.recycle();
    }

    LuckyDogLog.logInfo(
        "CompressUriImgTask",
        "exec: 从" + params.uri + "压缩后的图片信息，路径：" + params.file.getAbsolutePath() + "，文件大小：" + params.file.length());

    // Example: with a limit of 200000 and a 250000-byte result, null is returned, while the
    // written file stays on disk.
    if (params.sizeLimit != -1 && params.file.length() > params.sizeLimit) {
      params.file = null;
    }

    return params.file;
  }
}
