/*
 * A title bar inflated from view_title_bar with a back button, a title and a right-hand text,
 * styled from XML attributes at construction. The setters change either text later. hideBackButton
 * and the two listener setters return the bar so calls can be chained.
 */
package tallator.stepcounter.real.cash.free.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cs.bd.commerce.util.DensityUtil;

import tallator.stepcounter.cash.free.real.R;

/**
 * Description :标题栏封装
 */

public class TitleBar extends FrameLayout{

    private View backButton;
    private TextView titleView;
    private TextView rightView;

    public TitleBar(Context context) {
        this(context,null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View inflate = LayoutInflater.from(context).inflate(R.layout.view_title_bar, this,true);
        backButton = inflate.findViewById(R.id.imageView_titleBar_back);
        titleView = inflate.findViewById(R.id.textView_titleBar_title);
        rightView = inflate.findViewById(R.id.textView_titleBar_right);

        String title,rightText;
        int titleColor,rightColor;
        float titleSize, rightSize;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        title = ta.getString(R.styleable.TitleBar_titleBar_titleText);
        // Both text colours fall back to black when the attribute is missing.
        titleColor = ta.getColor(R.styleable.TitleBar_titleBar_titleColor, Color.BLACK);
        // getDimensionPixelSize gives whole pixels, falling back to DensityUtil.sp2px(14); the
        // value is applied with PX units below so it is not scaled a second time.
        titleSize = ta.getDimensionPixelSize(R.styleable.TitleBar_titleBar_titleSize, DensityUtil.sp2px(14));
        rightText = ta.getString(R.styleable.TitleBar_titleBar_rightText);
        rightColor = ta.getColor(R.styleable.TitleBar_titleBar_rightTextColor, Color.BLACK);
        rightSize = ta.getDimensionPixelSize(R.styleable.TitleBar_titleBar_rightTextSize, DensityUtil.sp2px(14));
        ta.recycle();

        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        rightView.setText(rightText);
        rightView.setTextColor(rightColor);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);

    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setRightText(String rightText){
        rightView.setText(rightText);
    }

    public TitleBar hideBackButton(){
        // GONE also takes the button out of layout, so it leaves no empty space.
        backButton.setVisibility(GONE);
        return this;
    }

    public TitleBar setBackClickListener(View.OnClickListener listener){
        // setOnClickListener also makes the back button clickable.
        backButton.setOnClickListener(listener);
        return this;
    }

    public TitleBar setRightClickListener(View.OnClickListener listener){
        rightView.setOnClickListener(listener);
        return this;
    }
}
