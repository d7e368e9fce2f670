/*
 * Draws a GIF resource scaled into a square of 30 dp, taking one frame per draw and redrawing
 * every 50 ms while it plays. loadResource() has to come first: it reads the GIF into the decoder,
 * sets the bounds and marks the view ready. play() then lets onDraw keep the loop going through
 * postInvalidateDelayed. Turning GONE stops playback.
 */
package com.alvatia.app.im.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述：聊天窗口的Gif动画控件
 *
 */
public class IMGifView extends View {

	Context context = null;
    private GifDecoder decoder;   //Gif解码器
    private Rect bounds;
    private int size;
    private boolean playing;  //是否播放动画  初始为false
    private int blankFrames; //读到第0帧的次数
    private boolean ready;  // 就绪状态

    public IMGifView(Context context) {    
        super(context);
        decoder = new GifDecoder(context,false);
        this.context = context;
        this.playing = false;
    }
    
    public IMGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        decoder = new GifDecoder(context,true);
        this.context = context;
        this.playing = false;
    }

    /**
     * 将dp转化为px 不同手机长宽不同  防止动画失真
     * @param dp
     * @return int
     */
    public int dpToPx(float dp){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 30 dp at a density of 1.5 gives 45 + 0.5 = 45.5, which
        // becomes 45.
        return (int)(dp*scale + 0.5f);
    }
    
    /**
     * 播放
     */
    public void play(){
    	// Only sets the flag; frames start at the next onDraw, which this call does not request.
    	this.playing = true;
    }
    
    /**
     * 引入资源文件（Gif动画）
     * @param id
     */
    public void loadResource(int id) {
        decoder.read(getContext().getResources().openRawResource(id));
        size = dpToPx(30);  //默认为30
        bounds = new Rect();
        bounds.set(0, 0, size, size);
        // Resets playback, so a newly loaded GIF waits for play().
        this.playing = false;
        this.ready = true;  //改为true
    }
    
    
    @Override
    public void onDraw(Canvas canvas) {    //canvas为画布
        super.onDraw(canvas);              //开始绘图
        if(this.playing){
            Bitmap currentImage = decoder.nextBitmap();//读入下一张图
            // While the view is not ready, the first time the decoder reports frame 0, playback
            // stops and the last frame is drawn instead, so the animation plays once and rests on
            // its final frame.
            if(!ready){
                if(decoder.getCurrentFrameIndex() == 0){    //读到的帧为0
                    blankFrames++;
                }
                if(blankFrames == 1){    //停在最后一帧
                    this.playing = false;
                    canvas.drawBitmap(decoder.getFrame(decoder.getFrameCount()-1), null, bounds, null);
                    return ;
                }
            }
            if(currentImage != null){
                canvas.drawBitmap(currentImage, null, bounds, null);
                // Queues the next frame; if nextBitmap() returns null, no redraw is queued and the
                // loop ends.
                this.postInvalidateDelayed(50);
            }
        }
    }
    
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        //不可视时停止播放
        if (visibility == 8) {
            this.playing = false;
        }
    }
    
}
