/*
 * Full-screen image viewer that pages through a list of image paths passed in the starting intent.
 * onCreate reads the list and the start index from the extras. initView then builds a
 * SamplePagerAdapter, which creates one PhotoView per path up front and hands them to a
 * HackyViewPager added to the layout. The postions field is shared: the page-change listener
 * writes it, and the adapter reads it both for the counter text and for the path the download
 * button copies. Tapping any image calls this activity's onClick, which closes it.
 */
package com.telnoren.platform.widget.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnoren.platform.R;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.log.Log;
import com.alvatia.utils.FileDownLoadUtils;
import com.alvatia.utils.ImageTools;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.witkey.activity.gallery.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class: ViewPagerActivity
 *
 */
@Route(path = "/bundle_platform/view_pager")
public class ViewPagerActivity extends Activity implements View.OnClickListener {
    /**
     * 图片地址的路径
     */
    public static final String IMAGE_PATH_LIST = "image_path_list";
    /**
     * Key for the index of the image shown first; if the key is missing, getInt gives 0.
     */
    public static final String IMG_POSTION = "img_postion";

    private ViewPager mViewPager;
    /**
     * 注释:缩略图片地址的路径List
     */
    private List<String> mImageUrlList = null;
    /**
     * Zero-based index of the current page, also read by the inner adapter, so it must be set
     * before the adapter is built.
     */
    private int postions = 0;

