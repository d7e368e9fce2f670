/*
 * Shows text in which bracketed codes such as [xx] are replaced by animated images, cycling each
 * image's frames on a Handler that the caller supplies. start() stores the handler and scans the
 * text for bracketed codes. Each code found in FaceCodeMap is decoded into a GifSpan that holds
 * all its frames and its range in the text, and then an AnimationTicker is posted. Each tick
 * rebuilds the spannable text, places every span's current frame over its range, advances the
 * frames, and reposts itself while any span has more than one frame. stop(), also run when the
 * view turns GONE, cancels the pending tick and drops the parsed state.
 */
package com.alvatia.app.im.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.app.im.face.FaceCodeMap;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：显示表情的View控件
 *
 */
public class GifTextView extends TextView {

    /**
     * The tick interval in ms when the list holds fewer than five spans; the count includes still
     * images, not only animated ones.
     */
    private static final int DELAY = 500;// 表情个数少于5个，刷新频率0.5s
    private static final int DELAYFAST = 50;// 表情个数不少于5个， 刷新频率0.05s
    private String text; // 原文
    private Handler handler; // 用于驱动动画刷新的handler
    private ArrayList<GifSpan> animations = null; // 动画列表（用来存取所有的GifSpan）
    private AnimationTicker ticker;
    /**
     * Read at the start of every tick; stop() clears it, so a tick already posted does nothing.
     */
    public boolean running;
    private Context context;

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        animations = new ArrayList<GifSpan>();// 实例化
    }

    public GifTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        animations = new ArrayList<GifSpan>();// 实例化
    }

    /**
     * 解码表情资源，并把它的各帧作为一个GifSpan加入动画列表
     *
     * @param resource 表情的raw资源id
     * @param startIndex 开始下标
     * @param endIndex 结束下标
     */
    private void addGifSpan(int resource, int startIndex, int endIndex) {
        // A new decoder is made for each match, so a code that appears twice is decoded twice into
        // separate frame lists.
        GifDecoder gifDecoder = new GifDecoder(context, false);
        gifDecoder.read(this.getContext().getResources().openRawResource(resource));// 把图片读过来
        GifSpan fs = new GifSpan();
        fs.currentFrame = 0;
        fs.frameCount = gifDecoder.getFrameCount();
        fs.startIndex = startIndex;
        fs.endIndex = endIndex;
        // Frame 0 comes from getImage(), and the loop pulls frames 1 to frameCount-1 with
        // nextBitmap(), so frames holds one bitmap per frame, in order.
        fs.frames.add(gifDecoder.getImage());
        for (int i = 1; i < gifDecoder.frameCount; i++) {
            fs.frames.add(gifDecoder.nextBitmap());
        }
        fs.delay = gifDecoder.getDelay(); // 总时间
        animations.add(fs);
    }

    /**
     * 解析文本中的表情并创建每个表情的GifSpan对象
     * @param t 原文
     */
    private void parseText(String t) {
        text = t;
        // The match is non-greedy: in "a[x]b[y]" it finds "[x]" and "[y]" rather than "[x]b[y]".
        // Codes missing from FaceCodeMap stay as plain text.
        Pattern faceTag = Pattern.compile("\\[(.*?)\\]");// 匹配表情文字的正则表达式
        Matcher localMatcher = faceTag.matcher(text);
        while (localMatcher.find()) {
            // 获取表情，形如[ee]
            String code = localMatcher.group();
            Integer resourceId = FaceCodeMap.get(code);
            if (resourceId != null) {
                // start() and end() are character offsets with an exclusive end, and the ticker
                // uses them directly as the span range.
                addGifSpan(resourceId, localMatcher.start(), localMatcher.end()); // 添加到列表中
            }
        }
    }

    /**
     * 停止播放Gif图片
     */
    public void stop() {
        running = false;
        if (ticker != null && handler != null) {
            handler.removeCallbacks(ticker);
        }
        text = "";// clear
        // parseText() only appends to this list, so this is where spans from an earlier start()
        // are dropped.
        animations.clear();// clear
        handler = null;
    }

    /**
     * 这个是用来开启GifSpan动画播放，由前台线程来调用（非常重要） ，动画更新的频率是根据表情的个数来控制的，如果一段文字中表情少于5个，则0.5s刷新一帧，否则0.05s刷新一帧。
     *
     * @param _handler  （UI线程的handler，非常重要） 这个handler从主线程传过来并运行在主线程
     * @param content   文字内容
     */
    public void start(Handler _handler, String content) {
        // running is set before the first post so that the first tick draws instead of returning
        // at once.
        running = true;
        handler = _handler;
        parseText(content);
        ticker = new AnimationTicker();
        _handler.post(ticker);

    }

    /**
     * GIF动画的播放（按表情个数控制刷新频率）
     *
     */
    public class AnimationTicker implements Runnable {

        @Override
        public void run() {
            if (running) {
                // A fresh SpannableString on each tick means the ImageSpans from earlier frames
                // are replaced, not stacked.
                SpannableString spannableString = new SpannableString("" + text);// spannableString
                // 是实际的内容
                int dymanicCount = 0;
                for (int i = 0; i < animations.size(); i++) {
                    GifSpan fs = animations.get(i);// 取出 每一个gif
                    if (fs.frames.size() > 1) {// 图片张数> 1 说明是gif
                        dymanicCount++;// 记录有多少个gif
                    }
                    Bitmap bm = fs.frames.get(fs.currentFrame);// 获得当前帧
                    // Wraps to 0 after the last frame: with 3 frames the order is 0, 1, 2, 0, 1
                    // and so on.
                    fs.currentFrame = (fs.currentFrame + 1) % fs.frameCount;//取得下一帧
                    ImageSpan imageSpan = new ImageSpan(getContext(), bm);// 定义ImageSpan
                    // Keeps the span inside the text: for a text of length 10 and an endIndex of
                    // 12, endIndex becomes 9.
                    if (fs.endIndex> spannableString.length()){
                        fs.endIndex = spannableString.length()-1;
                    }
                    spannableString.setSpan(imageSpan, fs.startIndex, fs.endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 将imageSpan设置到字符串上
                }
                setText(spannableString);// 显示 SpannableString
                // When every span has a single frame, the text is drawn once and no further tick
                // is posted.
                if (dymanicCount == 0) { // 没有gif
                    return; // don't re-set
                } else {
                    // With 4 spans the next tick comes in 500 ms; with 5 or more it comes in 50
                    // ms.
                    if(animations.size()<5){
                        handler.postDelayed(this, DELAY);// 0.5秒后再启动 runnable
                    }else{
                        handler.postDelayed(this, DELAYFAST);// 0.05秒后再启动 runnable
                    }
                }
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any exception from the default touch handling is caught and a toast is shown, and the
        // event is then reported as not handled.
        boolean flag = false;
        try{
            flag = super.onTouchEvent(event);
        }catch(Exception e){
            Toast.makeText(this.context, "链接出错", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // 8 is View.GONE; INVISIBLE leaves the animation running.
        if (visibility == 8) {
            stop();
        }
    }

    /**
     * @描述：单个GifSpan类（存储每个gif帧图片的集合，start,end）
     */
    private class GifSpan {
        int delay = 0;// gif总时间
        int currentFrame = 0; // 当前帧 ，现在第几帧
        int frameCount = 0; // 总帧数
        int endIndex = 0; // gif结束的位置（原文中）
        int startIndex = 0; // gif开始位置（原文中）
        ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
    }
}
