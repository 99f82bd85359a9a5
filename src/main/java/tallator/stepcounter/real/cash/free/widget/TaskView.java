/*
 * A task row inflated from view_task into this LinearLayout: an icon, title, content, coin label
 * and a state button. XML attributes set the icon size, texts, colours and text sizes at
 * construction, then the button starts in state 1, and later setters change single fields. Button
 * clicks go to the handler from setClickHandler, which is read at click time, so it may be set
 * after construction.
 */
package tallator.stepcounter.real.cash.free.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import flow.frame.callbacks.BiCallback;
import flow.frame.callbacks.BiCallbacks;

import tallator.stepcounter.cash.free.real.R;

public class TaskView extends LinearLayout{

    private ImageView icon;
    private TextView titleView;
    private TextView contentView;
    private TextView coinView;
    private TextView button;
    /**
     * Receives this view and the button on each button click.
     */
    private BiCallback<TaskView,TextView> clickHandler;

    public TaskView(Context context) {
        this(context,null);
    }

    public TaskView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        // With attachToRoot true the layout's views become children of this view and the call
        // returns this view, so the lookups below search those new children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_task, this,true);
        icon = inflate.findViewById(R.id.imageView_taskView);
        titleView = inflate.findViewById(R.id.textView_taskView_title);
        contentView = inflate.findViewById(R.id.textView_taskView_content);
        coinView = inflate.findViewById(R.id.textView_taskView_coin);
        button = inflate.findViewById(R.id.textView_taskView_button);

        applyAttributes(context, attrs);
        // Gives the button its available look before any caller sets a state.
        setTaskState(1);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BiCallbacks.dispatch(clickHandler, TaskView.this, button);
            }
        });
    }

    private void applyAttributes(Context context, AttributeSet attrs){

        int size,titleColor,contentColor;
        float titleSize,contentSize,coinSize;
        String titleText,contentText,coinText;
        Drawable iconSrc;

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TaskView);
        // Sizes default to 0 when the attribute is absent. That gives a 0x0 icon and 0px text
        // unless set; the state button keeps its own text size.
        size = (int) ta.getDimension(R.styleable.TaskView_taskView_iconSize, 0);
        iconSrc = ta.getDrawable(R.styleable.TaskView_taskView_icon);
        titleText = ta.getString(R.styleable.TaskView_taskView_titleText);
        titleColor = ta.getColor(R.styleable.TaskView_taskView_titleColor, Color.BLACK);
        titleSize = ta.getDimension(R.styleable.TaskView_taskView_titleSize,0);
        contentText = ta.getString(R.styleable.TaskView_taskView_contentText);
        contentColor = ta.getColor(R.styleable.TaskView_taskView_contentColor, Color.BLACK);
        contentSize = ta.getDimension(R.styleable.TaskView_taskView_contentSize,0);
        coinText = ta.getString(R.styleable.TaskView_taskView_coinText);
        coinSize = ta.getDimension(R.styleable.TaskView_taskView_coinSize,0);
        ta.recycle();

        ViewGroup.LayoutParams params = icon.getLayoutParams();
        // The same size is used for width and height, so the icon is square.
        params.height = size;
        params.width = size;
        icon.setLayoutParams(params);
        icon.setImageDrawable(iconSrc);
        titleView.setText(titleText);
        titleView.setTextColor(titleColor);
        // getDimension returns pixels, so PX units stop the size from being scaled again as sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        contentView.setText(contentText);
        contentView.setTextColor(contentColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        coinView.setText(coinText);
        coinView.setTextSize(TypedValue.COMPLEX_UNIT_PX,coinSize);
    }


    public TaskView setClickHandler(BiCallback<TaskView, TextView> clickHandler) {
        this.clickHandler = clickHandler;
        // Returns this view so calls can be chained.
        return this;
    }

    public void setTaskState(int state) {
        // 2 is active, 3 completed, 4 reward, 5 complete, and 1 or any other value shows the
        // available look; each case sets text, colour and background together, so nothing from the
        // previous state is left.
        switch (state) {
            case 2:{
                button.setText(R.string.task_active);
                button.setTextColor(Color.parseColor("#FF6440"));
                button.setBackgroundResource(R.drawable.sp_task_view_btn_active);
                break;
            }
            case 3:{
                button.setText(R.string.task_completed);
                button.setTextColor(Color.parseColor("#666666"));
                button.setBackgroundResource(R.drawable.sp_task_view_btn_completed);
                break;
            }
            case 4:{
                button.setText(R.string.task_reward);
                button.setTextColor(Color.WHITE);
                button.setBackgroundResource(R.drawable.sp_task_view_btn_normal);
                break;
            }
            case 5:{
                button.setText(R.string.task_complete);
                button.setTextColor(Color.WHITE);
                button.setBackgroundResource(R.drawable.sp_task_view_btn_normal);
                break;
            }
            case 1:
            default: {
                button.setText(R.string.task_available);
                button.setTextColor(Color.WHITE);
                button.setBackgroundResource(R.drawable.sp_task_view_btn_normal);
                break;
            }
        }
    }

    public void setTitle(int id) {
        titleView.setText(id);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(int id) {
        contentView.setText(id);
    }

    public void setIcon(int id) {
        icon.setImageResource(id);
    }

    public void setCoinCount(int count) {
        // Adds a plus sign, so 30 shows as +30.
        coinView.setText("+" + count);
    }
}
