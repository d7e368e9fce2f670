/*
 * Lets the user tick any of four module rows and returns the ticked set to the calling screen.
 * Each row is tied to a fixed key string, and the shared list checkedKey holds the keys that are
 * currently ticked. initData can replace that list with one passed in under
 * TAG_MODELS_CHECKED_KEY, and fillUI then ticks the matching rows, so it has to run after
 * initData. Clicking a row flips its tag, its checkbox image and its key in the list, so all three
 * stay in step. The back icon opens a message box: onSureListener closes the screen without a
 * result, and onDismissListener validates and then returns the list under TAG_ITEMS with result
 * code ITEMS_DATA.
 */
package com.alvatia.app.draft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.witkey.R;

import java.util.ArrayList;

public class EditOfferPlanModelActivity extends ZbjBaseActivity{
	
	public static final String TAG_MODELS_CHECKED_KEY = "modelsCheckedKey";
	/**
	 * Result code given to setResult in place of RESULT_OK; the caller has to check for this
	 * value.
	 */
	public static final int ITEMS_DATA = 200;
	public static final String TAG_ITEMS = "items";
	
	/**
	 * Each add is guarded by contains, so a key appears at most once; after initData this can be
	 * the list object taken from the incoming bundle.
	 */
	private ArrayList<String> checkedKey = new ArrayList<String>();
	
