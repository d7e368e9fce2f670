/*
 * Builds one question card for an order follow-up form: a title, the question's answers as
 * selectable text items two per row, and an input box that appears when the chosen answer allows
 * input. Callers run buildView once with the question, then read the choice through getAnswerInfo.
 * A click on an item does three things: it puts the item's answer in its tag, restyles every item
 * through onClickTvList (which also makes that tag the current answer), and redraws the input
 * area. Text typed in either input box is kept in edString. A question whose single answer allows
 * input shows only a text box, with no items.
 */
package com.alvatia.model.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.app.order.FollowOrderYesActivity;
import com.alvatia.app.order.SecondOrderRecordActivity;
import com.alvatia.model.grab.OrderAnswerArray;
import com.alvatia.model.grab.OrderQuestionArray;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class FollowUserTwoAnswersView extends LinearLayout {
    private Context context;
    private TextView title;           //信息提示
    private RelativeLayout inputLayout;//可输入
    private ImageView frontImage;     //输入框前面的图片
    private EditText input;           //输入框
    private int defaultInputType;     //输入框默认输入类型
    private LinearLayout contentLayout;
    /**
     * Starts as an empty answer object, so getAnswerInfo has something to read before any
     * selection. It is replaced by the tag of the clicked item, or by the sole answer in the
     * single-input case.
     */
    private OrderAnswerArray currentAnswers = new OrderAnswerArray();
    /**
     * Holds both items of every row, including the hidden second item of an odd-count last row, so
     * onClickTvList can reset every one of them.
     */
    private ArrayList<TextView> tvList = new ArrayList<TextView>();
    private OrderQuestionArray questions;
    private LinearLayout view;
    private View lineView;
    /**
     * Last text seen in whichever input box is active. It stays null until the user types.
     */
    private String edString;

    public FollowUserTwoAnswersView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FollowUserTwoAnswersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 构造view, 默认答案全是两个答案一行
     *
     * @param orderQuestionArray
     * @param isLast
     */
    public FollowUserTwoAnswersView buildView(OrderQuestionArray orderQuestionArray, boolean isLast) {
        // The question is kept for getAnswerInfo. With a null question nothing is drawn and the
        // view comes back unchanged.
        questions = orderQuestionArray;
        int answerSize = 0;
        if (questions != null) {
            List<OrderAnswerArray> answerArraies = questions.getAnswers();
            if (answerArraies == null) {
                answerSize = 0;
            } else {
                answerSize = answerArraies.size();
            }
            title.setText(questions.getTitle());
            // get(0) is reached only when the size is 1, so a null answer list, counted as size 0,
            // is never dereferenced here.
            if (answerSize == 1 && answerArraies.get(0).isAllowInput()) {
                //只有一个答案，并且有输入框
                LinearLayout tempLayout = (LinearLayout) LayoutInflater.from(
                        getContext()).inflate(R.layout.follow_order_record_input_content_layout,
                        null);
                contentLayout.addView(tempLayout);
                final EditText editText = (EditText) tempLayout.findViewById(R.id.followEd);
                editText.setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_2));
                editText.setHint(answerArraies.get(0).getAllowInputNote());
                editText.setVisibility(VISIBLE);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        edString = editText.getText().toString();
                    }
                });
                // This branch has no item to click, so its only answer becomes the current one at
                // once.
                currentAnswers = answerArraies.get(0);  //默认值
            } else {
                OrderAnswerArray answerTemp;
                // Each even index starts a row holding answers i and i+1. For example, with 5
                // answers rows begin at 0, 2 and 4, separators go before the rows at 2 and 4, and
                // the row at 4 hides its second item because hasNext(4) is false.
                for (int i = 0; i < answerSize; i++) {
                    answerTemp = answerArraies.get(i);
                    if (i % 2 == 0) {
                        //分割线
                        if (i > 1) {
                            View split01View = View.inflate(getContext(),
                                    R.layout.split01_view, null);
                            contentLayout.addView(split01View);
                        }
                        LinearLayout tempLayout = (LinearLayout) LayoutInflater
                                .from(getContext())
                                .inflate(
                                        R.layout.follow_order_record_two_answers_content_layout,
                                        null);
                        contentLayout.addView(tempLayout);
                        final TextView item1 = (TextView) tempLayout
                                .findViewById(R.id.item1);
                        tvList.add(item1);
                        item1.setText(answerTemp.getAnswerMessage());
                        // answerTemp is reassigned on every pass, so the listener needs its own
                        // final copy of this pass's answer.
                        final OrderAnswerArray finalAnswerTemp = answerTemp;
                        item1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tag must be set before onClickTvList, because that method
                                // reads it back as the current answer.
                                item1.setTag(finalAnswerTemp);
                                drawInputArea(finalAnswerTemp); //刷新输入框
                                onClickTvList(tvList, item1);
                                // Only these two host activities get the setTvOkBackground
                                // callback; any other context gets none.
                                if (context instanceof FollowOrderYesActivity) {
                                    ((FollowOrderYesActivity) context).setTvOkBackground();
                                }
                                if (context instanceof SecondOrderRecordActivity) {
                                    ((SecondOrderRecordActivity) context).setTvOkBackground();
                                }
                            }
                        });
                        final TextView item2 = (TextView) tempLayout
                                .findViewById(R.id.item2);
                        tvList.add(item2);
                        if (!hasNext(i, answerArraies)) {
                            // The hidden placeholder stays in tvList, so later selection resets
                            // still restyle it.
                            item2.setVisibility(View.INVISIBLE);
                        } else {
                            item2.setVisibility(View.VISIBLE);
                            final OrderAnswerArray finalAnswerNext = answerArraies
                                    .get(i + 1);
                            item2.setText(finalAnswerNext.getAnswerMessage());
                            // An answer with exactly this text is selected at build time, through
                            // the same steps as a click but without the activity callback.
                            if ("初创期".equals(finalAnswerNext.getAnswerMessage())) {
                                item2.setTag(finalAnswerNext);
                                drawInputArea(finalAnswerNext); //刷新输入框
                                onClickTvList(tvList, item2);
                            }

                            item2.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    item2.setTag(finalAnswerNext);
                                    drawInputArea(finalAnswerNext); //刷新输入框
                                    onClickTvList(tvList, item2);
                                    if (context instanceof FollowOrderYesActivity) {
                                        ((FollowOrderYesActivity) context).setTvOkBackground();
                                    }
                                    if (context instanceof SecondOrderRecordActivity) {
                                        ((SecondOrderRecordActivity) context).setTvOkBackground();
                                    }

                                }
                            });
                        }

                    }

                }
            }

            // The bottom line view stays visible only for the last question.
            if (!isLast) {
                lineView.setVisibility(GONE);
            }
        }

        // Returns this view so the call can be chained.
        return this;


    }

    /**
     * 是否到结尾
     *
     * @param i             当前索引
     * @param answerArraies
     * @return
     */
    private boolean hasNext(int i, List<OrderAnswerArray> answerArraies) {
        // True when index i+1 exists. With 5 answers, i=3 gives 3<4, true, and i=4 gives 4<4,
        // false.
        return i < (answerArraies.size() - 1);
    }

    /**
     * 钱用特殊图标表示
     *
     * @param answerArray
     * @return
     */
    private int getDisplaySymbol(OrderAnswerArray answerArray) {
        // Returns -1 when no icon applies, which drawInputArea turns into a null drawable. Answer
        // id 24 also switches the input to decimal numbers; any other answer restores the input
        // type captured in initView.
        int symbolId = -1;
        if (answerArray != null && answerArray.getAnswerId() == 24) {
            symbolId = R.drawable.icon_money;
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            input.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(9)
            });
        } else {
            input.setInputType(defaultInputType);
        }

        return symbolId;
    }

    /**
     * 刷新输入框
     *
     * @param answerArray
     */
    private void drawInputArea(OrderAnswerArray answerArray) {
        // A null answer leaves the input area exactly as it was.
        if (answerArray != null) {
            if (answerArray.isAllowInput()) {
                inputLayout.setVisibility(VISIBLE);
                int resId = getDisplaySymbol(answerArray);
                Drawable dra = resId == -1 ? null : getResources().getDrawable(
                        resId);
                frontImage.setImageDrawable(dra);
                // Html.fromHtml renders the leading asterisk in red ahead of the answer's own
                // input note.
                input.setHint(Html.fromHtml("<font color='red'>*</font>" + answerArray.getAllowInputNote()));
                input.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(30)
                });
                // Every edit stores the current text and lets a matching host activity update
                // through setTvOkBackground.
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        edString = input.getText().toString();
                        if (context instanceof FollowOrderYesActivity) {
                            ((FollowOrderYesActivity) context).setTvOkBackground();
                        }
                        if (context instanceof SecondOrderRecordActivity) {
                            ((SecondOrderRecordActivity) context).setTvOkBackground();
                        }

                    }
                });
            } else {
                // Hiding the box does not clear edString, but getAnswerInfo ignores that text
                // unless the current answer allows input.
                inputLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * 获取答案信息
     */
    public AnswerInfo getAnswerInfo() {
        // Needs buildView to have run with a non-null question, since questions is dereferenced
        // directly. Before any selection, the ids come from the default empty answer object.
        AnswerInfo answerInfo = new AnswerInfo();
        answerInfo.setQuestionId(questions.getQuestionId());
        // setOk mirrors whether the current answer allows input. Only in that case is edString
        // attached, so text typed under an earlier answer is dropped once a non-input answer is
        // chosen.
        answerInfo.setOk(currentAnswers.isAllowInput());
        answerInfo.setAnswerId(currentAnswers.getAnswerId());
        if (currentAnswers.isAllowInput()) {
            answerInfo.setAnswerMessage(edString);
        }
        int answerSize = 0;
        List<OrderAnswerArray> answerArraies = questions.getAnswers();
        if (answerArraies == null) {
            answerSize = 0;
        } else {
            answerSize = answerArraies.size();
        }
        // Same single-input test as in buildView, reported through setSe.
        if (answerSize == 1 && answerArraies.get(0).isAllowInput()) {
            //只有一个答案，并且有输入框
            answerInfo.setSe(true);
        }
        return answerInfo;
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children here and returns this
        // view itself, which is why the LinearLayout cast holds and input can be looked up on this
        // directly.
        view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.follow_order_record_answers_layout,
                this);
        title = (TextView) view.findViewById(com.lanvevio.bobowitkey.R.id.title_tv);
        inputLayout = (RelativeLayout) view.findViewById(R.id.input_layout);
        frontImage = (ImageView) view.findViewById(R.id.front_img);
        input = (EditText) findViewById(R.id.input_et);
        // Saved so getDisplaySymbol can restore the layout's own input type after a numeric answer
        // was shown.
        defaultInputType = input.getInputType();
        contentLayout = (LinearLayout) view.findViewById(com.telnoren.platform.R.id.content);
        lineView = view.findViewById(R.id.lineView);
    }

    /**
     * 处理tv点击事件
     *
     * @param tvList
     */
    private void onClickTvList(ArrayList<TextView> tvList, TextView t) {
        // Every item is first reset to the unselected look, so only t ends up highlighted.
        for (int i = 0; i < tvList.size(); i++) {
            tvList.get(i).setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_9));
            tvList.get(i).setBackgroundResource(R.drawable.round_corner_follow_order_unselected_bg);
            // Padding is zeroed after each background change, since a background drawable can
            // bring its own padding.
            tvList.get(i).setPadding(0, 0, 0, 0);
        }
        t.setTextColor(getResources().getColor(com.just.library.R.color.white));
        t.setBackgroundResource(R.drawable.round_corner_follow_order_selected_bg);
        t.setPadding(0, 0, 0, 0);

        // Reads the answer stored in the tag, which every caller sets just before this call.
        currentAnswers = (OrderAnswerArray) t.getTag();
    }
}