    private ImageButton mMiddleBtn = null;
    private TextView mPagesView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(IMAGE_PATH_LIST)) {
            // The adapter calls size() on this list, so the viewer needs this extra to be present.
            mImageUrlList = (List<String>) bundle.getSerializable(IMAGE_PATH_LIST);
        }
        // Read before initView, because both the adapter constructor and setCurrentItem use
        // postions.
        if(bundle != null){
            postions = bundle.getInt(IMG_POSTION);
        }
        Log.e("postions",""+postions);
        setContentView(R.layout.activity_pic);
        initView();

    }

    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            // Keeping postions in step with the pager lets the download button pick the visible
            // image.
            postions = arg0;

            // The counter is one-based: page index 2 of 5 images is passed as "3" and "5" to the
            // pic_page string.
            mPagesView.setText(getString(R.string.pic_page, "" + (arg0 + 1), "" + mImageUrlList
                    .size()));
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private void initView() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.image_show_pages);
        mMiddleBtn = (ImageButton) findViewById(R.id.image_down);
        mPagesView = (TextView) findViewById(R.id.image_pages);
        // Created in code and added to the image_show_pages layout rather than inflated from the
        // layout file.
        mViewPager = new HackyViewPager(this);

         /**设置适配器*/
        mViewPager.setAdapter(new SamplePagerAdapter(this, mImageUrlList, mPagesView,this));
        // Jumps to the requested start page; the adapter has already written that page number into
        // the counter.
        mViewPager.setCurrentItem(postions);
        /**设置Page改变监听器*/
        mViewPager.setOnPageChangeListener(listener);
        layout.addView(mViewPager);
        // Only the image_down button saves an image; taps on the images themselves close the
        // activity through onClick.
        mMiddleBtn.setOnClickListener(downClick);
    }

    private View.OnClickListener downClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Resolves the visible page's path through the adapter, which reads postions.
            String sImagePath = ((SamplePagerAdapter) mViewPager.getAdapter()).getImgaeUrl();
            long systemTime = System.currentTimeMillis();
            // Naming the copy after the current time in milliseconds gives each save its own file
            // in the configured directory.
            String downPath = ZbjConfigManager.getInstance().getDir() + "/" + systemTime + ".jpg";
            /**
             * 注释:将图片文件复制到本地
             */
            saveAsImage(sImagePath, downPath);
            // Shown after copyFile returns, with the target path.
            Toast.makeText(ViewPagerActivity.this, "已保存" + downPath, Toast.LENGTH_LONG).show();
        }
    };

    private void saveAsImage(String sImagePath, String downPath) {
         // Delegates the copy from the source path to the target path to
         // FileDownLoadUtils.copyFile.
         FileDownLoadUtils.copyFile(sImagePath, downPath);
    }

    /**
     * 注释:PagerAdapter填充模型
     */
    public class SamplePagerAdapter extends PagerAdapter {
        /**
         * 注释：缩略图列表
         */
        private List<String> mUrlList = null;
        /**
         * 注释：保存缩略图的列表
         */
        private List<PhotoView> mViewList = null;
        /**
         * Scratch reference reused by createSuperView; each call replaces it with a new PhotoView
         * before adding that view to mViewList.
         */
        private PhotoView tagImageView = null;

        private Context context;

        private TextView mPagesView;

        /**
         * The activity itself, set on every PhotoView so that a tap closes the viewer.
         */
        private View.OnClickListener closeListener;

        /**
         * 注释:编写SamplePagerAdapter的构造函数
         *
         * @param imageUrlList:传进来的零时图的文件List
         * @return:无
         */
        public SamplePagerAdapter(Context context, List<String> imageUrlList, TextView view,
                                  View.OnClickListener l) {
            this.context = context;
            mUrlList = imageUrlList;
            mPagesView = view;
            closeListener = l;
            // All page views are built here, one per path, before the pager asks for any.
            initView();
        }

        /**
         * 注释:创建图片浏览控件
         *
         * @param mImageMap:缩略图列表
         * @param uri:uri地址
         * @return:无
         */
        public View createImageView(HashMap<String, ImageView> mImageMap, String uri,
                                    View.OnClickListener click) {
            ImageView mImageView = new ImageView(context);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                    AbsListView.LayoutParams.FILL_PARENT);
            mImageView.setLayoutParams(params);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setOnClickListener(click);
            ImageLoader.get(context, mImageView, uri, R.drawable.default_file);
            return mImageView;
        }

        /**
         * 注释:获得当前显示图片的本地路径
         *
         * @param :无
         * @return:当前显示图片的本地路径
         */
        public String getImgaeUrl() {
            // Uses the outer activity's postions, so the result follows the page last selected.
            return ProjectUtils.getDeviceImageUrl(mUrlList.get(postions));

        }

        /**
         * 注释:初始化需要的View
         *
         * @param :无
         * @return:无
         */
        private void initView() {
            // Sets the counter from the start index before any page change fires.
            mPagesView.setText(context.getString(R.string.pic_page, "" + (postions + 1), ""
                    + mUrlList.size()));
            mViewList = new ArrayList<PhotoView>();

            // Views are created in list order, so mViewList index i matches page i in
            // instantiateItem.
            for (int i = 0, size = mUrlList.size(); i < size; i++) {

                createSuperView(i);

            }

        }

        /**
         * 注释:创建一个缩略图的view
         *
         * @param :无
         * @return:无
         */
        private void createSuperView(int i) {
            String imageUrl = mUrlList.get(i);

            tagImageView = new PhotoView(context);
            tagImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            tagImageView.setOnClickListener(closeListener);
            // Each view first shows the default_file drawable, and a null path leaves that
            // placeholder in place.
            tagImageView.setImageBitmap(ImageTools.readBitmap(context, R.drawable.default_file));

            File imageFile = null;
            if (imageUrl != null) {
                imageFile = new File(imageUrl);
            }
            // A path that is not an existing file is passed to ImageLoader, with the same default
            // drawable.
            if(imageFile != null && !imageFile.exists()){
                ImageLoader.get(context,tagImageView,imageUrl,R.drawable.default_file);
            }
            else if(imageFile != null){
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // This first decode only fills outWidth and outHeight, without building a bitmap.
                opt.inJustDecodeBounds = true;// 设置了此属性一定要记得将值设置为false
                Bitmap bitmap = null;
                try{
                    bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), opt);
                    int realDeepth = opt.outWidth;
                    int mode = 1;
                    // The sample size is the image width divided by the screen width, truncated: a
                    // 2160-pixel-wide image on a 1080-pixel screen gives 2, one 1500 wide gives 1,
                    // and anything no wider than the screen stays at 1.
                    if (realDeepth > getResources().getDisplayMetrics().widthPixels) {
                        mode = (int) ((float) realDeepth / getResources().getDisplayMetrics().widthPixels);
                    }
                    opt.inSampleSize = mode;
                    opt.outHeight = opt.outHeight / mode;
                    opt.inJustDecodeBounds = false;
                }catch (Exception e){
                }

                // A second decode, with inJustDecodeBounds off and the sample size set, produces
                // the scaled bitmap.
                bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), opt);
                // 解码失败时保留默认图，保证每一页都有对应的View
                if(bitmap != null){
                    tagImageView.setImageBitmap(bitmap);
                }
            }

            // Added even when decoding failed, which keeps mViewList the same length as mUrlList.
            mViewList.add(tagImageView);
        }

        /**
         * 注释:用于获得总共View的数量
         *
         * @param :无
         * @return:返回mUrlList的长度
         */
        @Override
        public int getCount() {
            // The page count follows the path list, which matches the number of prebuilt views.
            return mUrlList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Reuses the prebuilt view for this position instead of creating one; destroyItem only
            // detaches it, so it stays in mViewList.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The identity check works because instantiateItem returns the view itself as the page
            // key.
            return arg0 == arg1;
        }

    }

    @Override
    public void onClick(View v) {
        // Reached when any PhotoView is tapped, because the adapter gets this activity as its
        // click listener.
        finish();
    }
}
