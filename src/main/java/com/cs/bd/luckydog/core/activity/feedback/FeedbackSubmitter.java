package com.cs.bd.luckydog.core.activity.feedback;

import java.io.File;
import java.util.List;

/**
 * 提交反馈
 *
 */
public interface FeedbackSubmitter {

    /*提交反馈*
     * @param content 反馈内容
     * @param imgList 图片*/
    void submitFeedback(String content, List<File> imgList, String email);

}
