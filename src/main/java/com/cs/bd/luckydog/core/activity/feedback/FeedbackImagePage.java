/*
 * Lets the user attach images to feedback. The add tile opens the system content picker, and the
 * returned Uri is compressed, with a size limit of 1024*1024 bytes, into a JPEG in a private cache
 * folder. The resulting file is appended to the shared PictureFlowLayout, whose image loader
 * decodes a 64dp thumbnail for each tile. Picker results reach this page through onActivityResult
 * because it registers itself as a result callback with the activity presenter. The cache folder
 * is deleted and recreated in onCreate, so files from an earlier visit are dropped.
 */
package com.cs.bd.luckydog.core.activity.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cs.bd.commerce.util.DisplayUtil;
import com.cs.bd.luckydog.core.LuckyDogResources;
import com.cs.bd.luckydog.core.activity.base.BasePage;
import com.cs.bd.luckydog.core.activity.slot.report.SlotReporter;
import com.cs.bd.luckydog.core.util.LuckyDogLog;
import com.cs.bd.luckydog.core.image.task.CompressUriImgTask;
import com.cs.bd.luckydog.core.image.task.DecodeImgTask;

import flow.frame.activity.ResultCallback;
import flow.frame.task.LoadCallback;
import flow.frame.util.FileUtils;
import flow.frame.callbacks.BiCallback;

import java.io.File;
import java.io.IOException;

/**
 * 反馈图片操作页面
 *
 */
public class FeedbackImagePage extends BasePage implements FeedbackImageHost, ResultCallback {

    /**
     * The strip found in the layout set by FeedbackPage; other pages reach it through
     * getPictureLayout.
     */
    private PictureFlowLayout pictureLayout;
    /**
     * Folder under the app cache dir holding compressed copies, each named from the current
     * millisecond time.
     */
    private File imageCacheDir;

    @Override
    public PictureFlowLayout getPictureLayout() {
        return pictureLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册结果拦截器
        getActivityPresenter().registerResultCallback(this);
        // The cast assumes the layout declares a PictureFlowLayout under this id; the add tile and
        // count label inside it must already exist for the listener call below.
        pictureLayout = (PictureFlowLayout) findView(LuckyDogResources.id.pictureFlowLayout_Opinion);
        // 监听添加图片按钮
        pictureLayout.setSelectPictureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });
        // 加载图片到 ImageView
        pictureLayout.setImageLoader(new BiCallback<ImageView, File>() {
            @Override
            public void accept(final ImageView imageView, File value) {
                LuckyDogLog.logInfo("FeedbackImgFun","onCall: \u5c55\u793a\u56fe\u7247\uff1a" + value);
                // Decoding runs as a task; the bitmap is set on this tile's ImageView only in
                // onSuccess, so a failed decode leaves the tile without an image.
                loadThumbnail(value, new LoadCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        super.onSuccess(bitmap);
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });

        // Deleting and then recreating the folder drops compressed files from an earlier visit; a
        // failure to create it is only printed, not shown to the user.
        imageCacheDir = new File(getContext().getCacheDir(), "feedback_imgs");
        // 删除旧图片
        FileUtils.delete(imageCacheDir);
        try {
            // 保证目录存在
            FileUtils.ensureDirectory(imageCacheDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*打开系统图库获取图片*/
    public void openImagePicker() {
        Intent pictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pictureIntent.setType("image/*");

        // Started on the host activity so the result returns through its presenter to
        // onActivityResult below; 1010 must match the check there.
        getActivity().startActivityForResult(pictureIntent, 1010);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning true consumes every result with this request code, cancels included; any other
        // code returns false and is left to other callbacks.
        if (requestCode == 1010) {
            // data may be null, so it is checked before getData; a null Uri is treated like a
            // failed pick.
            Uri selectedImage = data != null ? data.getData() : null;
            if (resultCode == Activity.RESULT_OK && selectedImage != null) {
                handleImageUri(selectedImage);
            } else {
                LuckyDogLog.logInfo("FeedbackImgFun","onActivityResult: \u83b7\u53d6\u56fe\u7247\u5931\u8d25");
            }
            return true;
        }
        return false;
    }

    /*压缩图片文件。将原图压缩到 1MB 以内*/
    private void handleImageUri(Uri uri) {
        LuckyDogLog.logInfo("FeedbackImgFun","onActivityResult: \u83b7\u53d6\u5230\u56fe\u7247Uri: " + uri);
        // The name comes from System.currentTimeMillis() plus a .jpg suffix inside the cache
        // folder.
        File outputFile = new File(imageCacheDir, String.format("%s.jpg", System.currentTimeMillis()));
        CompressUriImgTask.CompressParams params = new CompressUriImgTask.CompressParams(uri, outputFile)
                .setSizeLimit(1024 * 1024);

        // Error and success both go to showImage, with null standing for a failed compression.
        new CompressUriImgTask().setup()
                .bindTo(getActivityPresenter(), true)
                .setScope(getScope())
                .setCallback(new LoadCallback<File>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        showImage(null);
                    }

                    @Override
                    public void onSuccess(File file) {
                        super.onSuccess(file);
                        showImage(file);
                    }
                })
                .execute(params);
    }

    /**
     * A null file or anything that is not a regular file shows the image error message instead of
     * adding a tile.
     */
    public void showImage(File file) {
        if (file != null && file.isFile()) {
            pictureLayout.addPicture(file);
        } else {
            SlotReporter.getInstance().report(LuckyDogResources.string.luckydog_opinion_image_error);
        }
    }

    /*将图片缩小到 64dp*/
    public void loadThumbnail(File file, LoadCallback<Bitmap> callback) {
        // 64dp converted to pixels is used as both the width and height bound of the decode.
        int maxSize = DisplayUtil.dip2px(64.0F);
        DecodeImgTask.DecodeParams params = new DecodeImgTask.DecodeParams(file, maxSize, maxSize);

        new DecodeImgTask().setup().bindTo(getActivityPresenter(), true)
                .setCallback(callback)
                .execute(params);
    }

}
