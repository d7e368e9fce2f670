/*
 * Shows a two-option sex picker in a panel over a dimmed backdrop, saves the chosen value to the
 * server, and then reports it to a callback held in a static field. open stores the callback and
 * passes the current id; onCreate reads that id, binds the views and, after layout, slides the
 * panel in while compute darkens the backdrop. Tapping man or woman calls update with 1 or 2 and a
 * label. When the request returns a response, success goes to the callback and failure is shown as
 * a toast, and the activity finishes in both cases; a null response only hides loading. Tapping
 * the blank area or pressing Back slides the panel out and finishes when the slide ends.
 */
package com.alvatia.witkey.mine.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.utils.ToastUtils;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.SuperworkSetAccountEntity;
import com.alvatia.witkey.mine.logic.PersonLogic;

/**
 * 弹出选择性别页面
 */
public class SelectedSexActivity extends MineBaseActivity implements View.OnClickListener {

    private LinearLayout mine_person_selected_sex_panel = null;
    private RelativeLayout mine_person_selected_sex_root = null;
    private TextView mine_person_selected_sex_man = null;
    private TextView mine_person_selected_sex_woman = null;
    /**
     * 0 when the caller passed no id.
     */
    private int selected = 0;

    /**
     * Static because it cannot be put in the Intent. A later open call replaces it for any
     * instance still showing.
     */
    private static Callback callback = null;

    public static void open(Context context, int id, Callback callback) {
        Intent intent = new Intent(context, SelectedSexActivity.class);
        intent.putExtra("selected", id);
        SelectedSexActivity.callback = callback;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*========================强制状态栏背景为透明 start=========================*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        /*========================强制状态栏背景为透明 end=========================*/
        setContentView(R.layout.activity_index_mine_person_selected_sex);
        selected = getIntent().getIntExtra("selected", 0);
        init();
        selectedItem(selected);
        // Posted so that the panel has its measured height before the animator captures it.
        mine_person_selected_sex_panel.post(new Runnable() {
            @Override
            public void run() {
                executePopOutAnimation();
            }
        });
    }

    @Override
    protected String fillTitle() {
        return null;
    }

    private void init() {
        mine_person_selected_sex_panel = (LinearLayout) findViewById(R.id.mine_person_selected_sex_panel);
        mine_person_selected_sex_root = (RelativeLayout) findViewById(R.id.mine_person_selected_sex_root);
        mine_person_selected_sex_man = (TextView) findViewById(R.id.mine_person_selected_sex_man);
        mine_person_selected_sex_woman = (TextView) findViewById(R.id.mine_person_selected_sex_woman);

        mine_person_selected_sex_man.setOnClickListener(this);
        mine_person_selected_sex_woman.setOnClickListener(this);
        findViewById(R.id.mine_person_selected_sex_blank).setOnClickListener(this);
    }

    private void selectedItem(int id) {
    }

    /**
     * Reads the choice from enabled state: a disabled man view means 1, and anything else means 2.
     * It does nothing without a callback.
     */
    private void submit() {
        if (SelectedSexActivity.callback != null) {
            if (!mine_person_selected_sex_man.isEnabled()) {
                update(1, "男");
            } else {
                update(2, "女");
            }
        }
    }

