/*
 * Shows a list of company-scale choices in a panel over a dimmed backdrop and passes the tapped
 * choice to a caller-supplied callback. A static open method stores the callback in a static field
 * and starts the activity, with the preselected id and a copy of the list as extras. onCreate
 * binds the views and fills the adapter from those extras; once the panel is laid out, it slides
 * the panel in while compute darkens the root background in step with the scroll. Tapping the
 * blank area or pressing Back runs the reverse slide, and finish is called when that slide ends.
 * Tapping an item shows loading and hands the scale's id and details to the callback together with
 * this activity; the activity does not finish itself after submitting. Below API 19 both slides
 * are skipped.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.SelectedScaleAdapter;
import com.alvatia.witkey.mine.entity.EnterpriseEntity;
import com.alvatia.witkey.mine.logic.PersonLogic;
import com.alvatia.witkey.mine.session.Session;
import com.alvatia.witkey.mine.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出选择公司规模页面
 *
 */
public class SelectedScaleActivity extends MineBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private RelativeLayout mine_person_selected_scale_root = null;
    private LinearLayout mine_person_selected_scale_panel = null;
    private ScrollListView mine_person_selected_scale_list = null;
    private SelectedScaleAdapter adapter = null;
    /**
     * The adapter is built around this same list instance, so adding items here and then calling
     * notifyDataSetChanged is how new rows reach the list view.
     */
    private List<EnterpriseEntity.SuperWorkUserCompanyScale> datas = new ArrayList<>();
    /**
     * Static because a callback object cannot travel in Intent extras. Each open call overwrites
     * it, so only the most recently opened picker's callback is ever invoked.
     */
    private static Callback callback = null;

    /**
     * The list is copied into an ArrayList so that putExtra takes its Serializable overload, since
     * the List interface alone does not qualify. The id is read back in fill as the adapter's
     * selected id.
     */
    public static void open(Context context,int id,List<EnterpriseEntity.SuperWorkUserCompanyScale> datas,Callback callback){
        Intent intent = new Intent(context,SelectedScaleActivity.class);
        intent.putExtra("selected",id);
        ArrayList<EnterpriseEntity.SuperWorkUserCompanyScale> temp = new ArrayList<>();
        temp.addAll(datas);
        intent.putExtra("list",temp);
        SelectedScaleActivity.callback = callback;
        context.startActivity(intent);
    }

    /**
     * Passes no extras, so fill finds no list and uses -1 as the selected id, and the picker opens
     * with an empty list.
     */
    public static void open(Context context,Callback callback){
        Intent intent = new Intent(context,SelectedScaleActivity.class);
        SelectedScaleActivity.callback = callback;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*========================强制状态栏背景为透明 start=========================*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        /*========================强制状态栏背景为透明 end=========================*/
        setContentView(R.layout.activity_index_mine_person_selected_scale);
        //初始化控件
        init();
        //填充数据
        fill();
    }

    @Override
    protected String fillTitle() {
        return null;
    }

    private void init(){
        mine_person_selected_scale_list = (ScrollListView)findViewById(R.id.mine_person_selected_scale_list);
        mine_person_selected_scale_panel = (LinearLayout)findViewById(R.id.mine_person_selected_scale_panel);
        mine_person_selected_scale_root = (RelativeLayout)findViewById(R.id.mine_person_selected_scale_root);

        // The blank area outside the panel acts as a dismiss target.
        findViewById(R.id.mine_person_selected_scale_blank).setOnClickListener(this);
        mine_person_selected_scale_list.setOnItemClickListener(this);

        adapter = new SelectedScaleAdapter(this,datas);
        mine_person_selected_scale_list.setAdapter(adapter);
    }

    private void fill(){
        // -1 when the caller gave no selection.
        int id = getIntent().getIntExtra("selected", -1);
        ArrayList<EnterpriseEntity.SuperWorkUserCompanyScale> temp = (ArrayList<EnterpriseEntity.SuperWorkUserCompanyScale>)getIntent().getSerializableExtra("list");
        // open(Context, Callback) passes no list
        if (temp != null) {
            datas.addAll(temp);
        }
        adapter.setSelectId(id);
        adapter.notifyDataSetChanged();
        // Deferred until after layout because getPopOutAnimation reads the panel height when it
        // first builds the animator. Before layout that height is 0, which would give an animation
        // from 0 to 0.
        mine_person_selected_scale_panel.post(new Runnable() {
            @Override
            public void run() {
                executePopOutAnimation();
            }
        });
    }

    /**
     * Loads company info. Only on result code 0 with non-null scale info does it cache the entity
     * in Session and run fill again; any other result is ignored.
     */
    private void obtainDatas(){
        PersonLogic personLogic = new PersonLogic();
        personLogic.getCompanyInfo(this, new ZBJCallback<EnterpriseEntity>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if(zbjResponseData != null && zbjResponseData.getResultCode()==0){
                    // The cast assumes the payload returned by getData is an EnterpriseEntity.
                    EnterpriseEntity entity = (EnterpriseEntity)zbjResponseData.getResponseBSData().getData();
                    if(entity != null && entity.getScaleInfo() != null){
                        Session.setEnterprise(entity);
                        fill();
                    }
                }
            }
        });
    }

    /**
     * Does nothing when no callback is registered. Otherwise the loading indicator stays shown and
     * this activity stays open until something else ends them.
     */
    private void submit(EnterpriseEntity.SuperWorkUserCompanyScale entity){
        if(SelectedScaleActivity.callback != null){
            showLoading();
            callback.onSubmit(this,entity.getScaleId(),entity.getScaleDetails());
        }
    }

    private void update(EnterpriseEntity.SuperWorkUserCompanyScale entity){
    }

    private ObjectAnimator popInAnimation = null;
    /**
     * Built lazily once and then reused, so the height it captures is the panel height at the
     * first dismiss. The animator targets no property; each frame is applied by hand in the update
     * listener.
     */
    private ObjectAnimator getPopInAnimation(){
        if (popInAnimation == null) {
            // Scrolls from 0 to minus the height, which moves the panel content down by its full
            // height. For example, with a height of 400 it runs from 0 to -400.
            popInAnimation = ObjectAnimator.ofInt(mine_person_selected_scale_panel,"",0,-mine_person_selected_scale_panel.getHeight());
            popInAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Finishing waits for the slide to end, so the panel visibly leaves before the
                    // activity closes.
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
                    mine_person_selected_scale_panel.scrollTo(0, value);
                    // Fades the backdrop out as the panel moves away.
                    compute(value);
                }
            });
            popInAnimation.setDuration(300);
        }
        return popInAnimation;
    }

    private ObjectAnimator popOutAnimation = null;
    private ObjectAnimator getPopOutAnimation() {
        if (popOutAnimation == null) {
            // The reverse of the dismiss slide: from minus the height up to 0, where the panel
            // sits in its laid-out position.
            popOutAnimation = ObjectAnimator.ofInt(mine_person_selected_scale_panel,"",-mine_person_selected_scale_panel.getHeight(),0);
            popOutAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Puts the panel out of view before the first frame so it does not flash at
                    // its resting position.
                    mine_person_selected_scale_panel.scrollTo(0, -mine_person_selected_scale_panel.getHeight());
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
                    // Turns the panel visible on the first frame if it is not already shown.
                    if (!mine_person_selected_scale_panel.isShown())
                        mine_person_selected_scale_panel.setVisibility(View.VISIBLE);
                    int value = (int) animation.getAnimatedValue();
                    mine_person_selected_scale_panel.scrollTo(0, value);
                    compute(value);
                }
            });
            popOutAnimation.setDuration(300);
        }
        return popOutAnimation;
    }

    private void executePopOutAnimation() {
        // Below API 19 the panel and a fixed backdrop alpha of 180 are shown at once, with no
        // slide.
        if (Build.VERSION.SDK_INT < 19) {
            mine_person_selected_scale_panel.setVisibility(View.VISIBLE);
            mine_person_selected_scale_root.setBackgroundColor(Color.argb(180,0,0,0));
            return;
        }
        popOutAnimation = getPopOutAnimation();
        // Prevents a restart if this runs again, for example when fill is called a second time.
        if (!popOutAnimation.isStarted() && !popOutAnimation.isRunning())
            popOutAnimation.start();
    }

    private void executePopInAnimation() {
        // Below API 19 the activity closes immediately, with no slide.
        if (Build.VERSION.SDK_INT < 19) {
            finish();
            return;
        }
        popInAnimation = getPopInAnimation();
        popInAnimation.start();
    }

    /**
     * Maps the scroll offset to a backdrop alpha from 0 to 120. With a height of 400 and a value
     * of -100, the offset is 300, the progress is 0.75 and the alpha is 90. A value of 0 gives
     * 120, and -400 gives 0.
     */
    private void compute(int value){
        int offset = mine_person_selected_scale_panel.getHeight() - Math.abs(value);
        float process = (float)offset / (float)mine_person_selected_scale_panel.getHeight();
        int alpha = (int)(process * 120);
        mine_person_selected_scale_root.setBackgroundColor(Color.argb(alpha,0,0,0));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mine_person_selected_scale_blank) {
            executePopInAnimation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Disables the window transition so that only the panel slide is seen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Also suppresses the closing window transition, so the exit is only the slide that came
        // before it.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true keeps the default Back handling from finishing at once, so the slide-out
        // runs first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            executePopInAnimation();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the adapter returns the scale entity for each position.
        submit((EnterpriseEntity.SuperWorkUserCompanyScale)parent.getItemAtPosition(position));
    }

    /**
     * Receives the picking activity, so the implementer decides when that activity ends.
     */
    public interface Callback{
        public void onSubmit(Activity context,int id,String name);
    }
}
