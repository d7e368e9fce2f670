/*
 * Creates a new shop service or edits an existing one. The form collects a cover image, at least
 * three case images, a title, price and unit, stock, app discount, category, spec, attributes, a
 * description and a custom tag. mServiceType sets the layout and the endpoint: 1 and 2 publish, 3
 * and 4 edit a service loaded by id, and 1/3 versus 2/4 show or hide the stock, discount and
 * recommend rows. Category, spec, attributes, description and tag are edited in web pages started
 * for a result, and onActivityResult merges each answer back. Submitting runs checkEditData, then
 * uploads new case images, then the cover, and ends in doPubService or doSaveService with the
 * uploaded file names.
 */
package com.alvatia.app.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ChoiceListDialog;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.activity.OrderWebViewActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.shop.adapter.PubServiceCaseAdapter;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.order.FileItem;
import com.alvatia.model.order.MarkTrackItem;
import com.alvatia.model.order.MarkTrackRequest;
import com.alvatia.model.order.MarkTrackResponse;
import com.alvatia.model.qiniu.UploadController;
import com.alvatia.model.shop.CancelRecommendRequst;
import com.alvatia.model.shop.GetCateConfigStausRequest;
import com.alvatia.model.shop.GetCateConfigStausResponse;
import com.alvatia.model.shop.GetServiceInfoRequest;
import com.alvatia.model.shop.GetServiceInfoResponse;
import com.alvatia.model.shop.PropertyItem;
import com.alvatia.model.shop.PubServiceRequest;
import com.alvatia.model.shop.ServiceFileItem;
import com.alvatia.model.shop.ServiceInfoItem;
import com.alvatia.model.shop.ServiceSpecWeb;
import com.alvatia.model.shop.ShopItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.qiniu.Response.UploadResultObject;
import com.alvatia.qiniu.Response.UploadResultResponse;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.widget.ZBJGridView;
import com.alvatia.widget.photo_album.PhotoAlbumActivity;
import com.alvatia.widget.photo_album.PhotoItem;
import com.alvatia.widget.photo_album.PreViewPhotoActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.FileUtils;
import com.alvatia.witkey_utils.ToastUtils;
import com.alvatia.witkey_utils.ZBJInputFilter;
import com.alvatia.witkey_utils.compress.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PubServiceActivity extends ZbjBaseActivity implements View.OnClickListener {

	private ImageView mServicePictureImageView,mBackImageView,mRecommendSelectImageView,mCateImageView,mServiceIntroduceImageView;
	private TextView mSelectPictureTextView,mServiceTitleTextView,mServiceCateTextView,mServiceSpecTextView,mServiceAttrTextView,mServiceAttrNameTextView,mServiceTitleCountTextView,mServiceDescriptionTextView,mPubServiceTextView,mDeleteServiceTextView,mSaveServiceTextView;
	private EditText mServiceTitleEditText,mServicePriceEditText,mServicePriceUnitEditText,mServiceAppDiscountEditText,mServiceStockEditText;
	private RelativeLayout mServiceFaceLayout,mServiceCateLayout,mServiceSpecLayout,mServiceAttrLayout,mRecommentSelectLayout, mServicePriceLayout,mServiceDescriptionLayout,mServiceAppDiscountLayout,mServiceStockLayout;
	private ZBJGridView mCaseImgGridView;
	private PubServiceCaseAdapter mPubServiceCaseAdapter;
	private FrameLayout mEditServiceLayout,mPubServiceLayout;
	/**
	 * Shop item the caller passes in edit modes 3 and 4. Its service id seeds mServiceId. It is
	 * handed back under SERVICE_ITEM with result 60 when the user deletes the service or leaves
	 * through the finish dialog.
	 */
	private ShopItem mResultItem;
    /**
     * checkEditData copies the title, price, discount and stock fields into these strings, and the
     * submit methods read them later, so the values sent are the ones that passed validation.
     * mDescriptionStr is different: it holds the HTML loaded from the server or returned by the
     * description page.
     */
    private String mTitleStr,mPriceStr,mDescriptionStr,mAppDiscountStr,mStockStr;
	private ShopLogic mShopLogic;
	private OrderLogic mOrderLogic;
	private UploadController mUploadFileLogic;
	private UserInfoLogic mUserLogic;
	/**
	 * Holds the category. In publish modes it comes from the SERVICE_CATE extra or the category
	 * page. In edit modes initEditServiceData replaces it with the server's service object. Both
	 * submit methods copy its three category ids into the request.
	 */
	private ServiceInfoItem mServiceInfoItem;
	/**
	 * Stays null until getServiceInfo succeeds. intentWeb reads category, area and address from it
	 * in edit modes.
	 */
	private GetServiceInfoResponse mServiceInfoResponse;
	/**
	 * Spec from the spec page, or rebuilt from server data when editing. While it is non-null,
	 * prices come from the spec: the price row is hidden, validation skips the plain price check,
	 * and the submit methods send the spec instead of amount and inventory.
	 */
	private ServiceSpecWeb mServiceSpecList;
	private RelativeLayout mCustomeTagLayout;
	private TextView mCustomeTagDescTextView,mCustomeTagTextView;

	/**
	 * These constants are also the request codes for startActivityForResult, so onActivityResult
	 * receives them back as requestCode and dispatches on them.
	 */
	public static final int CATEGORY_WEB_RESULT_CODE = 102;
	public static final int PROPERTY_WEB_RESULT_CODE = 103;
	public static final int SPEC_WEB_RESULT_CODE = 104;
	public static final int DESC_WEB_RESULT_CODE = 105;
	public static final int CUSTOME_TAG_WEB_RESULT_CODE = 106;

	/**
	 * Request codes for the camera, album and preview screens. TYPE_CAMERA and TYPE_PICTURE also
	 * serve as values of mCurrentUploadImgMethod, where 0 targets the case images and 1 the cover.
	 */
	private final int TYPE_CAMERA = 0;
	private final int TYPE_PICTURE = 1;
	private final int TYPE_PREVIEW = 2;

	/**
	 * MAXNUM_SERVICE_CASE sets how many photos the album may return in getPicFromAlbum. The
	 * single-cover limit is kept by addServiceFaceImg, which clears the list before adding.
	 */
	public final int MAXNUM_SERVICE_FACE = 1;//封面最大张数
	public final int MAXNUM_SERVICE_CASE = 10;//案例最大张数

	/**
	 * 编辑和发布服务的状态标示
	 */
	private long mServiceId;
	/**
	 * Set by getBundle. Replaced from server data in initEditServiceData (server type 5 becomes 4,
	 * anything else 3) and from the category page when the category changes.
	 */
	private int mServiceType;

	/**
	 * Custom tag name and id returned by the tag page. mLabelId is also loaded from the server
	 * when editing, passed back to the tag page and sent with every submit.
	 */
	private String mCustomeTagStr;
	private int mLabelId;
	/**
	 * The camera writes its full-size capture under FILE_PATH. updatePic writes compressed copies
	 * under TMEP_FILE_PATH, and clearTempFile deletes those copies for camera items.
	 */
	private final String FILE_PATH = ZbjConfigManager.getInstance().getDir() +"/Cache/";
	private final String TMEP_FILE_PATH = ZbjConfigManager.getInstance().getDir() +"/Cache/Temp/";

	public static final String SERVICE_TYPE = "service_type";
	public static final String SERVICE_ITEM = "service_item";
	public static final String SERVICE_CATE = "service_cate";
	public static final String SERVICE_DESC = "service_desc";
	public static final String SERVICE_SPEC = "service_spec";
	public static final String SERVICE_PROPERTY = "service_property";
	public static final String SERVICE_SPEC_RECOVERY = "service_spec_recovery";
	public static final String SERVICE_PROPERTY_RECOVERY = "service_property_recovery";
	public static final String NEED_REFRESH_SHOP_LIST = "need_refresh_shop_list";
	public static final String SERVICE_CUSTOME_TAG_NAME = "service_custome_tag";
	public static final String SERVICE_CUSTOME_TAG_ID = "service_custome_tag_id";
	public static final String HAS_LABEL = "has_label";
	public static final String ENTER_NORMAL_CATEGORY = "enter_normal_category";


	private String picPath;//图片路径
	/**
	 * Stays null until getCateConfigStaus returns. While it is null, checkEditData skips the
	 * required-spec and required-attribute checks.
	 */
	private GetCateConfigStausResponse mCateConfigStatus;


	/**
	 * Formats the loaded price with exactly two decimals and no grouping: 12.5 becomes "12.50",
	 * 1234.5 becomes "1234.50".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("###0.00");
	/**
	 * 512 * 1024 = 524288 bytes. updatePic compares the original file length against this to
	 * choose the argument for FileUtil.getImage.
	 */
	private int maxOriSize = 512 * 1024;// 一张未压缩图片的最大体积，单位字节
	/**
	 * Defaults to true, but getBundle overwrites it whenever extras exist, and Bundle.getBoolean
	 * gives false for a missing key. Only doPubService reads it; doSaveService always signals a
	 * refresh.
	 */
	private boolean mNeedFreshShopListBln = true;

	/**
	 * Loader shared by the whole upload-and-submit chain. Whichever upload callback fails
	 * dismisses it, as does the final submit callback. The service-info and web-login requests
	 * create their own local loaders instead.
	 */
	private ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);

	/**
	 * Starts at 2 and is replaced by the server's port when editing. It is passed to the
	 * description page as port and sent in the submit request.
	 */
	private int mPort = 2;
	/**
	 * Starts at -1. After the attributes page returns, it becomes 1 if no spec recovery string is
	 * held and -1 otherwise. intentWeb sends it as needGetData.
	 */
	private int mNeedGetData = -1;
    private String mServiceSpecRecoveryStr = "";//规格恢复字段
    private String mServicePropertyRecoveryStr = "";//属性恢复字段

	/**
	 * Chooses how a successful submit tells the shop list to reload: 50 sends the local broadcast,
	 * and any other value sets ShopListActivity.mNeedRefreshShopListBln.
	 */
	private int mSelectCode = 0;
	//关闭或者开启橱窗推荐
	private boolean isChecked = false;


	/*
	 * 0：添加案例图片
	 * 1：添加服务封面
	 */
	private int mCurrentUploadImgMethod=0;

	/**
	 * An item with an imgUrl is already on the server. One with only local paths still needs
	 * uploading. Entries with neither are treated as blank slots, which showPreview filters out.
	 */
	private ArrayList<PhotoItem> mServiceCaseList = new ArrayList<PhotoItem>(0);
	private ArrayList<PhotoItem> mServiceFaceList = new ArrayList<PhotoItem>(0);

	/**
	 * Attributes returned by the attributes page or loaded from the server. The list object is
	 * sent as is in the submit request.
	 */
	private List<PropertyItem> mPropertyList = new ArrayList<PropertyItem>();

	private boolean mHasSelectCategoryBln = true;//判断是否选择了分类
	private int mHasLable = -1;//判断是否添加过自定义标签



	/**
	 * Runs the delayed keyboard hide that onActivityResult posts.
	 */
	private Handler mHander = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pub_service);
		mUploadFileLogic = new UploadController();
		mShopLogic = new ShopLogic(this);
		mOrderLogic = new OrderLogic(this);
		mUserLogic = new UserInfoLogic(this);

		// getBundle must run before initView, because initView reads mServiceType and
		// mServiceInfoItem to pick the layout. initData then loads the service from the server in
		// edit modes.
		getBundle();
		initView();
		initData();
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftKeyboard() {
		// Uses the window token of the currently focused view. onActivityResult calls this 500 ms
		// after every returning screen.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
				InputMethodManager.HIDE_NOT_ALWAYS);
	}


	private void initData() {
		//编辑服务时获取服务信息
		if(!(mServiceType == 1 || mServiceType == 2)){
			getServiceInfo();
		}
	}

	/**
	 * Reads the launch extras. Edit modes 3 and 4 take the ShopItem and its id. Other modes take
	 * the preselected category, the ENTER_NORMAL_CATEGORY flag (only exactly 1 counts as true) and
	 * HAS_LABEL. Both branches log the same page view.
	 */
	private void getBundle(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			mServiceType = bundle.getInt(SERVICE_TYPE);
			mNeedFreshShopListBln = bundle.getBoolean(NEED_REFRESH_SHOP_LIST);
			if(mServiceType == 3 || mServiceType == 4){
				ZbjClickManager.getInstance().changePageView("add_service", null);
				mResultItem = (ShopItem) bundle.getSerializable(SERVICE_ITEM);
				mServiceId = mResultItem.getServiceId();
			}else{
				ZbjClickManager.getInstance().changePageView("add_service", null);
				mServiceInfoItem = (ServiceInfoItem) bundle.getSerializable(SERVICE_CATE);
				mHasSelectCategoryBln = bundle.getInt(ENTER_NORMAL_CATEGORY) == 1 ? true : false;
				mHasLable = bundle.getInt(HAS_LABEL);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Deletes the compressed camera copies held in either list, so they do not pile up in the
		// Temp folder after the screen closes.
		if(mServiceFaceList!=null || mServiceCaseList!=null){
			clearTempFile();
		}
		super.onDestroy();
	}

	/**
	 * Binds the views, sets input filters and shapes the layout for mServiceType. It also wires
	 * every clickable row to onClick. It must run after getBundle, since it reads the mode and the
	 * preselected category.
	 */
	private void initView() {
		mSelectPictureTextView = (TextView)findViewById(R.id.select_picture_tv);
		mServicePictureImageView = (ImageView)findViewById(R.id.service_picture_iv);
		mServiceFaceLayout = (RelativeLayout)findViewById(R.id.service_face_layout);

		mServiceTitleEditText = (EditText) findViewById(R.id.service_title_et);
		mServiceCateLayout = (RelativeLayout) findViewById(R.id.service_cate_layout);
		mServiceSpecLayout = (RelativeLayout) findViewById(R.id.service_specification_layout);
		mServiceSpecTextView = (TextView) findViewById(R.id.service_secification_tv);
		mServiceAttrLayout = (RelativeLayout) findViewById(R.id.service_attributes_layout);
		mServiceAttrTextView = (TextView) findViewById(R.id.service_attributes_tv);
		mServicePriceEditText = (EditText) findViewById(R.id.service_price_et);
		mServiceAttrNameTextView = (TextView) findViewById(R.id.attributes_name_tv);
		mServiceAppDiscountEditText = (EditText) findViewById(R.id.service_discount_app_et);
		mServiceStockEditText = (EditText) findViewById(R.id.service_stock_et);
		mRecommendSelectImageView = (ImageView) findViewById(R.id.recommend_select_iv);
		mServiceDescriptionLayout = (RelativeLayout) findViewById(R.id.service_description_layout);
		mServiceDescriptionTextView = (TextView) findViewById(R.id.service_description_tv);
		mPubServiceTextView =(TextView) findViewById(R.id.pub_service_tv);
		mCaseImgGridView = (ZBJGridView) findViewById(R.id.zbj_gridview);
		mServiceTitleCountTextView = (TextView) findViewById(R.id.service_title_count_tv);
		mRecommentSelectLayout = (RelativeLayout) findViewById(R.id.recommend_select_layout);
		mBackImageView = (ImageView) findViewById(R.id.back_iv);
		mCateImageView = (ImageView) findViewById(R.id.cate_iv);
		mServiceCateTextView = (TextView) findViewById(R.id.service_cate_tv);

		mPubServiceLayout = (FrameLayout) findViewById(R.id.pub_service_layout);
		mEditServiceLayout = (FrameLayout) findViewById(R.id.edit_service_layout);
		mDeleteServiceTextView = (TextView) findViewById(R.id.delete_service_tv);
		mSaveServiceTextView = (TextView) findViewById(R.id.save_service_tv);
		mServicePriceLayout = (RelativeLayout) findViewById(R.id.service_price_layout);
		mServiceAppDiscountLayout = (RelativeLayout) findViewById(R.id.service_discount_app_layout);
		mServiceStockLayout = (RelativeLayout) findViewById(R.id.service_stock_layout);
		mServiceIntroduceImageView = (ImageView) findViewById(R.id.service_introduce_iv);
		mServiceTitleTextView = (TextView) findViewById(R.id.service_title_tv);
		mServicePriceUnitEditText =(EditText) findViewById(R.id.service_price_unit_et);
        mCustomeTagLayout =(RelativeLayout) findViewById(R.id.custome_tag_layout);
        mCustomeTagDescTextView =(TextView) findViewById(R.id.custome_tag_desc_tv);
        mCustomeTagTextView =(TextView) findViewById(R.id.custome_tag_tv);

		InputFilter[] inputFilters_0 = {new ZBJInputFilter(2,false)};
		mServicePriceEditText.setFilters(inputFilters_0);

		InputFilter[] inputFilters_1 = {new ZBJInputFilter()};
		mServiceAppDiscountEditText.setFilters(inputFilters_1);

		if(mServiceInfoItem != null){
			mServiceCateTextView.setText(mServiceInfoItem.getCategoriesName());
        }

		if(!TextUtils.isEmpty(mCustomeTagStr)){
            mCustomeTagTextView.setText(mCustomeTagStr);
        }
        
		// Publish modes (1, 2) allow picking a category and show the single publish button. Any
		// other mode, including 0 when extras are missing, locks the category row and shows the
		// delete and save pair.
		if(mServiceType == 1 || mServiceType == 2){
			mServiceCateLayout.setEnabled(true );
			mCateImageView.setBackgroundResource(R.drawable.arrow_normal);
			mEditServiceLayout.setVisibility(View.GONE);
			mPubServiceLayout.setVisibility(View.VISIBLE);
			mServiceTitleTextView.setText("发布服务");
		}else{
			mServiceCateLayout.setEnabled(false);
			mCateImageView.setBackgroundResource(0);
			mEditServiceLayout.setVisibility(View.VISIBLE);
			mPubServiceLayout.setVisibility(View.GONE);
			mServiceTitleTextView.setText("编辑服务");
		}

		// 1 and 3 show discount, stock and recommendation, with a required attributes label. 2 and
		// 4 hide these and mark attributes optional. cleanCateData repeats the same split after a
		// category change.
		if(mServiceType == 1 || mServiceType == 3){
			mServiceAppDiscountLayout.setVisibility(View.VISIBLE);
			mServiceStockLayout.setVisibility(View.VISIBLE);
			mRecommentSelectLayout.setVisibility(View.VISIBLE);
			mServiceAttrNameTextView.setText("属性");
		}
		else if(mServiceType == 2 || mServiceType == 4){
			mServiceAppDiscountLayout.setVisibility(View.GONE);
			mServiceStockLayout.setVisibility(View.GONE);
			mRecommentSelectLayout.setVisibility(View.GONE);
			mServiceAttrNameTextView.setText("属性（可选）");
		}
        
		// In publish modes the category config is fetched right away, and the grid gets an empty
		// adapter capped at 10. In edit modes the adapter is built in initEditServiceData once the
		// case images are known.
		if(mServiceType == 1 || mServiceType == 2){
			if(mServiceInfoItem != null){
				getCateConfigStaus(mServiceInfoItem.getCategoryId());
				mServiceCateTextView.setText(mServiceInfoItem.getCategoriesName());
			}else{
				mServiceCateTextView.setText("");
			}
			
			mPubServiceCaseAdapter = new PubServiceCaseAdapter(this, new ArrayList<PhotoItem>(0), 10);
			mCaseImgGridView.setAdapter(mPubServiceCaseAdapter);
			mPubServiceCaseAdapter.setBlankLayout();
        }
		
		// Keeps the title to 30 characters. The counter shows the length of temp, the sequence
		// captured in beforeTextChanged. Past 30, a toast appears and the range editStart-1 to
		// editEnd is deleted: typing a 31st character at the end with the cursor at 31 removes
		// range 30 to 31, the character just typed.
		mServiceTitleEditText.addTextChangedListener(new TextWatcher() {
		  private int editStart;
		  private int editEnd;
		  CharSequence temp;
		  
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		  temp = s;
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			editStart = mServiceTitleEditText.getSelectionStart();
			editEnd = mServiceTitleEditText.getSelectionEnd();
			mServiceTitleCountTextView.setText(temp.length() +"/30");
			
			if(temp.length() > 30){
				ToastUtils.show(PubServiceActivity.this, "最多只能输入30个字符", 1);
				s.delete(editStart-1, editEnd);
				int tempSelection = editStart;
				mServiceTitleCountTextView.setText(s);
				mServiceTitleEditText.setSelection(tempSelection);
			}
		}
	});
		
		mSelectPictureTextView.setOnClickListener(this);
		mServiceCateLayout.setOnClickListener(this);
		mServiceSpecLayout.setOnClickListener(this);
		mServiceAttrLayout.setOnClickListener(this);
		mRecommendSelectImageView.setOnClickListener(this);
		mServiceDescriptionLayout.setOnClickListener(this);
		mPubServiceTextView.setOnClickListener(this);
		mServiceFaceLayout.setOnClickListener(this);
		mServicePictureImageView.setOnClickListener(this);

		mBackImageView.setOnClickListener(this);
		mDeleteServiceTextView.setOnClickListener(this);
		mSaveServiceTextView.setOnClickListener(this);
		mServiceIntroduceImageView.setOnClickListener(this);
        mCustomeTagLayout.setOnClickListener(this);
	}

	/**
	 * Starts the system camera, writing to a new file under FILE_PATH whose path stays in picPath,
	 * so onActivityResult can compress it when request 0 returns.
	 */
	private void getPicFromCamara(){
		ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "拍照"));
		// Case mode refuses a new photo only when the list already holds 10 entries and the tenth
		// is a real local image, not a blank slot.
		if(mCurrentUploadImgMethod==TYPE_CAMERA && mServiceCaseList.size()>=10 && isRealTenthPhoto()){
			ToastUtils.show(this, "最多选择10张图片", 1);
			return;
		}
		// The file name is SystemClock.currentThreadTimeMillis, which counts CPU time of the
		// current thread, not wall-clock time.
		String filename = "" +SystemClock.currentThreadTimeMillis();
		picPath = FILE_PATH + filename + ".jpg";
		//调用系统的照相功能
		Intent intent = null;
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".FileProvider", new File(picPath));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		} else{
			intent = ProjectUtils.usesCamera(picPath);
		}
		// Only the pre-N branch can produce a null intent. That case shows the no-SD-card message
		// instead of starting the camera.
		if (intent == null) {
			ToastUtils.show(this, getString(R.string.no_sd), 1);
		} else {
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Opens the in-app album for request TYPE_PICTURE. The cover always allows one photo. Case
	 * mode allows 10 minus the current entries in publish modes and one more in edit modes: with 5
	 * entries that is 5 and 6.
	 */
	private void getPicFromAlbum(){
		ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "从相册选择"));
		
		Intent intent = new Intent(PubServiceActivity.this, PhotoAlbumActivity.class);
		Bundle bundle = new Bundle();
		if(mCurrentUploadImgMethod==TYPE_CAMERA){
			bundle.putSerializable("photo_data", null);
			if(mServiceType==1 || mServiceType==2){
				bundle.putInt("photo_max_num", MAXNUM_SERVICE_CASE-mServiceCaseList.size());
			}else{
				bundle.putInt("photo_max_num", MAXNUM_SERVICE_CASE-mServiceCaseList.size()+1);
			}
		}else{
			bundle.putSerializable("photo_data", null);
			bundle.putInt("photo_max_num", 1);
		}
		intent.putExtras(bundle);
		startActivityForResult(intent, TYPE_PICTURE);
	}
    /**
     * 拍照权限获取成功的回调
     */
    @Override
    protected void canOpenCamera() {
        super.canOpenCamera();
        getPicFromCamara();

    }

    /**
     * 读sd卡获取成功的回调
     */
    @Override
    protected void canReadSDCard() {
        super.canReadSDCard();
        getPicFromAlbum();
    }
	/**
	 * Offers camera or album for whichever target mCurrentUploadImgMethod names. Cancel only logs
	 * a click.
	 */
	private void showChoiceListDialog(){
		List<String> listStr = new ArrayList<String>(0);
		listStr.add(getString(com.telnoren.platform.R.string.camera));
		listStr.add(getString(com.telnoren.platform.R.string.album));

		final ChoiceListDialog dialog = new ChoiceListDialog(this, listStr);
		dialog.setOnChoiceListItemClickListener(new ChoiceListDialog.OnChoiceListItemClickListener() {
			@Override
			public void onListItemClick(int position) {
				// Position 0 is the camera entry and 1 the album entry, matching the order listStr
				// was filled. The dialog is dismissed after either choice.
				switch (position) {
				case 0:
                    checkCamera();
                    break;
                case 1:
                    checkReadSDCard();
                    break;
                default:
					break;
				}
				dialog.dismiss();
			}
		});

		dialog.setOnCancleClickListener(new ChoiceListDialog.OnCancleClickListener() {
			@Override
			public void onCanCleClick() {
				ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "取消"));
			}
		});
		dialog.show();
	}

	/**
	 * Fetches the saved service when an id is known, then fills the form through
	 * initEditServiceData. A non-zero result code leaves the form empty and shows no message.
	 */
	private void getServiceInfo(){
		if(mServiceId != 0){
			final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
			progress.showLoading();
			GetServiceInfoRequest requst = new GetServiceInfoRequest();
			requst.setServiceId(mServiceId);
			mShopLogic.getServiceInfo(requst, new ZBJCallback<GetServiceInfoResponse>() {
				@Override
				public void onComplete(ZBJResponseData res) {
					progress.dismisLoading();
					if(res.getResultCode() == 0){
						mServiceInfoResponse = (GetServiceInfoResponse)res.getResponseInnerParams();
						initEditServiceData();
					}
				}
			});
		}

	}

	/**
	 * Copies the server's service into the form: cover, tag, title, price, unit, discount,
	 * recommend flag, stock, attributes, description and spec. It resets mServiceType to 3 or 4
	 * from the server's type and rebuilds the case list and adapter. Finally it syncs the
	 * recommend icon.
	 */
	private void initEditServiceData(){
		if(mServiceInfoResponse != null){
	    ServiceInfoItem serviceVo = mServiceInfoResponse.getServiceVO();
		if(serviceVo != null){
			//服务封面图片
			if(!TextUtils.isEmpty(serviceVo.getImgUrl())){
				mServicePictureImageView.setVisibility(View.VISIBLE);
				mSelectPictureTextView.setVisibility(View.GONE);
				ImageLoader.get(this, mServicePictureImageView, FileUtils.getShowImgUrl(serviceVo.getImgUrl()), R.drawable.tu);
			}else{
				mServicePictureImageView.setVisibility(View.GONE);
				mSelectPictureTextView.setVisibility(View.VISIBLE);
			}
            mLabelId = serviceVo.getLabelId();
            mHasSelectCategoryBln = serviceVo.isHasSelectCategory();

            if(serviceVo.isHasEnterLabel()){
                mHasLable = 1;
            }else{
                mHasLable = 0;
            }

            if(TextUtils.isEmpty(serviceVo.getLabelName())){
                mCustomeTagTextView.setText("");
            }else{
                mCustomeTagTextView.setText(serviceVo.getLabelName());
            }
			// The server cover is kept as an item with only imgUrl, so uploadServiceFace reuses
			// that URL instead of uploading unless the user picks a new cover.
			PhotoItem item =  new PhotoItem();
			item.setImgUrl(serviceVo.getImgUrl());
			mServiceFaceList.add(item);

			mServiceTitleEditText.setText(serviceVo.getSubject());
			// Fills the counter directly, since setText may not give the title watcher's check the
			// same numbers.
			mServiceTitleCountTextView.setText(serviceVo.getSubject().length()+"/30");
			mServicePriceEditText.setText(decimalFormat.format(serviceVo.getAmount()));
            mServicePriceUnitEditText.setText(TextUtils.isEmpty(serviceVo.getUnit()) ? "" : serviceVo.getUnit());

            //保存起来，给Spec和Property传递必要参数
            mServiceInfoItem = serviceVo;

			mPort = mServiceInfoResponse.getPort();
			// Discounts below 10 are shown, for example 8.5. A value of 10 or more leaves the
			// field empty.
			if(serviceVo.getDiscount() < 10){
				mServiceAppDiscountEditText.setText(serviceVo.getDiscount()+"");
			}else{
				mServiceAppDiscountEditText.setText("");
			}
			// Only stores the flag; doEditCheck at the end of this method updates the icon.
			isChecked = mServiceInfoResponse.getServiceVO().isHasRecommended();
			mServiceCateTextView.setText(mServiceInfoResponse.getServiceVO().getCategoriesName());
			// The category is fixed while editing: the row is disabled and its arrow and compound
			// drawables are removed.
			mServiceCateLayout.setEnabled(false);
			mCateImageView.setBackgroundResource(0);
			mServiceCateTextView.setCompoundDrawables(null,null,null,null);
			// -1 means unlimited. It is shown as a hint, so the field text itself stays empty.
			if(serviceVo.getInventory()==-1){
				mServiceStockEditText.setHint("不限");
			}else{
				mServiceStockEditText.setText(serviceVo.getInventory() + "");
			}

			//获取配置状态
			getCateConfigStaus(mServiceInfoResponse.getServiceVO().getCategoryId());
			// The attribute list is replaced only when the server returns at least one attribute.
			if(mServiceInfoResponse.getPropertyList() != null && mServiceInfoResponse.getPropertyList().size()>=1){
				mPropertyList = mServiceInfoResponse.getPropertyList();
				mServiceAttrTextView.setText("已编辑");
			}

			if(TextUtils.isEmpty(mServiceInfoResponse.getDescontent())){
				mServiceDescriptionTextView.setText("");
			}else{
				mServiceDescriptionTextView.setText("已编辑");
				mDescriptionStr = mServiceInfoResponse.getDescontent();
			}
			// Server type 5 maps to mode 4 and any other type to mode 3. Later branches and the
			// submit methods use the mapped mode, and the submit methods map it back to 5 or 3.
			if(serviceVo.getServiceType() == 5){
				mServiceType = 4;
				if(mServiceInfoResponse.getServiceSpec() != null){
					mServiceSpecList = new ServiceSpecWeb();
					mServiceSpecList.setServiceSpec(mServiceInfoResponse.getServiceSpec());
					mServiceSpecList.setServiceArea(serviceVo.getServiceArea());
					mServiceSpecList.setShopAddress(serviceVo.getShopAddress());
					mServicePriceLayout.setVisibility(View.GONE);
					mServiceSpecTextView.setText("已编辑");
				}else{
					mServicePriceLayout.setVisibility(View.VISIBLE);
					mServiceSpecTextView.setText("");
				}
				mServiceAttrNameTextView.setText("属性（可选）");

				mServiceAppDiscountLayout.setVisibility(View.GONE);
				mServiceStockLayout.setVisibility(View.GONE);
				mRecommentSelectLayout.setVisibility(View.GONE);

			}else{
				mServiceType = 3;
				// In mode 3 a spec also hides the stock row, because stock then comes from the
				// spec combinations. In mode 4 stock is already hidden.
				if(mServiceInfoResponse.getServiceSpec() != null){
					mServiceSpecList = new ServiceSpecWeb();
					mServiceSpecList.setServiceSpec(mServiceInfoResponse.getServiceSpec());
					mServiceSpecList.setServiceArea(serviceVo.getServiceArea());
					mServiceSpecList.setShopAddress(serviceVo.getShopAddress());
					mServicePriceLayout.setVisibility(View.GONE);
					mServiceStockLayout.setVisibility(View.GONE);
					mServiceSpecTextView.setText("已编辑");
				}else{
					mServicePriceLayout.setVisibility(View.VISIBLE);
					mServiceStockLayout.setVisibility(View.VISIBLE);
					mServiceSpecTextView.setText("");
				}
				mServiceAttrNameTextView.setText("属性");

				mServiceAppDiscountLayout.setVisibility(View.VISIBLE);
				mRecommentSelectLayout.setVisibility(View.VISIBLE);
			}

			//案例
			if((mServiceInfoResponse.getCasePicList()!=null && mServiceInfoResponse.getCasePicList().size()>=1) || mServiceType == 3){
				
				// Each server case picture becomes a PhotoItem with only imgUrl, so the upload
				// step skips it and the submit step sends its URL again.
				for(int i=0; i<mServiceInfoResponse.getCasePicList().size();i++){
					PhotoItem caseItem = new PhotoItem();
					caseItem.setImgUrl(mServiceInfoResponse.getCasePicList().get(i).getUrl());
					mServiceCaseList.add(caseItem);
				}

				// In edit modes initView created no adapter, so the first load builds one over
				// mServiceCaseList with the same limit of 10.
				if(mPubServiceCaseAdapter == null){
					mPubServiceCaseAdapter = new PubServiceCaseAdapter(this, mServiceCaseList,10);
					mCaseImgGridView.setAdapter(mPubServiceCaseAdapter);
					mPubServiceCaseAdapter.setBlankLayout();
				}else{
					mPubServiceCaseAdapter.addListItems(mServiceCaseList);
				}
			}
			
			// Applies isChecked, taken from the server, to the recommend icon.
			doEditCheck();
		    }
			
		}
	}
	//页面跳转逻辑
	enum Web{
		/**
		 * Web page file names, appended to Config.JAVA_WEB_BASE_RUL in intentWeb.
		 */
		CATEGORY("choose-category.html"), SPECIFICATION("specifications.html"), ATTRIBUTE("attr-select.html"), 
		SERVICE_DESC("service-description.html");

		public String url = "";
		private Web(String url){
			this.url = url;
		}
	}
	/**
	 * Builds the query for the chosen page and opens it through commonWebLogin with resultCode as
	 * the request code. Every parameter starts with "&", so with mPort 2 the description page gets
	 * service-description.html?&port=2.
	 */
	public void intentWeb(Web where, int resultCode){
		StringBuffer sb = new StringBuffer();
		String inputUrl = "";

		try {
			switch (resultCode) {
			case CATEGORY_WEB_RESULT_CODE:
				// Edit modes take category ids from the server response. Publish modes take them
				// from mServiceInfoItem, and a missing item gives empty values.
				if(mServiceType == 3 || mServiceType == 4){
					sb.append("&category1Id=" +(mServiceInfoResponse.getServiceVO()!=null? mServiceInfoResponse.getServiceVO().getCategory1id() : ""));
					sb.append("&category2Id=" +(mServiceInfoResponse.getServiceVO()!=null? mServiceInfoResponse.getServiceVO().getCategory2id() : ""));
					sb.append("&category3Id=" +(mServiceInfoResponse.getServiceVO()!=null? mServiceInfoResponse.getServiceVO().getCategoryId() : ""));
				}else{
					sb.append("&category1Id=" +(mServiceInfoItem!=null? mServiceInfoItem.getCategory1id() : ""));
					sb.append("&category2Id=" +(mServiceInfoItem!=null? mServiceInfoItem.getCategory2id() : ""));
					sb.append("&category3Id=" +(mServiceInfoItem!=null? mServiceInfoItem.getCategoryId() : ""));
				}
				break;
                
			case PROPERTY_WEB_RESULT_CODE:
				String categoryIdStr = "";
				if(mServiceType == 3 || mServiceType == 4){
					categoryIdStr = mServiceInfoResponse.getServiceVO()!=null ? mServiceInfoResponse.getServiceVO().getCategoryId()+"" : "";
				}else{
					categoryIdStr = mServiceInfoItem!=null ? mServiceInfoItem.getCategoryId()+"" : "";
				}
				
				// Modes 2 and 4 tell the attributes page the service is of type 5. Modes 1 and 3
				// send no serviceType.
				if(mServiceType == 2 || mServiceType == 4){
					sb.append("&serviceType=" +5);
				}
				sb.append("&attid=" + mServicePropertyRecoveryStr);
				sb.append("&categoryId=" + categoryIdStr);
				sb.append("&needGetData=" + mNeedGetData);
				sb.append("&serviceId=" + mServiceId);
				break;

			case SPEC_WEB_RESULT_CODE:
				// The saved spec state is URL-encoded as reddata so the spec page can restore
				// earlier choices.
				sb.append("&reddata=" + URLEncoder.encode(mServiceSpecRecoveryStr,"utf-8"));
				sb.append("&serviceId=" + mServiceId);

				if(mServiceType == 3 || mServiceType == 4){
					sb.append("&categoryId=" + mServiceInfoResponse.getServiceVO().getCategoryId());
					sb.append("&serviceArea=" + URLEncoder.encode(mServiceInfoResponse.getServiceVO().getServiceArea(),"utf-8"));
					sb.append("&shopAddress=" + URLEncoder.encode(mServiceInfoResponse.getServiceVO().getShopAddress(),"utf-8"));
				}else{
					sb.append("&categoryId=" + mServiceInfoItem.getCategoryId());
					if(mServiceSpecList != null){
						sb.append("&serviceArea=" + URLEncoder.encode(mServiceSpecList.getServiceArea(),"utf-8"));
						sb.append("&shopAddress=" + URLEncoder.encode(mServiceSpecList.getShopAddress(),"utf-8"));
					}
				}
				break;

			case DESC_WEB_RESULT_CODE:
				sb.append("&port=" + mPort);
				break;
			}


			// An encoding failure skips this assignment, so the page opens with an empty query
			// after the "?".
			inputUrl = sb.toString();
		} catch (UnsupportedEncodingException e) {

		}
		String url = where.url;

		String targetUrl = Config.JAVA_WEB_BASE_RUL + url + "?" + inputUrl;
		commonWebLogin(targetUrl,resultCode);
	}

	/**
	 * Asks the server to turn the target URL into a logged-in URL. It then opens
	 * ZbjShopBridgeWebActivity for a result under the same code, so onActivityResult can route the
	 * answer. A failed request only dismisses the loader.
	 */
	private void commonWebLogin(String targetUrl, final int resultCode){
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
		progress.showLoading();

		CommonLoginWebRequest request = new CommonLoginWebRequest();
		request.setTargetUrl(targetUrl);
		new UserLogic(this).getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
			@Override
			public void onComplete(ZBJResponseData res) {
				progress.dismisLoading();
				if(res.getResultCode() == 0){
					CommonLoginWebResponse response = (CommonLoginWebResponse)res.getResponseInnerParams();
					String finalUrl = response.getUrl();

					Intent intent = new  Intent(PubServiceActivity.this,ZbjShopBridgeWebActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("is_have_url", true);
					bundle.putString("url", finalUrl);
					// The description page also gets a flag and the current HTML, so it can open
					// with the existing description.
					if(resultCode == DESC_WEB_RESULT_CODE){
						bundle.putSerializable("from_service_desc", true);
						bundle.putString(SERVICE_DESC, mDescriptionStr);
					}
					intent.putExtras(bundle);
					startActivityForResult(intent, resultCode);
				}
			}
		});
	}
    
    /**
     * Opens the custom tag list directly, without the login-URL step. hasEdit is fixed at 2.
     * labelId carries the current tag, and customType is 1 for modes 1 and 3 and 2 otherwise.
     */
    private void goCustomeTagWeb(){
        StringBuffer sb = new StringBuffer();
        sb.append(Config.JAVA_WEB_BASE_RUL + "custom-list.html");
        sb.append("?hasEdit=" +2);
        sb.append("&labelId=" + mLabelId);
        if(mServiceType == 1 || mServiceType == 3){
            sb.append("&customType=" + 1);
        }else{
            sb.append("&customType=" + 2);
        }
        Intent intent = new  Intent(PubServiceActivity.this,ShopLoginWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", sb.toString());
        intent.putExtras(bundle);
        startActivityForResult(intent, CUSTOME_TAG_WEB_RESULT_CODE);
    }

	/**
	 * Single click handler for every row bound in initView.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_picture_tv:
		case R.id.service_picture_iv:
		case R.id.service_face_layout:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "上传封面"));
			// Cover clicks set the upload target to the cover (TYPE_PICTURE, value 1) before the
			// picker, so onActivityResult sends the result to addServiceFaceImg.
			mCurrentUploadImgMethod=TYPE_PICTURE;
			showChoiceListDialog();
			break;
		case R.id.service_cate_layout:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "类目"));
			// A known service id is recorded as the page value before the category click is
			// logged.
			if(mServiceId != 0){
				ZbjClickManager.getInstance().setPageValue(mServiceId+"");
			}
			intentWeb(Web.CATEGORY, CATEGORY_WEB_RESULT_CODE);
			break;
		case R.id.custome_tag_layout:
			goCustomeTagWeb();
			break;
		case R.id.service_specification_layout:
			intentWeb(Web.SPECIFICATION,SPEC_WEB_RESULT_CODE);
			break;
		case R.id.service_attributes_layout:
			intentWeb(Web.ATTRIBUTE,PROPERTY_WEB_RESULT_CODE);
			break;
		case R.id.service_description_layout:
			intentWeb(Web.SERVICE_DESC, DESC_WEB_RESULT_CODE);
			break;
		case R.id.recommend_select_iv:
			// Toggling needs this privilege and is only possible in modes 1 and 3. In 2 and 4 the
			// click is ignored, and without the privilege a no-permission message is shown.
			if(mUserLogic.checkPrivilege("pc1-fw1-cc1")){
				if(mServiceType == 1 || mServiceType == 3){
					doRecommentCheck();
				}else{
					return;
				}
			}else{
				showNoPermissionMessage();
			}
			break;
		case R.id.pub_service_tv:
			// checkEditData rejects fewer than three case entries, so after a passing check the
			// chain starts with uploadServiceCases, which then calls uploadServiceFace.
			if(checkEditData()){
					if(mServiceCaseList!=null && mServiceCaseList.size()>0){
						uploadServiceCases();
					}else{
						uploadServiceFace(null);
					}
			}
			break;

		case R.id.back_iv:
			showFinishDialog();
			break;
		case R.id.delete_service_tv:
			deleteShop();
			break;
		case R.id.save_service_tv:
			// Save in edit modes runs the same chain as publish. The mode decides in
			// uploadServiceFace whether it ends in doPubService or doSaveService.
			if(checkEditData()){
				if(mServiceCaseList!=null && mServiceCaseList.size()>0){
					uploadServiceCases();
				}else{
					uploadServiceFace(null);
				}
			}
			break;

		case R.id.service_introduce_iv:
			if(mResultItem!=null){
				ZbjClickManager.getInstance().setPageValue(mResultItem.getServiceId()+"");
			}
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "服务攻略"));
			// A loaded service whose server type is 1 opens the SPU introduction page. All other
			// cases, including publish modes with no response, open the review strategy page.
			if(mServiceInfoResponse!=null && mServiceInfoResponse.getServiceVO().getServiceType()==1){
				goSpuServiceIntroduce();
			}else{
				goServiceStrategy();
			}
			break;
		default:
			break;
		}
	}

	private void goSpuServiceIntroduce(){
		Intent intent = new Intent(PubServiceActivity.this, OrderWebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", Config.JAVA_WEB_BASE_RUL + "spu-introduce.html");
		bundle.putString("title", "SPU服务");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void goServiceStrategy(){
		Intent inten = new Intent(this,BridgeWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "服务审核攻略");
		bundle.putString("url", "service-strategy.html");
		inten.putExtras(bundle);
		startActivity(inten);
	}
    //清空跟类目相关的数据服务规格和属性
	private void cleanCateData(){
        // Runs after the category changes, since spec and attributes belong to the old category.
        // The spec combinations and values are cleared before the reference is dropped. Price is
        // shown again and the other rows are restored for the current mode.
        if(mServiceSpecList != null){
            mServiceSpecList.getServiceSpec().getSpecCombinationList().clear();
            mServiceSpecList.getServiceSpec().getSpecValList().clear();
            mServiceSpecList = null;
            mServiceSpecTextView.setText("");
        }
        
        if(mPropertyList != null){
            mPropertyList.clear();
            mServiceAttrTextView.setText("未编辑");
        }
        mServicePriceLayout.setVisibility(View.VISIBLE);

        if(mServiceType == 1 || mServiceType == 3){
            mServiceAppDiscountLayout.setVisibility(View.VISIBLE);
            mServiceStockLayout.setVisibility(View.VISIBLE);
            mRecommentSelectLayout.setVisibility(View.VISIBLE);
            mServiceAttrNameTextView.setText("属性");
        }
        else if(mServiceType == 2 || mServiceType == 4){
            mServiceAppDiscountLayout.setVisibility(View.GONE);
            mServiceStockLayout.setVisibility(View.GONE);
            mRecommentSelectLayout.setVisibility(View.GONE);
            mServiceAttrNameTextView.setText("属性（可选）");
        }
    }
	
	/**
	 * Snapshots the form fields, then checks them in a fixed order, stopping at the first failure
	 * with a toast. The order decides which message the user sees first when several fields are
	 * wrong.
	 */
	private boolean checkEditData(){
		mTitleStr = mServiceTitleEditText.getText().toString();
		mPriceStr = mServicePriceEditText.getText().toString();
		mAppDiscountStr = mServiceAppDiscountEditText.getText().toString();
		mStockStr = mServiceStockEditText.getText().toString();
		String pasEntAndSpaStr = pasEnterAndSpace(mTitleStr);
        
		// The spec is required only when the category config says so and the mode is 2 or 4.
		if(mCateConfigStatus!=null && mCateConfigStatus.isDoesSpecConfigged() && (mServiceType == 2 || mServiceType == 4) && mServiceSpecList == null){
			ToastUtils.show(this, "请编辑服务规格", 1);
			return false;
		}

		if(mServiceFaceList == null || mServiceFaceList.size()<=0){
			ToastUtils.show(this, "请选择服务封面图片", 1);
			return false;
		}

		// Attributes are required only when the category config says so and the mode is 1 or 3.
		if(mCateConfigStatus!=null && mCateConfigStatus.isDoesPropConfigged() && (mServiceType == 1 || mServiceType == 3) && (mPropertyList == null || mPropertyList.size()<=0) ){
			ToastUtils.show(this, "请编辑属性", 1);
			return false;
		}

		// Only the lower bound of 3 is checked here. The upper bound of 10 comes from the picker
		// limits.
		if(mServiceCaseList == null || mServiceCaseList.size()<3){
			ToastUtils.show(this, "案例图片需3-10张", 1);
			return false;
		}

		// An empty editor result of "<p></p>" counts as no description.
		if(TextUtils.isEmpty(mDescriptionStr) || mDescriptionStr.equals("<p></p>")){
			ToastUtils.show(this, "请编辑服务描述", 1);
			return false;
		}

		if(TextUtils.isEmpty(mTitleStr)){
			ToastUtils.show(this, "请输入标题", 1);
			return false;
		}

		// The length check uses the raw title, spaces included. The trimmed title is only checked
		// afterwards for being empty.
		if(mTitleStr.length()<2 || mTitleStr.length()>30){
			ToastUtils.show(this,"请输入2-30个字",1);
			return false;
		}
        if(TextUtils.isEmpty(mServicePriceUnitEditText.getText().toString())){
            ToastUtils.show(this,"服务单位名称不能为空",1);
            return false;
        }
		if(TextUtils.isEmpty(pasEntAndSpaStr)){
			ToastUtils.show(this, "标题不允许全是空格和换行", 1);
			return false;
		}
		
		// The price must parse as a number above 0 only when no spec supplies prices.
		if(mServiceSpecList == null){
			if(TextUtils.isEmpty(mPriceStr)||Double.parseDouble(mPriceStr)<=0){
				ToastUtils.show(this, "请填写大于0的价格", 1);
				return false;
			}
		}

		if(mServiceType == 1 || mServiceType == 3){
			// Stock is required for modes 1 and 3 when there is no spec, or the spec has no
			// combinations. "0" and "-3" are rejected.
			if(mServiceSpecList == null || mServiceSpecList.getServiceSpec().getSpecCombinationList().size()<=0){
				if(TextUtils.isEmpty(mStockStr) || Double.parseDouble(mStockStr)<=0){
					ToastUtils.show(this, "请填写大于0的库存", 1);
					return false;
				}
			}

			// A discount is optional, but if entered it must be in [1, 10): 9.5 passes, while 10
			// and 0.5 are rejected.
			if(!TextUtils.isEmpty(mAppDiscountStr)){
				if(Double.parseDouble(mAppDiscountStr)<1.0 || Double.parseDouble(mAppDiscountStr)>=10.0){
					ToastUtils.show(this, "折扣必须大于等1折且小于10折", 1);
					return false;
				}
			}
		}
        
		
		return true;
	}

	/**
	 * Returns the title without leading and trailing spaces and newlines. Empty or all-whitespace
	 * input gives "", which checkEditData treats as a blank title.
	 */
	private String pasEnterAndSpace(String str){
		String result = "";
		if(TextUtils.isEmpty(str)){
			result = "";
		}else{
			if(isAllEnterAndSpace(str)){
				result = "";
			}else{
				result = pasHeadAndTail(str);
			}
		}
		return result;
	}

	/**
	 * Removes every "\n" and " " and reports whether nothing is left. Empty input reports false,
	 * because pasEnterAndSpace handles that case first.
	 */
	private boolean isAllEnterAndSpace(String str){
		boolean result = false;
		if(TextUtils.isEmpty(str)){
			result = false;
		}else{
			str = str.replaceAll("\n", "");
			str = str.replaceAll(" ", "");
			if(TextUtils.isEmpty(str)){
				result = true;
			}else{
				result = false;
			}
		}
		return result;
	}

	/**
	 * Finds the first and last characters that are neither ' ' nor '\n'. Tabs and other whitespace
	 * are kept. Callers only pass text with at least one such character, so both indexes are
	 * always found.
	 */
	private String pasHeadAndTail(String str){
		if(!TextUtils.isEmpty(str)){
			int headIndex = 0;//首元素下标
			int tailIndex = str.length();//末元素下标
			char chars[] = str.toCharArray();

			for (int i = 0; i < chars.length; i++) {
				if(chars[i] != ' ' && chars[i] != '\n'){
					headIndex = i;
					break;
				}
			}

			for (int i = chars.length-1; i >= 0; i--) {
				if(chars[i] != ' ' && chars[i] != '\n'){
					tailIndex = i;
					break;
				}
			}

			String temp = str;
			//首端有空格或换行时截掉
			if(headIndex > 0){
				temp = temp.substring(headIndex);
			}

			// Example "  ab \n": headIndex 2, tailIndex 3, temp becomes "ab \n", and substring(0,
			// 3-2+1) leaves "ab".
			if(tailIndex < str.length()){
				temp = temp.substring(0, tailIndex-headIndex+1);
			}
			return temp;
		}else{
			return "";
		}
	}

	//重要删除操作的提示框
	private void deleteShop() {
		// Confirmation before deleting. The request goes out from onDismissListener, and the other
		// two callbacks do nothing.
		String[] strBtn = { "取消", "删除" };
		BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {
			@Override
			public void onSureListener(View v) {

			}

			@Override
			public void onDiscardListener(View v) {

			}

			@Override
			public void onDismissListener(View v, int nType) {
				CancelRecommendRequst requst = new CancelRecommendRequst();
				requst.addServiceId(mResultItem.getServiceId());
				mOrderLogic.doCancelShop(requst,
						new ZBJCallback<BaseResponse>() {
							@Override
							public void onComplete(ZBJResponseData res) {
								if(res.getResultCode() == 0){
									ZbjClickManager.getInstance().setPageValue(mResultItem.getServiceId()+"");
									ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "删除服务"));
									ToastUtils.show(PubServiceActivity.this, "删除成功", 2);
									// On success the returned item is blanked: an empty subject
									// and amount 0. It is sent back with result 60 so the caller
									// can update its list.
									mResultItem.setSubject("");
									mResultItem.setAmount(0.0);
									Intent intent = new Intent();
									Bundle data = new Bundle();
									data.putSerializable(SERVICE_ITEM, mResultItem);
									intent.putExtras(data);
									setResult(60, intent);
									finish();


								}
							}
						});
			}
		};
		ZBJMessageBox box = new ZBJMessageBox.Builder(this).setText("确定要删除这个服务吗？")
				.setButtonText(strBtn).setListener(listener).setButtonColorIndex(0).setButtonColor(getResources().getColor(com.telnoren.platform.R.color.text_9))
				.setButtonColorIndex(1).setButtonColor(getResources().getColor(R.color.red_bg01)).build();
		box.showBox();
	}

	/**
	 * Flips the recommendation flag and its icon, logging which way it went. Only the flag is sent
	 * on submit.
	 */
	private void doRecommentCheck() {
		if (isChecked) {
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "关闭橱窗推荐"));
			isChecked = false;
			mRecommendSelectImageView.setImageResource(R.drawable.gouxuanno);
		} else {
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "开启橱窗推荐"));
			isChecked = true;
			mRecommendSelectImageView.setImageResource(R.drawable.gouxuanok);
		}
	} 


	/**
	 * Handles every screen this activity starts, keyed by request code. Camera and album results
	 * are compressed with updatePic and sent to the case list or the cover. Preview replaces the
	 * case list. The web pages return category, attributes, spec, description or tag.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//延迟隐藏软键盘
		mHander.postDelayed(new Runnable() {

			@Override
			public void run() {
				hideSoftKeyboard();
			}
		}, 500);


		// The camera result carries no data, so the image is read back from picPath, which
		// getPicFromCamara set.
		if (requestCode == TYPE_CAMERA) {
			if (resultCode != Activity.RESULT_OK){
				return;
			}
			PhotoItem item = updatePic(picPath, TYPE_CAMERA);
			if(item==null){
				return;
			}
			
			// Case target: publish modes add the item to mServiceCaseList and the adapter, while
			// edit modes only hand it to the adapter.
			if(mCurrentUploadImgMethod==TYPE_CAMERA){
				if(mServiceType == 1 || mServiceType == 2){
				mServiceCaseList.add(item);
				}
				mPubServiceCaseAdapter.addListItems(item);
			}else{
				addServiceFaceImg(item);
			}

		}
		// The album returns result 500 with the chosen PhotoItems under photo_data. Each one is
		// compressed, and its small path is used as the source.
		if(requestCode==TYPE_PICTURE && resultCode==500){
			Bundle bundle = data.getExtras();
			if(bundle != null){
				ArrayList<PhotoItem> list = (ArrayList<PhotoItem>) bundle.getSerializable("photo_data");
				ArrayList<PhotoItem> tempList = new ArrayList<PhotoItem>();
				for(int i=0;i<list.size();i++){
					PhotoItem item = updatePic(list.get(i).getSmallPath(), TYPE_PICTURE);
					// One failed item ends the whole batch. Items already appended to
					// mServiceCaseList stay, but the adapter is not updated.
					if(item==null){
						return;
					}
					tempList.add(item);
					if(mCurrentUploadImgMethod==TYPE_CAMERA){
                        mServiceCaseList.add(item);
					}
				}
				
				// Publish modes push the new items into the adapter. Edit modes only ask the
				// adapter to refresh.
				if(mCurrentUploadImgMethod==TYPE_CAMERA){
					if(mServiceType == 1 || mServiceType == 2){
						mPubServiceCaseAdapter.addListItems(tempList);
					}else{
						if(mPubServiceCaseAdapter != null){
							mPubServiceCaseAdapter.updateListItems();
						}
					}
				}else{
					if(tempList.size()!=0){
						addServiceFaceImg(tempList.get(0));
					}
				}
			}
		}
		// The preview returns result 501 with the full remaining list, which replaces
		// mServiceCaseList and the adapter's items, so deletions made in preview take effect.
		if(requestCode==TYPE_PREVIEW && resultCode==501){
			Bundle bundle = data.getExtras();
			if(bundle != null){
				ArrayList<PhotoItem> list = (ArrayList<PhotoItem>) bundle.getSerializable("choose_list");
				
				mServiceCaseList = list;
				mPubServiceCaseAdapter.reSetList(list);
			}
		}

		// The category page returns a ServiceInfoItem. The attribute and spec rows are refreshed
		// from the new category's config.
		if(requestCode == CATEGORY_WEB_RESULT_CODE){
			if(data == null){
				return;
			}
			ServiceInfoItem serviceInfoItemTemp = new ServiceInfoItem();
			Bundle bundle = data.getExtras();
			if(bundle != null){
				serviceInfoItemTemp = (ServiceInfoItem)bundle.getSerializable(SERVICE_CATE);
			}
            //重新获取是否需要规格和属性状态
            getCateConfigStaus(serviceInfoItemTemp.getCategoryId());
			if(serviceInfoItemTemp != null){
				if(mServiceInfoItem == null){
					mServiceInfoItem = new ServiceInfoItem();
				}
				// Only a change in any of the three category ids resets state. Picking the same
				// category again only updates the label.
				if(mServiceInfoItem.getCategory1id()!=serviceInfoItemTemp.getCategory1id() || mServiceInfoItem.getCategoryId()!= serviceInfoItemTemp.getCategoryId() || mServiceInfoItem.getCategory2id() != serviceInfoItemTemp.getCategory2id()){
                    // Publish modes take the category's service type as the new mode and clear the
                    // custom tag when the type differs. Edit modes map type 1 to 3 and anything
                    // else to 4.
                    if(mServiceType == 1 || mServiceType == 2){
                        if(mServiceType != serviceInfoItemTemp.getServiceType()){
                            mLabelId = 0;
                            mCustomeTagStr = "";
                            mCustomeTagTextView.setText("");
                        }
                        mServiceType = serviceInfoItemTemp.getServiceType();
                    }else{
                        if(serviceInfoItemTemp.getServiceType() == 1){
                        mServiceType = 3;
                        }else{
                        mServiceType = 4;
                        }
                    }
                    
					mServiceInfoItem.setCategoriesName(serviceInfoItemTemp.getCategoriesName());
					mServiceInfoItem.setCategoryId(serviceInfoItemTemp.getCategoryId());
					mServiceInfoItem.setCategory1id(serviceInfoItemTemp.getCategory1id());
					mServiceInfoItem.setCategory2id(serviceInfoItemTemp.getCategory2id());
					cleanCateData();
				}
				mServiceCateTextView.setText(serviceInfoItemTemp.getCategoriesName());
			}else{
				mServiceCateTextView.setText("");
			}
            
            
		}

		// Stores the attributes and their recovery string. mNeedGetData records whether a spec
		// recovery string exists for the next attributes page visit.
		if(requestCode == PROPERTY_WEB_RESULT_CODE){
            if(data == null){
				return;
	        }
            Bundle bundle = data.getExtras();
            if(bundle != null){
				mPropertyList = (List<PropertyItem>)bundle.getSerializable(SERVICE_PROPERTY);
				mServicePropertyRecoveryStr = bundle.getString(SERVICE_PROPERTY_RECOVERY);
				
				if(TextUtils.isEmpty(mServiceSpecRecoveryStr)){
					mNeedGetData = 1;
				}else{
					mNeedGetData = -1;
				}
			}
            
			if(mPropertyList != null && mPropertyList.size()>=1){
				mServiceAttrTextView.setText("已编辑");
			}else{
				mServiceAttrTextView.setText("未编辑");
			}
            
        }

		// A non-null spec hides price and stock, since the spec supplies them. A null spec shows
		// both rows again.
		if(requestCode == SPEC_WEB_RESULT_CODE){
            if(data == null){
				return;
	        }
            Bundle bundle = data.getExtras();
            if(bundle != null){
				mServiceSpecList = (ServiceSpecWeb)bundle.getSerializable(SERVICE_SPEC);
				mServiceSpecRecoveryStr = bundle.getString(SERVICE_SPEC_RECOVERY);
			}
            
			if(mServiceSpecList != null ){
				mServicePriceLayout.setVisibility(View.GONE);
				mServiceStockLayout.setVisibility(View.GONE);
				mServiceSpecTextView.setText("已编辑");
			}else{
				mServicePriceLayout.setVisibility(View.VISIBLE);
				mServiceStockLayout.setVisibility(View.VISIBLE);
				mServiceSpecTextView.setText("");
			}

		}

		// A missing or empty description shows the not-edited label. checkEditData rejects it on
		// submit.
		if(requestCode == DESC_WEB_RESULT_CODE){
            if(data == null){
				return;
	        }
            Bundle bundle = data.getExtras();
            if(bundle != null){
				mDescriptionStr = bundle.getString(SERVICE_DESC);
				if(TextUtils.isEmpty(mDescriptionStr)){
					mServiceDescriptionTextView.setText("未编辑");
				}else{
					mServiceDescriptionTextView.setText("已编辑");
				}
                
			}
		}
        
        // A tag result replaces the tag name and id. A missing id reads as 0 from Bundle.getInt.
        if(requestCode == CUSTOME_TAG_WEB_RESULT_CODE && data != null){
            Bundle bundle = data.getExtras();
            if(bundle != null){
				mCustomeTagStr = bundle.getString(SERVICE_CUSTOME_TAG_NAME);
				mLabelId = bundle.getInt(SERVICE_CUSTOME_TAG_ID);
				if(TextUtils.isEmpty(mCustomeTagStr)){
					mCustomeTagTextView.setText("");
				}else{
					mCustomeTagTextView.setText(mCustomeTagStr);
				}
			}
		}

	}

	/**
	 * Asks the server whether the category uses attributes and spec. It shows or hides those rows
	 * and stores the answer for checkEditData. The call is asynchronous, and a failed request
	 * changes nothing.
	 */
	private void getCateConfigStaus(int categoryId){
		GetCateConfigStausRequest request = new GetCateConfigStausRequest();
		request.setCategoryId(categoryId);
		mShopLogic.getCateConfigStaus(request, new ZBJCallback<GetCateConfigStausResponse>() {
			@Override
			public void onComplete(ZBJResponseData res) {
						if(res.getResultCode() == 0){
							GetCateConfigStausResponse response = (GetCateConfigStausResponse)res.getResponseInnerParams();
							mCateConfigStatus = response;
				            if(!response.isDoesPropConfigged()){
							mServiceAttrLayout.setVisibility(View.GONE);
						    }else{
							mServiceAttrLayout.setVisibility(View.VISIBLE);
						    }
				            
				            if(!response.isDoesSpecConfigged()){
				            	mServiceSpecLayout.setVisibility(View.GONE);
				            }else{
				            	mServiceSpecLayout.setVisibility(View.VISIBLE);
				            }
				        }
            		}
        
               });
	}


	/**
	 * Writes a compressed JPEG copy of picPath into the Temp folder and wraps it in a checked
	 * PhotoItem. If any step throws, the item points at the original file instead. An empty path
	 * returns null. type only sets isAlbum, which clearTempFile reads.
	 */
	private PhotoItem updatePic(String picPath, int type){
		PhotoItem item = new PhotoItem();
		if(TextUtils.isEmpty(picPath)){
			item = null;
		}
		else{
			FileOutputStream out = null;
			boolean tmpImgFlag = false;
			Bitmap bitmap = null;
			File file = null;
			try {
					try {
						// The temp name also comes from thread CPU time, like the camera file
						// name.
						file = new File(TMEP_FILE_PATH + SystemClock.currentThreadTimeMillis() + ".jpg");
						if (!file.exists()) {
							file.createNewFile();
						}
						out = new FileOutputStream(file);
						File origPic = new File(picPath);
						// Files over 512 KB go through FileUtil.getImage with 512 as the second
						// argument, and smaller files with maxOriSize.
						if (origPic.length() > maxOriSize){
							ProjectUtils.saveBitmapJPG(file.getPath(), FileUtil.getImage(picPath, 512));
						} else {
							ProjectUtils.saveBitmapJPG(file.getPath(), FileUtil.getImage(picPath, maxOriSize));
						}
						tmpImgFlag = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
			} finally {
				if (out != null) {
					try {out.close();} catch (Exception ex) {ex.printStackTrace();}
				}
				if ( (bitmap != null) && (!bitmap.isRecycled()) ) {
					bitmap.recycle();
				}
			}

			item.setCkecked(true);
			// All three paths point to the same file, so uploads and clearTempFile both use the
			// compressed copy when it exists.
			if(tmpImgFlag){
				item.setPath(file.getPath());
				item.setSmallPath(file.getPath());
				item.setTmpPath(file.getPath());
			}else{
				item.setPath(picPath);
				item.setSmallPath(picPath);
				item.setTmpPath(picPath);
			}
			// Camera items are marked not-album, so clearTempFile deletes their tmpPath when the
			// screen is destroyed.
			if (type == TYPE_CAMERA) {
				item.setAlbum(false);
			} else {
				item.setAlbum(true);
			}
		}

		return item;
	}


	/**
	 * Confirms leaving the screen. In edit modes the unchanged mResultItem is returned with result
	 * 60 before finishing. Publish modes just finish.
	 */
	private void showFinishDialog(){
		String[] buttonTexts = { "继续编辑", "放弃" };
		BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {
			@Override
			public void onSureListener(View v) {
			}

			@Override
			public void onDiscardListener(View v) {
			}

			@Override
			public void onDismissListener(View v, int nType) {
				ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
				// Edit modes report the id for click logging and return the item, so the caller
				// gets the same result code as after a delete.
				if (mServiceType == 3 || mServiceType == 4) {
					ZbjClickManager.getInstance().setPageValue(mResultItem.getServiceId()+"");
					Intent intent = new Intent();
					Bundle data = new Bundle();
					data.putSerializable(SERVICE_ITEM, mResultItem);
					intent.putExtras(data);
					setResult(60, intent);
				}
				finish();

			}
		};
		ZBJMessageBox box = new ZBJMessageBox.Builder(this).setText("放弃刚才的编辑？").setButtonText(buttonTexts)
				.setListener(listener).build();
		box.showBox();

	}

	/**
	 * Back is consumed and routed to the finish dialog. Other keys keep their default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode== KeyEvent.KEYCODE_BACK){
			showFinishDialog();
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Opens a page under the web base URL through the logged-in URL step, without expecting a
	 * result. context and name are not used.
	 */
	private void goToWeb(Context context, String name, String url) {
		String targetUrl = Config.JAVA_WEB_BASE_RUL + url;
		commonWebLogin(targetUrl);

	}

	/**
	 * Same login-URL request as the overload above, but it opens BridgeWebActivity with
	 * startActivity, so nothing comes back to onActivityResult.
	 */
	private void commonWebLogin(String targetUrl){
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
		progress.showLoading();

		CommonLoginWebRequest request = new CommonLoginWebRequest();
		request.setTargetUrl(targetUrl);
		new UserLogic(this).getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
			@Override
			public void onComplete(ZBJResponseData res) {
				progress.dismisLoading();
				if(res.getResultCode() == 0){
					CommonLoginWebResponse response = (CommonLoginWebResponse)res.getResponseInnerParams();
					String finalUrl = response.getUrl();

					Intent intent = new  Intent(PubServiceActivity.this,BridgeWebActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("is_have_url", true);
					bundle.putString("url", finalUrl);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Sets the recommend icon to match isChecked without logging, for use after server data is
	 * loaded.
	 */
	private void doEditCheck() {
		if (isChecked) {
			mRecommendSelectImageView.setImageResource(R.drawable.gouxuanok);
		} else {
			mRecommendSelectImageView.setImageResource(R.drawable.gouxuanno);
		}
	} 
	
	/**
	 * The cover list holds one item: it is cleared before adding, and the picked image is shown
	 * from its local small path.
	 */
	private void addServiceFaceImg(PhotoItem item){
		mServicePictureImageView.setVisibility(View.VISIBLE);
		mSelectPictureTextView.setVisibility(View.GONE);
		ImageLoader.get(PubServiceActivity.this, mServicePictureImageView , Uri.fromFile(new File(item.getSmallPath())), 0, 0, false);
		mServiceFaceList.clear();
		mServiceFaceList.add(item);
	}
	
	//删除案例图片
	public void deleteItem(PhotoItem item){
		// Only publish modes remove entries here. Edit modes return at once and leave case removal
		// to the preview result.
		if(mServiceType!=1 && mServiceType!=2){
			return;
		}
		// Removes the first entry with the same small path, then breaks, since removing from a
		// list while the for-each continues would throw ConcurrentModificationException.
		for(PhotoItem tmp : mServiceCaseList){
			if(tmp.getSmallPath().equals(item.getSmallPath())){
				mServiceCaseList.remove(tmp);
				break;
			}
		}
	}
	
	/**
	 * Sets the upload target to the case images (value 0) before showing the camera/album picker.
	 */
	public void showPhotoMenu(){
		mCurrentUploadImgMethod=TYPE_CAMERA;
		showChoiceListDialog();
	}
	
		/**
		 * Opens the photo preview at the tapped image for a result under TYPE_PREVIEW.
		 */
		public void showPreview(PhotoItem item){
			int index = 0;
			// index takes the last entry whose small path matches, and stays 0 when none does. It
			// is counted in the full list, before any filtering.
			for(PhotoItem tmp : mServiceCaseList){
				if(tmp.getSmallPath().equals(item.getSmallPath())){
					index = mServiceCaseList.indexOf(tmp);
				}
			}

			ArrayList<PhotoItem> tempList = new ArrayList<PhotoItem>();
			for(PhotoItem tmp : mServiceCaseList){
				if(TextUtils.isEmpty(tmp.getImgUrl()) && TextUtils.isEmpty(tmp.getSmallPath()) ) continue;//过滤空白图片
				tempList.add(tmp);
			}
			
			Intent preIntent = new Intent(this, PreViewPhotoActivity.class);
			Bundle bundle = new Bundle();
			// Publish modes send the full case list. Edit modes send only entries that have a URL
			// or a path, leaving out blank slots.
			if(mServiceType == 1 || mServiceType == 2){
				bundle.putSerializable("choose_list", mServiceCaseList);
			}else{
				bundle.putSerializable("choose_list", tempList);
			}
			bundle.putInt("choose_index", index);
			preIntent.putExtras(bundle);
			startActivityForResult(preIntent, TYPE_PREVIEW);
	}
		
	/**
	 * Deletes the compressed files of camera-taken case and cover items and removes those items
	 * from both lists. Album items are left alone.
	 */
	private void clearTempFile(){
		ArrayList<PhotoItem> tmpFaceList = new ArrayList<PhotoItem>(0);
		ArrayList<PhotoItem> tmpCaseList = new ArrayList<PhotoItem>(0);

		for(int i=0;i<mServiceCaseList.size();i++){

			if( !mServiceCaseList.get(i).isAlbum() && !TextUtils.isEmpty(mServiceCaseList.get(i).getTmpPath()) ){
				File tmpFile = new File(mServiceCaseList.get(i).getTmpPath());
				if ( (tmpFile != null) && (tmpFile.exists()) ) {
					tmpFile.delete();
				}
				tmpCaseList.add(mServiceCaseList.get(i));
			}
		}
		mServiceCaseList.removeAll(tmpCaseList);
		
		for(int i=0;i<mServiceFaceList.size();i++){
			if( !mServiceFaceList.get(i).isAlbum() && !TextUtils.isEmpty(mServiceFaceList.get(i).getTmpPath()) ){
				File tmpFile = new File(mServiceFaceList.get(i).getTmpPath());
				if ( (tmpFile != null) && (tmpFile.exists()) ) {
					tmpFile.delete();
				}
				tmpFaceList.add(mServiceFaceList.get(i));
			}
		}
		mServiceFaceList.removeAll(tmpFaceList);
	}

	/**
	 * Uploads the cover if it has no server URL yet, then submits. The case list is passed
	 * through: the one from uploadServiceCases, or null when called directly. Failures dismiss the
	 * shared loader and show a toast.
	 */
	private void uploadServiceFace(final ArrayList<PhotoItem> serviceCases){
		if(mServiceFaceList.size()<=0){
			ToastUtils.show(this, "服务封面不能为空", 1);
			return;
		}
		progress.showLoading(false);

		List<String> arrFiles = new ArrayList<String>(0);

		// Only items without an imgUrl are uploaded, using their full path.
		for(PhotoItem item : mServiceFaceList){
			if(TextUtils.isEmpty(item.getImgUrl())){
				arrFiles.add(item.getPath());
			}
		}

		//没有新的图片时不需要上传图片，直接提交服务
		if(arrFiles == null || arrFiles.size()<=0){
			// With nothing new to upload, the existing cover URL and mServiceCaseList are
			// submitted directly.
			if(mServiceType == 1 || mServiceType == 2){
				doPubService(mServiceFaceList.get(0).getImgUrl(), mServiceCaseList);
			}else{
				doSaveService(mServiceFaceList.get(0).getImgUrl(), mServiceCaseList);
			}
			return;
		}
		mUploadFileLogic.uploadFiles(arrFiles, false, new ZBJCallback<UploadResultResponse>() {
			@Override
			public void onComplete(ZBJResponseData res) {
				if(res.getResultCode()!=0) {
					progress.dismisLoading();
					// Result code 2 shows the server's message. Any other failure shows a generic
					// retry message.
					if(res.getResultCode() == 2){
						ToastUtils.show(PubServiceActivity.this, res.getErrMsg(), 1);
					}else{
						ToastUtils.show(PubServiceActivity.this, "上传图片失败，请重试", 1);
					}
				}else{
					UploadResultResponse uploadRes = (UploadResultResponse) res.getResponseInnerParams();
					List<UploadResultObject> listUploadRes = uploadRes.getResultObjects();

					ArrayList<FileItem> resultFiles = new ArrayList<FileItem>(0);
					for (Iterator<UploadResultObject> iter = listUploadRes.iterator(); iter.hasNext();) {
						UploadResultObject tmpResObj = iter.next();
						FileItem tmpSubWorkObj = new FileItem();
						tmpSubWorkObj.setFile(tmpResObj.getFilename());
						resultFiles.add(tmpSubWorkObj);
					}


					// The first upload result's file name becomes the cover URL for the submit
					// request.
					if(mServiceType == 1 || mServiceType == 2){
						doPubService(listUploadRes.get(0).getFilename(), serviceCases);
					}else{
						doSaveService(listUploadRes.get(0).getFilename(), serviceCases);
					}
				}
			}
		});
	}

	/**
	 * Uploads the case images that have a local path but no URL. Each entry still missing a URL
	 * then gets the returned file names in list order, and control passes to uploadServiceFace
	 * with the updated list.
	 */
	private void uploadServiceCases(){
		if(mServiceCaseList.size()<=0){
			return;
		}

		List<String> arrFiles = new ArrayList<String>(0);

		for(PhotoItem item : mServiceCaseList){
			// An entry must have no URL and a non-empty small path to be uploaded, which leaves
			// out blank slots.
			if(TextUtils.isEmpty(item.getImgUrl())&&!TextUtils.isEmpty(item.getSmallPath())){
				arrFiles.add(item.getPath());
			}
		}
		
		progress.showLoading(false);
		//没有新的案例图片时不需要上传，直接处理封面
		if(arrFiles == null || arrFiles.size()<=0){
				// With no new case images, the chain goes straight to the cover step.
				uploadServiceFace(mServiceCaseList);
			return;			
		}

		mUploadFileLogic.uploadServiceCasePics(arrFiles, true, new ZBJCallback<UploadResultResponse>() {
			@Override
			public void onComplete(ZBJResponseData res) {
				if(res.getResultCode()!=0) {
					progress.dismisLoading();
					ToastUtils.show(PubServiceActivity.this, "上传图片失败，请重试", 1);
				}else{
					UploadResultResponse uploadRes = (UploadResultResponse) res.getResponseInnerParams();
					List<UploadResultObject> listUploadRes = uploadRes.getResultObjects();
					
					// j walks the upload results in order. In edit modes the last entry is skipped
					// unless it is a real tenth photo. Example: [url, new, new, blank] with 2
					// results gives entries 1 and 2 results 0 and 1, and the blank keeps no URL.
					int j = 0;
					if(mServiceType == 1 || mServiceType == 2 || isRealTenthPhoto()){
						for(int i=0;i<mServiceCaseList.size();i++){
							if(TextUtils.isEmpty(mServiceCaseList.get(i).getImgUrl())){
								mServiceCaseList.get(i).setImgUrl(listUploadRes.get(j).getFilename());
								j++;
							}
						}
					}else{
						for(int i=0;i<mServiceCaseList.size()-1;i++){
							if(TextUtils.isEmpty(mServiceCaseList.get(i).getImgUrl())){
								mServiceCaseList.get(i).setImgUrl(listUploadRes.get(j).getFilename());
								j++;
							}
						}
					}
					
					uploadServiceFace(mServiceCaseList);
					
				}
			}
		});
		
		
		
	}

	/**
	 * Builds one MarkTrackItem per upload result (extension, original name, size, and stored name
	 * as the key) and sends them in one request. It ignores the response and returns early on null
	 * or empty input.
	 */
	private void markTracking(UploadResultResponse uploadResultResponse) {
		if (uploadResultResponse == null
				|| uploadResultResponse.getResultObjects() == null) {
			return;
		}
		List<UploadResultObject> UploadResultObjectItems = uploadResultResponse
				.getResultObjects();
		if (UploadResultObjectItems.isEmpty()) {
			return;
		}
		List<MarkTrackItem> markTrackItems = new ArrayList<MarkTrackItem>();
		for (UploadResultObject uploadResultObjectItem : UploadResultObjectItems) {
			MarkTrackItem markTrackItem = new MarkTrackItem();
			markTrackItem.setFileExt(uploadResultObjectItem.getFilext());
			markTrackItem.setFileName(uploadResultObjectItem.getOfilename());
			markTrackItem.setFileSize(uploadResultObjectItem.getFilesize());
			markTrackItem.setKey(uploadResultObjectItem.getFilename());
			markTrackItems.add(markTrackItem);
		}
		MarkTrackRequest request = new MarkTrackRequest();
		request.setFileinfoList(markTrackItems);
		mOrderLogic.markTracking(request, new ZBJCallback<MarkTrackResponse>() {
			@Override
			public void onComplete(ZBJResponseData res) {
			}
		});
	}

	//判断GridView最后一张图片是否是第十张
	private boolean isRealTenthPhoto(){
		// True only with exactly 10 entries whose tenth has a local small path. Nine images plus a
		// trailing blank gives false.
		if(mServiceCaseList!=null && mServiceCaseList.size()==10 && !TextUtils.isEmpty(mServiceCaseList.get(9).getSmallPath())){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Builds and sends a new-service request from the validated snapshots, the cover URL, and each
	 * case item's URL. On success it signals a shop-list refresh if the caller asked for one, then
	 * finishes.
	 */
	private void doPubService(String faceUrl, ArrayList<PhotoItem> resultCaseFiles) {
		final PubServiceRequest request = new PubServiceRequest();
		final ServiceInfoItem serviceInfoItem  = new ServiceInfoItem();

		List<ServiceFileItem> serviceFiles = new ArrayList<ServiceFileItem>();

		// Only case items with a URL go into the request. Blank slots and failed uploads are left
		// out.
		if (resultCaseFiles != null && resultCaseFiles.size() >= 1) {
			for (int i = 0; i < resultCaseFiles.size(); i++) {
				if (!TextUtils.isEmpty(resultCaseFiles.get(i).getImgUrl())) {
					ServiceFileItem serviceFileItem = new ServiceFileItem();
					serviceFileItem.setUrl(resultCaseFiles.get(i).getImgUrl());
					serviceFiles.add(serviceFileItem);
				}
			}
		}

		serviceInfoItem.setSubject(mTitleStr);
		serviceInfoItem.setHasRecommended(isChecked);
		serviceInfoItem.setImgUrl(faceUrl);
        serviceInfoItem.setUnit(mServicePriceUnitEditText.getText().toString());
		serviceInfoItem.setCategory1id(mServiceInfoItem.getCategory1id());
		serviceInfoItem.setCategory2id(mServiceInfoItem.getCategory2id());
		serviceInfoItem.setCategoryId(mServiceInfoItem.getCategoryId());
		serviceInfoItem.setPort(mPort);
		serviceInfoItem.setDescontent(mDescriptionStr);
        serviceInfoItem.setLabelId(mLabelId);
		
		// Mode 1 is sent as service type 3 and mode 2 as 5.
		if (mServiceType == 1) {
			serviceInfoItem.setServiceType(3);
		} else if (mServiceType == 2) {
			serviceInfoItem.setServiceType(5);
		}

		
		// With a spec, address, area and the spec itself are sent instead of amount and inventory.
		if(mServiceSpecList != null){
			serviceInfoItem.setShopAddress(mServiceSpecList.getShopAddress());
			serviceInfoItem.setServiceArea(mServiceSpecList.getServiceArea());

			request.setServiceSpec(mServiceSpecList.getServiceSpec());
		}else{
			// A stock string containing the word used as the unlimited hint sends -1, the value
			// initEditServiceData reads as unlimited. Otherwise modes 1 and 3 parse it as an
			// integer, so "25" becomes 25.
			if(mStockStr.contains("不限")){
				serviceInfoItem.setInventory(-1);
			} else if (mServiceType == 1
					|| mServiceType == 3) {
				serviceInfoItem.setInventory(Integer
						.parseInt(mStockStr == null ? "0" : mStockStr));
			}
			serviceInfoItem.setAmount(Double.parseDouble(mPriceStr == null ? "0" : mPriceStr));
		}

		if (mServiceType == 1
				|| mServiceType == 3) {

			if (!TextUtils.isEmpty(mAppDiscountStr)) {
				serviceInfoItem.setDiscount(Float
						.parseFloat(mAppDiscountStr == null ? "0" : mAppDiscountStr));
			}
		}

		request.setPropertyList(mPropertyList);
		request.setImageUrlList(serviceFiles);
		request.setServiceInfo(serviceInfoItem);

		mShopLogic.doPubService(request, new ZBJCallback<BaseResponse>() {

			@Override
			public void onComplete(ZBJResponseData responseData) {
				progress.dismisLoading();
				// Error code 2 in the business data still counts as published, with a warning that
				// turning on the recommendation failed. Result code 0 is full success. Any other
				// outcome only dismisses the loader.
				if (responseData.getResponseBSData() != null) {
					if (responseData.getResponseBSData().getErrCode() == 2) {
						ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "立即发布"));
						ToastUtils.show(PubServiceActivity.this, "发布服务成功，橱窗开启失败请到编辑服务修改", 1);
						// The shop list is refreshed only when the caller asked for it through
						// NEED_REFRESH_SHOP_LIST. With mSelectCode 50 this is a local broadcast,
						// otherwise a static flag on ShopListActivity.
						if (mNeedFreshShopListBln) {
							if (mSelectCode == 50) {
								Intent intent = new Intent();  
								intent.setAction("android.intent.action.select.service");  
								LocalBroadcastManager.getInstance(PubServiceActivity.this).sendBroadcast(intent);
							} else {
								ShopListActivity.mNeedRefreshShopListBln = true;
							}
						}
						finish();
					} else if (responseData.getResultCode() == 0) {
						ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "立即发布"));
						ToastUtils.show(PubServiceActivity.this, "发布服务成功", 2);
						if (mNeedFreshShopListBln) {
							if (mSelectCode == 50) {
								Intent intent = new Intent();
								intent.setAction("android.intent.action.select.service");
								LocalBroadcastManager.getInstance(PubServiceActivity.this).sendBroadcast(intent);
							} else {
								ShopListActivity.mNeedRefreshShopListBln = true;
							}
						}

						finish();
					}
				}
			}
		});
	}
	
	/**
	 * Same request as doPubService plus the service id, sent to the edit endpoint. After success
	 * it always signals a shop-list refresh, whatever NEED_REFRESH_SHOP_LIST said, and finishes.
	 */
	private void doSaveService(String faceUrl, ArrayList<PhotoItem> resultCaseFiles) {
		final PubServiceRequest request = new PubServiceRequest();
		final ServiceInfoItem serviceInfoItem  = new ServiceInfoItem();

		List<ServiceFileItem> serviceFiles = new ArrayList<ServiceFileItem>();

		if (resultCaseFiles != null && resultCaseFiles.size() >= 1) {
			for (int i = 0; i < resultCaseFiles.size(); i++) {
				if (!TextUtils.isEmpty(resultCaseFiles.get(i).getImgUrl())) {
					ServiceFileItem serviceFileItem = new ServiceFileItem();
					serviceFileItem.setUrl(resultCaseFiles.get(i).getImgUrl());
					serviceFiles.add(serviceFileItem);
				}
			}
		}

		serviceInfoItem.setSubject(mTitleStr);
		serviceInfoItem.setHasRecommended(isChecked);
		serviceInfoItem.setImgUrl(faceUrl);
        serviceInfoItem.setUnit(mServicePriceUnitEditText.getText().toString());
		serviceInfoItem.setCategory1id(mServiceInfoItem.getCategory1id());
		serviceInfoItem.setCategory2id(mServiceInfoItem.getCategory2id());
		serviceInfoItem.setCategoryId(mServiceInfoItem.getCategoryId());
		serviceInfoItem.setPort(mPort);
		serviceInfoItem.setDescontent(mDescriptionStr);
		serviceInfoItem.setLabelId(mLabelId);
		serviceInfoItem.setServiceId(mServiceId);

		// Mode 3 is sent as service type 3 and mode 4 as 5, the reverse of the mapping in
		// initEditServiceData.
		if (mServiceType == 3) {
			serviceInfoItem.setServiceType(3);
		} else if (mServiceType == 4) {
			serviceInfoItem.setServiceType(5);
		}

		
		if(mServiceSpecList != null){
			serviceInfoItem.setShopAddress(mServiceSpecList.getShopAddress());
			serviceInfoItem.setServiceArea(mServiceSpecList.getServiceArea());

			request.setServiceSpec(mServiceSpecList.getServiceSpec());
		}else{
			if(mStockStr.contains("不限")){
				serviceInfoItem.setInventory(-1);
			} else if (mServiceType == 1
					|| mServiceType == 3) {
				serviceInfoItem.setInventory(Integer
						.parseInt(mStockStr == null ? "0" : mStockStr));
			}
			serviceInfoItem.setAmount(Double.parseDouble(mPriceStr == null ? "0" : mPriceStr));
		}

		if (mServiceType == 1
				|| mServiceType == 3) {

			if (!TextUtils.isEmpty(mAppDiscountStr)) {
				serviceInfoItem.setDiscount(Float
						.parseFloat(mAppDiscountStr == null ? "0" : mAppDiscountStr));
			}
		}

		request.setPropertyList(mPropertyList);
		request.setImageUrlList(serviceFiles);
		request.setServiceInfo(serviceInfoItem);
		mShopLogic.doEditService(request, new ZBJCallback<BaseResponse>() {

			@Override
			public void onComplete(ZBJResponseData responseData) {
				progress.dismisLoading();
				// Only result code 0 closes the screen. Any other result just dismisses the loader
				// so the user can retry.
				if (responseData.getResultCode() == 0) { // 就是编辑店铺后的保存
					ZbjClickManager.getInstance().setPageValue(mResultItem.getServiceId()+"");
					ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "保存修改"));
					ToastUtils.show(PubServiceActivity.this, "保存服务成功",
							2);

					// As in doPubService, mSelectCode 50 sends the local broadcast and any other
					// value sets the static flag on ShopListActivity.
					if (mSelectCode == 50) {
						Intent intent = new Intent();
					    intent.setAction("android.intent.action.select.service");
					    LocalBroadcastManager.getInstance(PubServiceActivity.this).sendBroadcast(intent);
					} else {
						ShopListActivity.mNeedRefreshShopListBln = true;
					}

					finish();
				}
			}
		});
	}

}
