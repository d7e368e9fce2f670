/*
 * Draws the pull-up footer of a list: a hint text, a loading spinner and an optional pull hint
 * with an arrow, chosen by one of four integer states. setState and setMessage both go through
 * updateState, which picks one of two display modes. With no message it shows the plain hint
 * strings or the spinner; with a message it hands off to changeState, which shows the message
 * beside an arrow that rotates up and back. Both paths store the new state in the shared state
 * field, which changeState reads first to decide on arrow animations. collapse, expand and the
 * bottom-margin methods resize footerContent through its layout params.
 */
package com.alvatia.af;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.widget.LoadingView;

import io.rong.imkit.R;

public class XListViewFooter extends LinearLayout {

    private Context context;
    private ImageView pullArrow;
    private RelativeLayout pullHint;
    private TextView pullText;

    private View footerContent;
    private TextView hintView;
    private LoadingView progressBar;
    /**
     * Starts at STATE_NORMAL, so a first setState(STATE_NORMAL) returns early and leaves the views
     * as inflated.
     */
    private int state = 0;
    private Animation rotateUpAnim;
    private Animation rotateDownAnim;

    /**
     * Null or empty selects the plain-hint mode in updateState; any other text selects
     * changeState.
     */
    private String message;

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;
    public final static int STATE_MORE = 3;

    public XListViewFooter(Context context) {
        super(context);
        init(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * A repeated state is ignored unless forceUpdate is set, which lets setMessage redraw the
     * current state.
     */
    private void updateState(int state, boolean forceUpdate) {
        if (state == this.state && !forceUpdate) {
            return;
        }

        if(!TextUtils.isEmpty(message)){
            changeState(state);
        }else{
            // Both views are hidden and the spinner stopped first, so each case below only turns
            // on what it needs and leaving LOADING always stops the animation.
            hintView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.stop();
            hintView.setVisibility(View.INVISIBLE);
            switch (state) {
                case STATE_NORMAL:
                    hintView.setVisibility(View.VISIBLE);
                    hintView.setText(R.string.xlistview_footer_hint_normal);
                    break;
                case STATE_READY:
                    hintView.setVisibility(View.VISIBLE);
                    hintView.setText(R.string.xlistview_footer_hint_ready);
                    break;
                case STATE_LOADING:
                    progressBar.start();
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                // In this mode STATE_MORE shows the same string as STATE_NORMAL.
                case STATE_MORE:
                    hintView.setVisibility(View.VISIBLE);
                    hintView.setText(R.string.xlistview_footer_hint_normal);
                    break;
            }

            // Stored only in this branch because changeState stores the state itself.
            this.state = state;
        }
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with no parent, so its layout params are set after addView to fill the width
        // and wrap the height.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        footerContent = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = (LoadingView) moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
        pullText = (TextView) moreView.findViewById(R.id.demand_footer_pull_text);
        pullArrow = (ImageView) moreView.findViewById(R.id.demand_footer_pull_arrow);
        pullHint = (RelativeLayout) moreView.findViewById(R.id.demand_footer_pull_hint);

        pullArrow.setMinimumWidth(70);
        pullArrow.setMinimumHeight(50);

        // Turns the arrow about its own centre from 0 to -180 degrees in 250 ms; fillAfter keeps
        // it pointing up after the animation ends until rotateDownAnim turns it back.
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setDuration(250);
        rotateUpAnim.setFillAfter(true);

        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setDuration(250);
        rotateDownAnim.setFillAfter(true);
    }

    /** 有提示文字时按状态切换上拉提示 */
    private void changeState(int state) {
        // this.state still holds the previous state here and is overwritten only at the end, so
        // each case can compare old and new.
        switch (state) {
            case STATE_READY: {
                // The arrow flips up only when coming from NORMAL; entering READY from LOADING or
                // MORE changes nothing on screen.
                if (this.state != STATE_READY) {
                    if (this.state == STATE_NORMAL) {
                        hintView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        progressBar.stop();
                        pullHint.setVisibility(View.VISIBLE);

                        pullArrow.clearAnimation();
                        pullArrow.startAnimation(rotateUpAnim);
                    }
                }
            }
                break;
            case STATE_LOADING: {
                hintView.setVisibility(View.GONE);
                progressBar.start();
                progressBar.setVisibility(View.VISIBLE);
                pullHint.setVisibility(View.GONE);

                // Clearing drops the fill-after rotation, so the arrow is back at 0 degrees when
                // it is shown again.
                pullArrow.clearAnimation();
            }
                break;
            case STATE_MORE: {
                if (this.state == STATE_LOADING) {
                    pullArrow.clearAnimation();
                }

                hintView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                progressBar.stop();
                pullHint.setVisibility(View.GONE);
            }
                break;
            // Coming from READY the arrow turns back down. pullText is set only in this case, so a
            // new message appears only once the footer is in or enters NORMAL.
            case STATE_NORMAL: {
                if (this.state == STATE_READY) {
                    pullArrow.startAnimation(rotateDownAnim);
                }

                hintView.setVisibility(View.GONE);

                progressBar.setVisibility(View.GONE);
                progressBar.stop();

                pullText.setText(message);
                pullHint.setVisibility(View.VISIBLE);
            }
                break;
            // An unknown state hides everything and is still stored below.
            default:
                hintView.setVisibility(View.GONE);

                progressBar.setVisibility(View.GONE);
                progressBar.stop();

                pullHint.setVisibility(View.GONE);
                break;
        }

        this.state = state;
    }

    public void setState(int state) {
        updateState(state, false);
    }

    /**
     * Forces a redraw of the current state, so switching between empty and non-empty text changes
     * the mode at once.
     */
    public void setMessage(String message) {
        this.message = message;
        updateState(this.state, true);
    }

    /**
     * Height 0 hides the content area; expand restores WRAP_CONTENT.
     */
    public void collapse() {
        LayoutParams lp = (LayoutParams) footerContent.getLayoutParams();
        lp.height = 0;
        footerContent.setLayoutParams(lp);
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored and the old margin stays; zero is applied.
        if (height < 0)
            return;
        LayoutParams lp = (LayoutParams) footerContent.getLayoutParams();

        lp.bottomMargin = height;
        footerContent.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) footerContent.getLayoutParams();

        return lp.bottomMargin;
    }

    public void expand() {
        LayoutParams lp = (LayoutParams) footerContent.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        footerContent.setLayoutParams(lp);
    }

}
