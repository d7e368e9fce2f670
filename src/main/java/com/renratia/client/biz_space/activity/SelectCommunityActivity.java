/*
 * Shows the caller's list of spaces in a panel that slides into view over a dimmed background, and
 * reports the tapped entry through a callback. open packs the list and the selected id into the
 * Intent and keeps the callback in a static field. onCreate wires the views, fills the adapter
 * from those extras, and posts the slide-in so it runs once the panel has been laid out. Tapping
 * an entry, tapping the blank area or pressing back plays the reverse slide, and the activity
 * finishes when that slide ends. Both slides move the panel's scroll offset and the background
 * alpha together through compute; below KitKat the panel simply appears and closing finishes at
 * once.
 */
package com.renratia.client.biz_space.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.NotMoveListView;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.adapter.SelectCommunityAdapter;
import com.renratia.client.biz_space.entity.UserJoinSpaceInfoDto;

import java.util.ArrayList;
import java.util.List;

public class SelectCommunityActivity extends ZbjBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * compute changes this root's background colour to dim everything behind the panel.
     */
    private RelativeLayout bundle_space_index_space_community_select_root = null;
    /**
     * The panel's content is scrolled by both animations, and its height sets how far they move.
     */
    private LinearLayout bundle_space_index_space_community_select_panel = null;
    private NotMoveListView bundle_space_index_space_community_select_list = null;

    private SelectCommunityAdapter adapter = null;
    /**
     * The adapter is given this same list object, so fill only has to add to it and notify.
     */
    private List<UserJoinSpaceInfoDto> datas = new ArrayList<>();

    /**
     * Both animators are built on first use by their getters and reused after that, so the panel
     * height they use is the one read on that first call.
     */
    private ObjectAnimator popOutAnimation = null;
    private ObjectAnimator popInAnimation = null;

    /**
     * Static so that open can hand the callback to the instance the system creates. Each call to
     * open replaces it, and it is not cleared when the activity finishes.
     */
    private static Callback callback = null;

    public interface Callback {
        void onSubmit(UserJoinSpaceInfoDto model);
    }

    /**
     * The list is copied into an ArrayList so it can travel as a Serializable extra, which means
     * its elements must be serializable too. A null list fails at addAll before anything starts.
     */
    public static void open(Context context, int selectedSpaceId, List<UserJoinSpaceInfoDto> list, Callback back) {
        Intent in = new Intent(context, SelectCommunityActivity.class);
        in.putExtra("selected", selectedSpaceId);
        ArrayList<UserJoinSpaceInfoDto> arr = new ArrayList<>();
        arr.addAll(list);
        in.putExtra("list", arr);
        callback = back;
        context.startActivity(in);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw beneath the status bar so the dim background can cover it too.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.bundle_space_index_space_community_select);
        // init must run first because fill uses the adapter that init creates.
        init();
        fill();
    }

    private void init() {
        bundle_space_index_space_community_select_list = (NotMoveListView) findViewById(R.id.bundle_space_index_space_community_select_list);
        bundle_space_index_space_community_select_panel = (LinearLayout) findViewById(R.id.bundle_space_index_space_community_select_panel);
        bundle_space_index_space_community_select_root = (RelativeLayout) findViewById(R.id.bundle_space_index_space_community_select_root);
        findViewById(R.id.bundle_space_index_space_community_select_blank).setOnClickListener(this);
        bundle_space_index_space_community_select_list.setOnItemClickListener(this);

        adapter = new SelectCommunityAdapter(this, datas);
        bundle_space_index_space_community_select_list.setAdapter(adapter);
    }

    private void fill() {
        // Falls back to -1 when the extra is absent.
        int selectedId = getIntent().getIntExtra("selected", -1);
        // The extra is set only by open; launching the activity any other way leaves it null, and
        // addAll below then throws.
        ArrayList<UserJoinSpaceInfoDto> list = (ArrayList<UserJoinSpaceInfoDto>) getIntent().getSerializableExtra("list");
        datas.addAll(list);
        adapter.setspaceId(selectedId);
        adapter.notifyDataSetChanged();
        // Posted because getHeight is still 0 before layout, which would build the animator with a
        // 0-to-0 range and the panel would never slide.
        bundle_space_index_space_community_select_panel.post(new Runnable() {
            @Override
            public void run() {
                executePopOutAnimation();
            }
        });
    }

    private void submit(UserJoinSpaceInfoDto model) {
        if (callback != null) {
            callback.onSubmit(model);
        }
        executePopInAnimation();
    }

    private ObjectAnimator getPopInAnimation() {
        if (popInAnimation == null) {
            // Runs from 0 to minus the panel height, and the update listener applies each value.
            // With a 600 px panel the values go 0 to -600 and compute fades the alpha from 120 to
            // 0.
            popInAnimation = ObjectAnimator.ofInt(bundle_space_index_space_community_select_panel, "", new int[]{0, -bundle_space_index_space_community_select_panel.getHeight()});

            popInAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Finishing here makes every animated close wait until the slide has
                    // completed.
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
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    bundle_space_index_space_community_select_panel.scrollTo(0, value);
                    compute(value);
                }
            });
            popInAnimation.setDuration(300);
        }
        return popInAnimation;
    }

    private ObjectAnimator getPopOutAnimation() {
        if (popOutAnimation == null) {
            // This is the reverse of the pop-in range: minus the panel height to 0, so the dim
            // grows from alpha 0 to 120.
            popOutAnimation = ObjectAnimator.ofInt(bundle_space_index_space_community_select_panel, "", new int[]{-bundle_space_index_space_community_select_panel.getHeight(), 0});

            popOutAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Moves the panel straight to the hidden offset so no frame shows it at rest
                    // before the slide begins.
                    bundle_space_index_space_community_select_panel.scrollTo(0, -bundle_space_index_space_community_select_panel.getHeight());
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
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The panel is made visible on the first frame, after the offset has already
                    // hidden its content.
                    if (!bundle_space_index_space_community_select_panel.isShown()) {
                        bundle_space_index_space_community_select_panel.setVisibility(View.VISIBLE);
                    }
                    int value = (int) animation.getAnimatedValue();
                    bundle_space_index_space_community_select_panel.scrollTo(0, value);
                    compute(value);
                }
            });
            popOutAnimation.setDuration(300);
        }
        return popOutAnimation;
    }

    private void executePopOutAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popOutAnimation = getPopOutAnimation();
            // Keeps a second call from restarting a slide that is already under way.
            if (!popOutAnimation.isStarted() && !popOutAnimation.isRunning()) {
                popOutAnimation.start();
            }
        } else {
            // Without the animation, the panel shows at once over a fixed darker dim of alpha 180
            // instead of the animated maximum of 120.
            bundle_space_index_space_community_select_panel.setVisibility(View.VISIBLE);
            bundle_space_index_space_community_select_root.setBackgroundColor(Color.argb(180, 0, 0, 0));
        }
    }

    private void executePopInAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popInAnimation = getPopInAnimation();
            // This has no started-or-running guard, unlike the pop-out path.
            popInAnimation.start();
        } else {
            finish();
        }
    }

    private void compute(int value) {
        // Alpha is (height − |value|) / height × 120. With height 600, value 0 gives 120, -300
        // gives 60 and -600 gives 0. A height of 0 gives NaN, which the int cast turns into 0.
        bundle_space_index_space_community_select_root.setBackgroundColor(Color.argb((int) ((float) (bundle_space_index_space_community_select_panel.getHeight() - Math.abs(value)) / (float) bundle_space_index_space_community_select_panel.getHeight() * 120), 0, 0, 0));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bundle_space_index_space_community_select_blank) {
            executePopInAnimation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turning off the system window transitions here and in finish leaves the panel slide as
        // the only visible motion.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed on key-up so the panel slides away before finish instead of the
        // activity closing immediately.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            executePopInAnimation();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each entry is the object the adapter returns for that position; submit delivers it to
        // the callback and then starts the close.
        submit((UserJoinSpaceInfoDto) parent.getItemAtPosition(position));
    }
}
