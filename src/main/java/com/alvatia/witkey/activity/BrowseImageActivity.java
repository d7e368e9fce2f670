/*
 * Shows a list of images in a swipeable pager with an "n/total" label, driven by intent extras:
 * the path list, a local-path flag and a start index. SamplePagerAdapter builds one PhotoView per
 * path up front, decoding local files with BitmapFactory or loading remote ones through
 * ZBJImageCache. startPosition tracks the current page, for both the label and the image to save.
 * The corner button closes the screen in local mode. In remote mode it copies the cached file of
 * the current image to a save path on a new thread.
 */
package com.alvatia.witkey.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.cache.ZBJImageCache;
import com.alvatia.utils.FileDownLoadUtils;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.activity.gallery.HackyViewPager;
import com.alvatia.witkey.activity.gallery.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class BrowseImageActivity extends BaseActivity {
    /**
     * Holds the most recently created instance; nothing in this class clears it.
     */
    static public Activity currentActivity=null;
    ViewPager viewPager = null;
    TextView pageText = null;
    /**
     * Required extra: the adapter constructor calls size() on it, so without "image_path_list" it
     * throws a NullPointerException.
     */
    List<String> imagePaths = null;
    boolean isLocalPath = false;
    /**
     * Zero-based index; starts at the extra's value and then follows the selected page.
     */
    int startPosition = 0;
    SamplePagerAdapter pagerAdapter;
    private ImageButton cancelButton;


    private void initViews() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.image_show_pages);
        cancelButton = (ImageButton) findViewById(R.id.image_cancel);
        if (isLocalPath) {
            cancelButton.setImageResource(R.drawable.page_but_cancel);
        } else {
            cancelButton.setImageResource(R.drawable.zicon_image_down);
        }
        pageText = (TextView) findViewById(R.id.image_pages);
        // The pager is built in code and added to the layout.
        viewPager = new HackyViewPager(this);
        pagerAdapter = new SamplePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Set before the page listener is attached, so the label for the first page comes from
        // loadPages, not from onPageSelected.
        viewPager.setCurrentItem(startPosition);
        viewPager.setOnPageChangeListener(pageChangeListener);
        layout.addView(viewPager);
        cancelButton.setOnClickListener(closeClickListener);
    }

    
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            startPosition = arg0;
            // The label is one-based; selecting index 2 of 5 images shows page "3" of "5".
            pageText.setText(getString(R.string.pic_page, "" + (startPosition + 1), "" + imagePaths.size()));
        }


    };

    public class SamplePagerAdapter extends PagerAdapter {
        private List<PhotoView> photoViews = null;
        private PhotoView currentView = null;
        private Context context;
        /**
         * How many upcoming getItemPosition calls still return POSITION_NONE; filled by
         * notifyDataSetChanged.
         */
        private int pendingRefreshCount = 0;

        public SamplePagerAdapter(Context context) {
            this.context = context;
            // Runs before the pager exists but after initViews has found pageText, which loadPages
            // writes.
            loadPages();
        }

        /**
         * 重制list，重新装载图片路径。
         */
        private void loadPages() {
            pageText.setText(context.getString(R.string.pic_page, "" + (startPosition + 1), "" + imagePaths.size()));
            photoViews = new ArrayList<PhotoView>();
            // 遍历装载所有图片资源
            for (int i = 0, size = imagePaths.size(); i < size; i++) {
                addPage(i);
            }
        }

        /**
         * 加载指定位置的图片资源。
         * 
         * @param index
         *            图片位置
         */
        private void addPage(int index) {
            String url = imagePaths.get(index);
            PhotoView photoView = new PhotoView(this.context);
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            currentView = photoView;
            if (isLocalPath) {
                // decodeFile returns null for an unreadable file, leaving that page without a
                // bitmap.
                photoView.setImageBitmap(BitmapFactory.decodeFile(url));
            } else {
            	ZBJImageCache.getInstance().downloadImage(photoView, url, true, R.drawable.default_file);
            }
            photoViews.add(photoView);
        }

        public View bindPage(ViewGroup container, int position) {
            PhotoView photoView = photoViews.get(position);
            ((ViewPager) container).removeView(photoView);
            ((ViewPager) container).addView(photoView);
            return photoViews.get(position);
        }

        /**
         * 当前展示的图片
         */
        public String getCurrentImageUrl() {
            // Uses startPosition, which onPageSelected keeps equal to the visible page.
            String url = ProjectUtils.getDeviceImageUrl(imagePaths.get(startPosition));
            return url;
        }

        /**
         * 删除指定位置的图片
         * 
         * @param index
         *            图片位置
         */
        public void removeImage(int index) {
            // Both lists drop the same index so paths and views stay aligned; startPosition is not
            // adjusted.
            imagePaths.remove(index);
            photoViews.remove(index);
            pageText.setText(getString(R.string.pic_page, "" + (startPosition + 1), "" + imagePaths.size()));
            this.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return photoViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            int result = 0;
            // After notifyDataSetChanged, the next getCount() queries return POSITION_NONE, so the
            // pager rebuilds every page. With 3 pages, three queries return NONE and later ones
            // fall back to the default.
            if (pendingRefreshCount > 0) {
                pendingRefreshCount--;
                result = POSITION_NONE;
            } else {
                result = super.getItemPosition(object);
            }
            return result;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return bindPage(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the PhotoViews themselves, so instantiateItem's return value is compared
            // with the view directly.
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            pendingRefreshCount = getCount();
            super.notifyDataSetChanged();
        }
    }

    final void copyImage(String fn0, String fn1) {
        FileDownLoadUtils.copyFile(fn0, fn1);
    }

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isLocalPath) {
                finish();
            } else {
                String url = pagerAdapter.getCurrentImageUrl();
                // The extension keeps its dot, so "a/b.jpg" gives ".jpg". A URL with no '.' makes
                // lastIndexOf return -1 and substring throw.
                String ext = url.substring(url.lastIndexOf('.'), url.length());
                final String targetFileName = ProjectUtils.getSaveFileName(ext).getPath();
                final String sourceFileName = ProjectUtils.getImageFullPath(url);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        copyImage(sourceFileName, targetFileName);
                    }
                });
                thread.start();
                // The toast appears as soon as the thread starts, before the copy has finished.
                Toast.makeText(BrowseImageActivity.this, "图片已保存.", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it points at this instance even while the base class sets
        // up.
        currentActivity = this;
        Bundle arguments = getIntent().getExtras();
        if (arguments != null && arguments.containsKey("image_path_list")) {
            imagePaths = arguments.getStringArrayList("image_path_list");
        }
        if (arguments != null && arguments.containsKey("is_local_path")) {
            isLocalPath = arguments.getBoolean("is_local_path");
        }
        if (arguments != null) {
            // getInt gives 0 when "img_postion" is missing, so the pager opens on the first image.
            startPosition = arguments.getInt("img_postion");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_image);
        initViews();
    }
}
