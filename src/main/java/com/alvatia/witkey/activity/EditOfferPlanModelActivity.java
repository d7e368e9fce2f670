/*
 * Lets the user tick any of four product templates for a quote and returns the ticked template
 * keys. Each row's layout tag holds its checked state, and checkedModels holds the matching keys.
 * Both are changed together in each row's click handler. The caller can pre-load keys under
 * "modelsCheckedKey". onCreate reads them before restoreCheckedState applies them to the rows. The
 * back button acts as confirm. It returns the list under "items" with result code 200, but only
 * when validateModelChecked passes.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvatia.controller.OnResultListener;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;

import java.util.ArrayList;

/**
 * 报价，选择产品模板界面
 */
public class EditOfferPlanModelActivity extends BaseActivity implements OnResultListener {
	
	/**
	 * Each layout's tag holds a Boolean for its row; a row never clicked has a null tag, which
	 * Boolean.TRUE.equals treats as unchecked.
	 */
	LinearLayout 					modelLayout1;
	ImageView 						modelCheckBox1;
	
	LinearLayout 					modelLayout2;
	ImageView 						modelCheckBox2;
	
	LinearLayout 					modelLayout3;
	ImageView 						modelCheckBox3;
	
	LinearLayout 					modelLayout4;
	ImageView 						modelCheckBox4;
	private ImageView				backButton;
	
	/**
	 * Starts empty and may be replaced by the caller's list in loadCheckedModels; the listeners
	 * read this field at click time, so they see the replacement.
	 */
	ArrayList<String>				checkedModels = new ArrayList<String>();
	
	/**
	 * 绑定控件
	 */
	private void bindViews(){
		modelLayout1 = (LinearLayout) findViewById(R.id.model_layout1);
		modelCheckBox1 = (ImageView) findViewById(R.id.model_check_box1);
		modelLayout2 = (LinearLayout) findViewById(R.id.model_layout2);
		modelCheckBox2 = (ImageView) findViewById(R.id.model_check_box2);
		modelLayout3 = (LinearLayout) findViewById(R.id.model_layout3);
		modelCheckBox3 = (ImageView) findViewById(R.id.model_check_box3);
		modelLayout4 = (LinearLayout) findViewById(R.id.model_layout4);
		modelCheckBox4 = (ImageView) findViewById(R.id.model_check_box4);
		
		backButton = (ImageView) findViewById(R.id.back);
	}
	
	
	/**
	 * 绑定监听
	 */
	private void bindListeners(){
		// The back button doubles as confirm; when validation fails a dialog is shown and the
		// screen stays open.
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The offer screen reads the ticked keys under "items" when the result code is 200.
				if(validateModelChecked()){
					Intent intent = new Intent();
					intent.putStringArrayListExtra("items", checkedModels);
					setResult(200, intent);
					finish();
				}
			}
		});
		modelLayout1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips the row: an unticked row adds "product_plan" and becomes ticked, a ticked
				// row removes it and becomes unticked, so the tag and list stay in step.
				boolean isChecked = Boolean.TRUE.equals(modelLayout1.getTag());
				if(isChecked){
					modelCheckBox1.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_boxes_unselect));
					// ArrayList.remove(Object) drops only the first matching entry.
					checkedModels.remove("product_plan");
				}else{
					modelCheckBox1.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_boxes_select));
					checkedModels.add("product_plan");
				}
				isChecked = !isChecked;
				modelLayout1.setTag(isChecked);
			}
		});
		        
		modelLayout2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean isChecked = Boolean.TRUE.equals(modelLayout2.getTag());
				if(isChecked){
					modelCheckBox2.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_boxes_unselect));
					checkedModels.remove("page_design");
				}else{
					modelCheckBox2.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_boxes_select));
					checkedModels.add("page_design");
				}
				isChecked = !isChecked;
				modelLayout2.setTag(isChecked);
			}
		});
		
		modelLayout3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean isChecked = Boolean.TRUE.equals(modelLayout3.getTag());
				if(isChecked){
					modelCheckBox3.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_boxes_unselect));
					checkedModels.remove("product_module");
				}else{
					modelCheckBox3.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_boxes_select));
					checkedModels.add("product_module");
				}
				isChecked = !isChecked;
				modelLayout3.setTag(isChecked);
			}
		});
		
		modelLayout4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean isChecked = Boolean.TRUE.equals(modelLayout4.getTag());
				if(isChecked){
					modelCheckBox4.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_boxes_unselect));
					checkedModels.remove("product_protect");
				}else{
					modelCheckBox4.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_boxes_select));
					checkedModels.add("product_protect");
				}
				isChecked = !isChecked;
				modelLayout4.setTag(isChecked);
			}
		});
	}
	
	
	/**
	 * 验证： 产品规划，页面设计和产品模块至少选一项，才能进行下面的操作
	 */
	final boolean validateModelChecked() {
		boolean result = true;
		if(!checkedModels.contains("product_module") && !checkedModels.contains("product_plan") && !checkedModels.contains("page_design")){
			showAlertConfirmDialog(null, "产品规划、页面设计、功能开发，三项必须填一项", "确定", null);
			result = false;
		}
		return result;
	}
	
	
	/**
	 * 读取先前已经选中的模板。
	 */
	private void loadCheckedModels(){
		// Replaces the whole list with the caller's serializable extra via an unchecked cast;
		// without that extra the empty list is kept.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null && bundle.getSerializable("modelsCheckedKey") != null){
			checkedModels = (ArrayList<String>) bundle.getSerializable("modelsCheckedKey");
		}
	}
	
	
	/**
	 * 恢复已选中模板的勾选状态
	 */
	private void restoreCheckedState(){
		// Setting the tags as well as the images makes the first click on a restored row untick it
		// instead of adding its key a second time.
		if(checkedModels.contains("product_plan")){
			modelLayout1.setTag(true);
			modelCheckBox1.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_boxes_select));
		}
		if(checkedModels.contains("page_design")){
			modelLayout2.setTag(true);
			modelCheckBox2.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_boxes_select));
		}
		if(checkedModels.contains("product_module")){
			modelLayout3.setTag(true);
			modelCheckBox3.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_boxes_select));
		}
		if(checkedModels.contains("product_protect")){
			modelLayout4.setTag(true);
			modelCheckBox4.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_boxes_select));
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_offer_plan_model);
		// Views are bound before listeners use them, and keys are loaded before
		// restoreCheckedState reads them.
		bindViews();
		loadCheckedModels();
		bindListeners();
		restoreCheckedState();
		
	}
}
