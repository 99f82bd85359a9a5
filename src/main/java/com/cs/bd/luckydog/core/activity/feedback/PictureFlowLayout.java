/*
 * A strip of up to four square picture tiles followed by an add tile, each tile a quarter of the
 * inner width. Pictures are kept in a list in the same order as their tiles. Adding inserts a tile
 * before the add tile, deleting removes both the tile and its list entry, and each change
 * refreshes the count label. Thumbnails are drawn by an external loader callback, and the add tile
 * hides once four pictures are present. The add tile and count label are created in
 * onFinishInflate, so setSelectPictureListener and addPicture need the view to be inflated from
 * XML first.
 */
package com.cs.bd.luckydog.core.activity.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.bd.luckydog.core.LuckyDogResources;

import flow.frame.callbacks.BiCallback;
import flow.frame.callbacks.BiCallbacks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 反馈图片流式布局
 *
 */
public class PictureFlowLayout extends LinearLayout {

    /*图片数量上限*/
    private static final int CAPACITY = 4;

    private LayoutInflater inflater;
    /**
     * Files in tile order; the source for the count label and for getPictureList.
     */
    private List<File> pictures;
    /**
     * Side length of each tile in pixels; it stays 0 until onMeasure runs and is recomputed on
     * every measure.
     */
    private int squareSize;
    private View addButton;
    private TextView countText;
    private BiCallback<ImageView, File> imageLoader;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        addButton = inflater.inflate(LuckyDogResources.layout.layout_picture_add, this, false);
        countText = addButton.findViewById(LuckyDogResources.id.textView_Opinion_picture_count);

        // Deferred with post so squareSize has a chance to be set by a measure pass before the add
        // tile is sized.
        post(new Runnable() {
            @Override
            public void run() {
                countText.setText(pictures.size() + "/" + CAPACITY);
                addView(addButton, getSquareParams());
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // E.g. a width of 1080 with 40 px padding on each side gives (1080-80)/4 = 250 px tiles;
        // integer division drops any remainder.
        squareSize = (width - getPaddingLeft() - getPaddingRight()) / CAPACITY;
    }

    private ViewGroup.LayoutParams getSquareParams() {
        // Reads squareSize at call time, so tiles added earlier keep their old size if the width
        // later changes.
        return new ViewGroup.LayoutParams(squareSize, squareSize);
    }

    public void addPicture(File file) {
        if (file == null) {
            return;
        }
        View view = inflater.inflate(LuckyDogResources.layout.layout_picture_item, this, false);
        bindPictureView(view, file);
        // Inserts just before the last child, the add tile, keeping it at the end; e.g. two
        // pictures plus the add tile give childCount 3 and index 2. With no children yet, it
        // inserts at 0.
        int addButtonIndex = getChildCount() != 0 ? getChildCount() - 1 : 0;
        pictures.add(file);
        addView(view, addButtonIndex, getSquareParams());
        countText.setText(pictures.size() + "/" + CAPACITY);
    }

    private void bindPictureView(final View itemView, final File pictureFile) {
        ImageView imageView = itemView.findViewById(LuckyDogResources.id.iv_picture);

        // The loader held at bind time is used, so setImageLoader should come before the first
        // addPicture for thumbnails to load.
        BiCallbacks.dispatch(imageLoader, imageView, pictureFile);
        itemView.findViewById(LuckyDogResources.id.iv_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(itemView);
                // List removal uses File.equals, so the first entry with an equal path is removed.
                pictures.remove(pictureFile);
                countText.setText(pictures.size() + "/" + CAPACITY);
            }
        });
    }

    public List<File> getPictureList() {
        return new ArrayList<>(pictures);
    }

    public boolean hasPictures() {
        return pictures.size() > 0;
    }

    public int getPictureSize() {
        return pictures.size();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // CAPACITY + 1 counts four pictures plus the add tile, so the fifth child hides the add
        // tile.
        if (getChildCount() >= CAPACITY + 1) {
            if (addButton.getVisibility() == VISIBLE) {
                addButton.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // After a delete from a full strip, e.g. five children down to four, the add tile is shown
        // again.
        if (getChildCount() <= CAPACITY + 1) {
            if (addButton.getVisibility() == GONE) {
                addButton.setVisibility(VISIBLE);
            }
        }
    }

    public void setImageLoader(BiCallback<ImageView, File> imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setSelectPictureListener(OnClickListener listener) {
        addButton.setOnClickListener(listener);
    }

    public PictureFlowLayout(Context context) {
        this(context, null);
    }

    public PictureFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the inflater and the list are set here; the add tile and count label come later, in
        // onFinishInflate.
        inflater = LayoutInflater.from(context);
        pictures = new ArrayList<>();
    }
}