    /**
     * type and label are final because the anonymous response callback uses them. The content is
     * the type as text, so 1 becomes "1".
     */
    private void update(final int type, final String label) {
        SuperworkSetAccountEntity.Request request = new SuperworkSetAccountEntity.Request();
        request.setPosition((byte) 3);
        request.setContent("" + type);
        showLoading();
        PersonLogic personLogic = new PersonLogic();
        personLogic.updateUserInfo(this, request, new ZBJCallback<SuperworkSetAccountEntity>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData != null) {
                    // The callback runs only on result code 0. Any other code shows the server's
                    // error message.
                    if (zbjResponseData.getResultCode() == 0) {
                        if (callback != null) {
                            callback.onCallback(SelectedSexActivity.this, type, label);
                        }
                    } else {
                        ToastUtils.show(SelectedSexActivity.this, zbjResponseData.getResponseBSData().getErrMsg());
                    }
                    // Finishes after success or error alike, and finish also hides the loading
                    // indicator.
                    finish();
                } else {
                    // A null response leaves the picker open with loading hidden, so another
                    // choice can be tapped.
                    hideLoading();
                }
            }
        });
    }

    private ObjectAnimator popInAnimation = null;

    /**
     * Created once, using the panel height at the first dismiss. Frames are applied through
     * scrollTo in the update listener rather than through a property.
     */
    private ObjectAnimator getPopInAnimation() {
        if (popInAnimation == null) {
            // Slides the content down by its own height. For example, a height of 300 gives values
            // from 0 to -300.
            popInAnimation = ObjectAnimator.ofInt(mine_person_selected_sex_panel, "", 0, -mine_person_selected_sex_panel.getHeight());
            popInAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The activity closes only once the panel has fully left.
                    finish();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            popInAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    mine_person_selected_sex_panel.scrollTo(0, value);
                    compute(value);
                }
            });
            popInAnimation.setDuration(300);
        }
        return popInAnimation;
    }

    private ObjectAnimator popOutAnimation = null;

    /**
     * Runs from minus the height to 0, bringing the panel up into place while the backdrop
     * darkens.
     */
    private ObjectAnimator getPopOutAnimation() {
        if (popOutAnimation == null) {
            popOutAnimation = ObjectAnimator.ofInt(mine_person_selected_sex_panel, "", -mine_person_selected_sex_panel.getHeight(), 0);
            popOutAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Moves the panel out of view before the first frame is drawn.
                    mine_person_selected_sex_panel.scrollTo(0, -mine_person_selected_sex_panel.getHeight());
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            popOutAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Makes the panel visible on the first frame if it is not yet shown.
                    if (!mine_person_selected_sex_panel.isShown())
                        mine_person_selected_sex_panel.setVisibility(View.VISIBLE);
                    int value = (int) animation.getAnimatedValue();
                    mine_person_selected_sex_panel.scrollTo(0, value);
                    compute(value);
                }
            });
            popOutAnimation.setDuration(300);
        }
        return popOutAnimation;
    }

    private void executePopOutAnimation() {
        // Below API 19 there is no slide: the panel appears at once over a fixed backdrop alpha of
        // 180.
        if (Build.VERSION.SDK_INT < 19) {
            mine_person_selected_sex_panel.setVisibility(View.VISIBLE);
            mine_person_selected_sex_root.setBackgroundColor(Color.argb(180, 0, 0, 0));
            return;
        }
        popOutAnimation = getPopOutAnimation();
        // Skips the call while the animator is already started or running.
        if (!popOutAnimation.isStarted() && !popOutAnimation.isRunning()) popOutAnimation.start();
    }

    private void executePopInAnimation() {
        if (Build.VERSION.SDK_INT < 19) {
            SelectedSexActivity.this.finish();
            return;
        }
        popInAnimation = getPopInAnimation();
        popInAnimation.start();
    }

    /**
     * Converts the scroll value into a backdrop alpha from 0 to 120. With a height of 300 and a
     * value of -150, the offset is 150, the progress is 0.5 and the alpha is 60.
     */
    private void compute(int value) {
        int offset = mine_person_selected_sex_panel.getHeight() - Math.abs(value);
        float process = (float) offset / (float) mine_person_selected_sex_panel.getHeight();
        int alpha = (int) (process * 120);
        mine_person_selected_sex_root.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mine_person_selected_sex_blank) {
            executePopInAnimation();
        } else if (id == R.id.mine_person_selected_sex_woman) {
            // Picking an option saves straight away; there is no separate confirm step.
            update(2, "女");
        } else if (id == R.id.mine_person_selected_sex_man) {
            update(1, "男");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A zero transition leaves the panel slide as the only entrance effect.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        // Hides the loading shown by update, since finish is also reached from the response
        // callback while it is still displayed.
        hideLoading();
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes Back so that the panel slides out before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            executePopInAnimation();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The implementer receives the sex id (1 or 2), its label, and this activity.
     */
    public interface Callback {
        public void onCallback(Activity context, int id, String label);
    }
}
