/*
 * Shows a coin reward in one of three states: a plus-sign caption, the coin number bobbing up and
 * down, or a done icon. The child views are looked up in onFinishInflate, so setState works only
 * after inflation with those children. setState reads coinNum when it is called, so setCoinNum
 * must come first. The bobbing animator is made on first use, paused and resumed with a host
 * LifecycleGroup, and cancelled when another state is set or the view leaves the window.
 */
package tallator.stepcounter.real.cash.free.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.bd.commerce.util.DensityUtil;

import flow.frame.activity.LifecycleGroup;

import tallator.stepcounter.cash.free.real.R;

public class StepRewardView extends FrameLayout{

    private ImageView doneIcon;
    private TextView coinText;
    private TextView descText;
    /**
     * 0 and unknown values show the caption, 1 the animated number, 2 the done icon.
     */
    private int state;
    private int coinNum;
    private ObjectAnimator anim;

    public StepRewardView(Context context) {
        this(context, null);
    }

    public StepRewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        doneIcon = findViewById(R.id.imageView_stepReward_done);
        coinText = findViewById(R.id.textView_stepReward_coin);
        descText = findViewById(R.id.textView_stepReward_desc);
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        switch(this.state){
            case 1:
                doneIcon.setVisibility(GONE);
                coinText.setVisibility(VISIBLE);
                descText.setVisibility(GONE);
                coinText.setText(String.valueOf(coinNum));
                startAnim();
                break;
            case 2:
                doneIcon.setVisibility(VISIBLE);
                coinText.setVisibility(GONE);
                descText.setVisibility(GONE);
                stopAnim();
                break;
            case 0:
            default:
                doneIcon.setVisibility(GONE);
                coinText.setVisibility(GONE);
                descText.setVisibility(VISIBLE);
                descText.setText("+" + coinNum);
                stopAnim();
                break;
        }
    }

    public void setLifeCycle(LifecycleGroup lcg){
        // Adds a child group so the animation pauses and resumes with the host.
        lcg.addChild(new LifecycleGroup(){

            @Override
            public void onResume() {
                super.onResume();
                StepRewardView.this.getAnim().resume();
            }

            @Override
            public void onPause() {
                super.onPause();
                StepRewardView.this.getAnim().pause();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator once the view leaves the window.
        stopAnim();
    }

    public void startAnim(){
        ObjectAnimator anim = getAnim();
        if(! anim.isRunning()){
            anim.start();
        }
    }

    public void stopAnim(){
        ObjectAnimator anim = getAnim();
        if(anim.isRunning()){
            anim.cancel();
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    public ObjectAnimator getAnim() {
        if(anim == null) {
            // Moves the view up by dp2px(3) and back; each 600 ms pass reverses direction and
            // repeats until cancelled.
            anim = ObjectAnimator.ofFloat(this, "translationY", 0, -DensityUtil.dp2px(3));
            anim.setDuration(600);
            anim.setRepeatMode(ObjectAnimator.REVERSE);
            anim.setRepeatCount(ObjectAnimator.INFINITE);
        }
        return anim;
    }
}