	private LinearLayout modelCheckedLayoutFirst;
	private ImageView modelCheckedImageFirst;
	private LinearLayout modelCheckedLayoutSecond;
	private ImageView modelCheckedImageSecond;
	private LinearLayout modelCheckedLayoutThrid;
	private ImageView modelCheckedImageThrid;
	private LinearLayout modelCheckedLayoutForth;
	private ImageView modelCheckedImageForth;
	private ImageView back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_edit_offer_plan_model);
		this.initView();
		this.initData();
		this.initListener();
		this.fillUI();
	}
	
	private void initView() {
		modelCheckedLayoutFirst = (LinearLayout) this.findViewById(R.id.model_layout1);
		modelCheckedImageFirst = (ImageView) this.findViewById(R.id.model_check_box1);
		modelCheckedLayoutSecond = (LinearLayout) this.findViewById(R.id.model_layout2);
		modelCheckedImageSecond = (ImageView) this.findViewById(R.id.model_check_box2);
		modelCheckedLayoutThrid = (LinearLayout) this.findViewById(R.id.model_layout3);
		modelCheckedImageThrid = (ImageView) this.findViewById(R.id.model_check_box3);
		modelCheckedLayoutForth = (LinearLayout) this.findViewById(R.id.model_layout4);
		modelCheckedImageForth = (ImageView) this.findViewById(R.id.model_check_box4);
		back = (ImageView) this.findViewById(com.telnoren.platform.R.id.back);
	}
	
	/**
	 * 初始化元素监听
	 */
	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new message box is built on every click of the back icon.
				ZBJMessageBox.Builder builder = new ZBJMessageBox.Builder(v.getContext());
				builder.setText("是否保存此次修改？").setButtonText(new String[]{"取消", "保存"});
				builder.setListener(new BaseNoticeWindow.OnButtonListener() {
					public void onSureListener(View v) {
						// No setResult is called on this path, so the caller gets the default
						// canceled result and no list.
						finish();
					}
					public void onDismissListener(View v, int buttonType) {
						// If validation fails, only the toast is shown and the screen stays open
						// with its current ticks.
						if(validate()) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							// The result goes out under TAG_ITEMS, which is a different key from
							// the one initData reads.
							bundle.putSerializable(TAG_ITEMS, checkedKey);
							intent.putExtras(bundle);
							setResult(ITEMS_DATA, intent);
							finish();
						}
					}
					// Does nothing, so the screen stays as it was.
					public void onDiscardListener(View v) {
						
					}
				});
				builder.build().showBox();
			}
		});
		
		modelCheckedLayoutFirst.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The row's tag holds its checked state, and a null tag counts as unchecked.
				// Example: the first click on an untouched row finds a null tag, shows the
				// selected image, adds "product_plan" and sets the tag to true; a second click
				// reverses all three.
				boolean isClick = false;
				if (modelCheckedLayoutFirst.getTag() != null) {
					isClick = (Boolean) modelCheckedLayoutFirst.getTag();
				}
				if (isClick) {
					modelCheckedImageFirst.setBackgroundDrawable(getResources().getDrawable(com.telnoren.platform.R.drawable.check_boxes_unselected));
					if(checkedKey.contains("product_plan")) {
						checkedKey.remove("product_plan");
					}
					modelCheckedLayoutFirst.setTag(false);
				} else {
					modelCheckedImageFirst.setBackgroundDrawable(getResources().getDrawable(com.telnoren.platform.R.drawable.check_boxes_select));
					if(!checkedKey.contains("product_plan")) {
						checkedKey.add("product_plan");
					}
					modelCheckedLayoutFirst.setTag(true);
				}
			}
		});
		
		// Same toggle as the first row, for the key "page_design".
		modelCheckedLayoutSecond.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean isClick = false;
				if (modelCheckedLayoutSecond.getTag() != null) {
					isClick = (Boolean) modelCheckedLayoutSecond.getTag();
				}
				if (isClick) {
					modelCheckedImageSecond.setBackgroundDrawable(getResources().getDrawable(com.telnoren.platform.R.drawable.check_boxes_unselected));
					if(checkedKey.contains("page_design")) {
						checkedKey.remove("page_design");
					}
					modelCheckedLayoutSecond.setTag(false);
				} else {
					modelCheckedImageSecond.setBackgroundDrawable(getResources().getDrawable(com.telnoren.platform.R.drawable.check_boxes_select));
					if(!checkedKey.contains("page_design")) {
						checkedKey.add("page_design");
					}
					modelCheckedLayoutSecond.setTag(true);
				}
			}
		});
		
		// Same toggle as the first row, for the key "product_module".
		modelCheckedLayoutThrid.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean isClick = false;
				if (modelCheckedLayoutThrid.getTag() != null) {
					isClick = (Boolean) modelCheckedLayoutThrid.getTag();
				}
				if (isClick) {
					modelCheckedImageThrid.setBackgroundDrawable(getResources().getDrawable(com.telnoren.platform.R.drawable.check_boxes_unselected));
					if(checkedKey.contains("product_module")) {
						checkedKey.remove("product_module");
					}
					modelCheckedLayoutThrid.setTag(false);
				} else {
					modelCheckedImageThrid.setBackgroundDrawable(getResources().getDrawable(com.telnoren.platform.R.drawable.check_boxes_select));
					if(!checkedKey.contains("product_module")) {
						checkedKey.add("product_module");
					}
					modelCheckedLayoutThrid.setTag(true);
				}
			}
		});
		
		// Same toggle as the first row, for the key "product_protect".
		modelCheckedLayoutForth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean isClick = false;
				if (modelCheckedLayoutForth.getTag() != null) {
					isClick = (Boolean) modelCheckedLayoutForth.getTag();
				}
				if (isClick) {
					modelCheckedImageForth.setBackgroundDrawable(getResources().getDrawable(com.telnoren.platform.R.drawable.check_boxes_unselected));
					if(checkedKey.contains("product_protect")) {
						checkedKey.remove("product_protect");
					}
					modelCheckedLayoutForth.setTag(false);
				} else {
					modelCheckedImageForth.setBackgroundDrawable(getResources().getDrawable(com.telnoren.platform.R.drawable.check_boxes_select));
					if(!checkedKey.contains("product_protect")) {
						checkedKey.add("product_protect");
					}
					modelCheckedLayoutForth.setTag(true);
				}
			} 
		});
		
	}
	
	/**
	 * 表单验证
	 * @return boolean 验证通过,true,否则为false
	 */
	private boolean validate() {
		boolean isValidated = true;
		// "product_protect" does not count toward this rule. Example: a list holding only
		// "product_protect" fails; adding "page_design" makes it pass.
		if(
				!checkedKey.contains("product_module") 
				&& !checkedKey.contains("product_plan") 
				&& !checkedKey.contains("page_design")) {
			ToastUtils.show(this, "产品规划、页面设计、功能开发，三项必须填一项");
			isValidated = false;
		}
		return isValidated;
	}

	private void initData() {
		Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            ArrayList<String> keys = bundle.getStringArrayList(TAG_MODELS_CHECKED_KEY);
            // If the list is missing, the empty default list is kept and no row starts ticked.
            if (keys != null) {
                checkedKey = keys;
            }
        }
	}
	
	private void fillUI() {
		if(checkedKey.contains("product_plan")) {
			// Setting the tag keeps a preselected row in step with its listener. Without the tag,
			// the first click would see an unchecked state and leave the box ticked, so it would
			// take a second click to untick it.
			modelCheckedLayoutFirst.setTag(true);
			modelCheckedImageFirst.setBackgroundDrawable(getResources().getDrawable(com.telnoren.platform.R.drawable.check_boxes_select));
		}
		if(checkedKey.contains("page_design")) {
			modelCheckedLayoutSecond.setTag(true);
			modelCheckedImageSecond.setBackgroundDrawable(getResources().getDrawable(com.telnoren.platform.R.drawable.check_boxes_select));
		}
		if(checkedKey.contains("product_module")) {
			modelCheckedLayoutThrid.setTag(true);
			modelCheckedImageThrid.setBackgroundDrawable(getResources().getDrawable(com.telnoren.platform.R.drawable.check_boxes_select));
		}
		if(checkedKey.contains("product_protect")) {
			modelCheckedLayoutForth.setTag(true);
			modelCheckedImageForth.setBackgroundDrawable(getResources().getDrawable(com.telnoren.platform.R.drawable.check_boxes_select));
		}
	}

}
