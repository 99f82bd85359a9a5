/*
 * Decodes an image file into a Bitmap by passing the file and the requested width and height to
 * BitmapUtil.decodeFile, with the inputs held in an immutable DecodeParams.
 */
package com.cs.bd.luckydog.core.image.task;

import android.graphics.Bitmap;

import flow.frame.task.Task;
import flow.frame.util.BitmapUtil;

import java.io.File;

/**
 * 加载显示图片的任务
 *
 */
public class DecodeImgTask extends Task<DecodeImgTask.DecodeParams, Bitmap> {

  public static class DecodeParams {
    final File file;
    final int width;
    final int height;

    public DecodeParams(File file, int width, int height) {
      this.file = file;
      this.width = width;
      this.height = height;
    }
  }

  @Override
  public Bitmap run(DecodeParams params) throws Exception {
    return BitmapUtil.decodeFile(params.file, params.width, params.height);
  }
}
