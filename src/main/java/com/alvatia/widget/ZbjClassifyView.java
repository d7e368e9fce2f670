/*
 * Extends ClassifyView with a folder dialog whose content holds an editable title and a
 * hand-and-arrow guide animation. getSubContent inflates that content and wires the title
 * listeners, and createSubDialog builds a dimmed, untitled panel dialog. The animation methods use
 * views found in getSubContent, so it must run before doGuidAnim or finishAnim. The delete icon
 * appears only after the user taps a non-empty title, and pressing Done posts the new title on the
 * default EventBus. The first sizeable downward scroll of the sub list stops the guide.
 */
package com.alvatia.widget;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.lib.ClassifyView;
import com.telnoren.platform.event.FolderTitleChangeEvent;
import com.alvatia.witkey.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZbjClassifyView extends ClassifyView {

    /**
     * Set when the user taps a non-empty title; after that, edits keep the delete icon visible
     * until setClickedTitle clears the flag.
     */
    private boolean isClickedTitle = false;

    private EditText mTitleEditText;
    private ImageView mDelImage;
    private LinearLayout mTitleWrapper;
    private ImageView mArrow;
    private ImageView mHand;
    private ObjectAnimator animator;
    /**
     * Latches true after the first qualifying scroll, so the scroll listener calls finishAnim only
     * once; nothing here resets it.
     */
    private boolean isScrolledSubRecycler = false;

    public ZbjClassifyView(Context context) {
        this(context, null);
    }

    public ZbjClassifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZbjClassifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSubRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a single scroll step with dy above 10 px counts. Small jitters and upward
                // scrolls, where dy is negative, leave the guide running.
                if (!isScrolledSubRecycler && dy > 10) {
                    finishAnim();
                    isScrolledSubRecycler = true;
                }
            }
        });
        getMainRecyclerView().setNestedScrollingEnabled(false);
    }

    @Override
    protected Dialog createSubDialog() {
        Dialog dialog = new ModuleFolderDialog(getContext(), this);
        // Window.requestFeature must be called before content is added, so these window settings
        // come right after construction.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().type = (WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        return dialog;
    }

    @Override
    protected View getSubContent() {
        // Inflated without a parent, so the layout params on the layout file's root are not
        // applied here.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_module_folder_layout, null);
        mTitleWrapper = (LinearLayout) rootView.findViewById(R.id.item_bench_channel_dialog_title_wrapper);
        mTitleEditText = (EditText) rootView.findViewById(R.id.item_bench_channel_dialog_title);
        mDelImage = (ImageView) rootView.findViewById(R.id.item_bench_channel_dialog_title_delete_img);
        mArrow = (ImageView) rootView.findViewById(R.id.business__module_guide_arrow);
        mHand = (ImageView) rootView.findViewById(R.id.business_module_guide_hand);
        setListener();
        return rootView;
    }

    private void setListener() {
        // Clearing the text triggers the empty branch of afterTextChanged, which hides this icon
        // and shows the keyboard.
        mDelImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTitleEditText.setText("");
            }
        });
        // Tapping the wrapper also moves the caret to the end. Both tap handlers show the delete
        // icon only for a non-empty title.
        mTitleWrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTitleEditText.setCursorVisible(true);
                if (!TextUtils.isEmpty(mTitleEditText.getText().toString())) {
                    mDelImage.setVisibility(VISIBLE);
                    mTitleEditText.setSelection(mTitleEditText.getText().toString().length());
                    isClickedTitle = true;
                }
            }
        });
        mTitleEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTitleEditText.setCursorVisible(true);
                if (!TextUtils.isEmpty(mTitleEditText.getText().toString())) {
                    mDelImage.setVisibility(VISIBLE);
                    isClickedTitle = true;
                }
            }
        });
        mTitleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, deleting the last character refocuses the field, puts the caret at
                // 0 and shows the keyboard; typing again shows the icon only if isClickedTitle is
                // set.
                if (TextUtils.isEmpty(mTitleEditText.getText().toString())) {
                    mDelImage.setVisibility(GONE);
                    mTitleEditText.requestFocus();
                    mTitleEditText.setCursorVisible(true);
                    mTitleEditText.setSelection(0);
                    showKeyboard(mTitleEditText);
                } else if (isClickedTitle) {
                    mDelImage.setVisibility(VISIBLE);
                } else {
                    mDelImage.setVisibility(GONE);
                }
            }
        });
        mTitleEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_DONE is consumed; any other action returns false and is left to
                // default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        FolderTitleChangeEvent folderTitleChangeEvent = new FolderTitleChangeEvent();
                        folderTitleChangeEvent.setChangedTitle(mTitleEditText.getText().toString());
                        // Subscribers receive the raw text, which may be empty.
                        EventBus.getDefault().post(folderTitleChangeEvent);
                        hidKeyboard(mTitleEditText);
                        mTitleEditText.setCursorVisible(false);
                        mDelImage.setVisibility(GONE);
                        return true;
                }
                return false;
            }
        });

    }

    @Override
    protected View chooseTarget(View dragged, List<View> potentials, int x, int y) {
        return super.chooseTarget(dragged, potentials, x, y);
    }

    public EditText getmTitleEditText() {
        return mTitleEditText;
    }

    public ImageView getmDelImage() {
        return mDelImage;
    }

    private void showKeyboard(EditText v) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    private void hidKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Lets callers clear the tap state so later edits hide the delete icon again.
     */
    public void setClickedTitle(boolean clickedTitle) {
        isClickedTitle = clickedTitle;
    }

    public void doGuidAnim() {
        mHand.setVisibility(VISIBLE);
        mArrow.setVisibility(VISIBLE);
        // The animator is built once and reused, so later calls just start it again.
        if (animator == null) {
            // Moves the hand from its current translationY to -120 px over 1200 ms, then jumps
            // back and repeats until finishAnim cancels it.
            animator = ObjectAnimator.ofFloat(mHand, "translationY", -120);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(1200);
        }
        animator.start();
    }

    public void finishAnim() {
        if (animator != null)
            animator.cancel();
        mHand.setVisibility(GONE);
        // The arrow becomes INVISIBLE and keeps its layout space, while the hand is GONE.
        mArrow.setVisibility(INVISIBLE);
    }
}
