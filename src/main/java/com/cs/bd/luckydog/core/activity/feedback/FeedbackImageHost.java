/*
 * Exposes the picture strip so other feedback pages can read selected images.
 */
package com.cs.bd.luckydog.core.activity.feedback;

import com.cs.bd.luckydog.core.activity.base.BaseView;

/**
 * 反馈图片宿主
 *
 */
public interface FeedbackImageHost extends BaseView {

    PictureFlowLayout getPictureLayout();

}
