/*
 * Sends the feedback text, images and email through FeedbackRequest and handles the outcome. On
 * success it shows a confirmation and finishes the activity; on failure it shows an error message.
 * If the SDK has no API key or secret, all images are dropped. After each failed attempt it stores
 * which images were uploaded and passes that map into every later request from this presenter.
 */
package com.cs.bd.luckydog.core.activity.feedback;

import android.text.TextUtils;

import com.cs.bd.luckydog.core.LuckyDogResources;
import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.activity.base.BasePresenter;
import com.cs.bd.luckydog.core.activity.slot.report.SlotReporter;
import com.cs.bd.luckydog.core.http.request.FeedbackRequest;
import com.cs.bd.luckydog.core.http.response.FeedbackResponse;
import com.cs.bd.luckydog.core.util.LuckyDogLog;

import flow.frame.callbacks.Callback;
import flow.frame.callbacks.ValueCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 反馈数据处理器
 *
 */
public class FeedbackPresenter extends BasePresenter implements FeedbackSubmitter {

    /**
     * Filled from postParams.getUploadedImages() after each failed send and never cleared, so it
     * keeps growing across retries while this presenter lives.
     */
    private final Map<String, String> pendingImageCache = new HashMap<>();

    @Override
    public void submitFeedback(String feedback, List<File> images, String email) {
        String apiKey = LuckyDogSdk.getInstance().getParams().getApiKey();
        String apiSecret = LuckyDogSdk.getInstance().getParams().getApiSecret();
        // Both credentials are needed for images; if either is missing, text and email are still
        // sent with an empty image list.
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(apiSecret)) {
            //apiKey或者apiSecret为空，不上传图片
            LuckyDogLog.logInfo("FeedbackDataFun","submitFeedback: apiKey\u6216\u8005apiSecret\u4e3a\u7a7a\uff0c\u4e0d\u4e0a\u4f20\u56fe\u7247");
            images = new ArrayList<>();
        }

        final FeedbackRequest.Params postParams = new FeedbackRequest.Params(images, feedback, email);
        // Uploads recorded by earlier failed attempts are handed to the new request here.
        postParams.setCachedImages(pendingImageCache);

        // The first callback handles a successful response; the second handles any thrown error.
        execute(new FeedbackRequest()
                .build(postParams), new Callback<FeedbackResponse>() {
            @Override
            public void onCall(FeedbackResponse value) {
                // 上报成功
                SlotReporter.getInstance().report(LuckyDogResources.string.luckydog_opinion_submit_success);
                // 销毁页面
                getActivityPresenter().finish();
            }
        }, new ValueCallback<Throwable, Boolean>() {
            @Override
            public Boolean apply(Throwable t) {
                // 上报失败
                SlotReporter.getInstance().report(LuckyDogResources.string.luckydog_opinion_submit_fail);
                LuckyDogLog.logInfo("FeedbackDataFun","onCall: \u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u5f53\u524d\u5df2\u4e0a\u4f20\u56fe\u7247\uff1a" + postParams.getUploadedImages().keySet());
                // 更新图片缓存
                pendingImageCache.putAll(postParams.getUploadedImages());
                return null;
            }
        });
    }
}
