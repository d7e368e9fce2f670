/*
 * Collects identity-verification data and uploads it as request 97: a Chinese-character name,
 * gender, ID number, card validity, job, phone, address, and front and back card photos. A card
 * photo follows a chain of calls. Tapping a card view records pendingImageId and opens the action
 * sheet, and the camera or album result is sent to a crop activity. The cropped bitmap is kept in
 * a field and written to a JPEG in the ConfigManager directory. submit validates the fields and
 * then attaches those JPEG files by the same names, and onSuccess or onFailed handle the server's
 * answer.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.config.ConfigManager;
import com.alvatia.net.IResponse;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.condition.RealNameRequst;
import com.alvatia.witkey.views.ActionSheetDialog;
import com.alvatia.witkey.views.DatePickerDialog;
import com.alvatia.witkey.views.JobPickerDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ServerRequester;
import unnamed.UserSession;

public class RealNameActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView backButton;
    private EditText nameEdit;
    private TextView maleText, femaleText;
    private EditText cardEdit;
    private ImageView cardFrontView, cardBackView;
    private TextView cardTimeText, workText;
    private EditText mobileEdit, addressEdit;
    private TextView uploadText;
    private Bitmap frontBitmap,backBitmap;

    private ServerRequester uploader;

    /**
     * The three request codes tell onActivityResult which step of the photo chain has returned.
     */
    private final int cameraRequestCode = 1;
    private final int albumRequestCode = 2;
    private final int cropRequestCode = 3;

    /**
     * Defaults to male, so sex "1" is sent unless the female option was tapped.
     */
    private boolean isMale = true;
    /**
     * Holds the view id of the card side waiting for a photo; 0 means no side was tapped, and
     * setCardImage then discards the bitmap.
     */
    private int pendingImageId = 0;

    ActionSheetDialog actionSheet = null;

    private void initViews() {
        // The requester gets this activity as its callback, so its results arrive at onSuccess and
        // onFailed below.
        if (uploader == null)
            uploader = new ServerRequester(this, this);

        actionSheet = new ActionSheetDialog(this);
        actionSheet.init();
        actionSheet.addItem(getString(R.string.camera),new TakePhotoListener(this));
        actionSheet.addItem(getString(R.string.album),new PickPhotoListener(this));
        actionSheet.addItem(getString(R.string.cancel), new CancelPhotoListener(this));
        actionSheet.setTitle(R.string.head);

        backButton = (ImageView) findViewById(R.id.back);
        nameEdit = (EditText) findViewById(R.id.real_name_name_edit);
        maleText = (TextView) findViewById(R.id.real_name_male_txt);
        femaleText = (TextView) findViewById(R.id.real_name_female_txt);
        cardEdit = (EditText) findViewById(R.id.real_name_card_edit);
        cardFrontView = (ImageView) findViewById(R.id.real_name_card_zheng);
        cardBackView = (ImageView) findViewById(R.id.real_name_card_fan);
        cardTimeText = (TextView) findViewById(R.id.real_name_cardtime_choose_txt);
        workText = (TextView) findViewById(R.id.real_name_work_choose_txt);
        mobileEdit = (EditText) findViewById(R.id.real_name_mobile_edit);
        addressEdit = (EditText) findViewById(R.id.real_name_address_edit);
        uploadText = (TextView) findViewById(R.id.real_name_upload_txt);

        backButton.setOnClickListener(this);
        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);
        cardFrontView.setOnClickListener(this);
        cardBackView.setOnClickListener(this);
        cardTimeText.setOnClickListener(this);
        workText.setOnClickListener(this);
        uploadText.setOnClickListener(this);

        // Prefills the phone field from the logged-in user when a number is on record; the field
        // stays editable.
        if (UserSession.getUser().getMobile() != null) {
            mobileEdit.setText(UserSession.getUser().getMobile());
        }
    }

    private void updateGender(int id) {
        // Any id other than the male option is treated as female.
        if (id == R.id.real_name_male_txt) {
            isMale = true;
            maleText.setBackgroundResource(R.drawable.user_button_name);
            maleText.setTextColor(getResources().getColor(R.color.white));
            femaleText.setBackgroundColor(getResources().getColor(
                    R.color.white));
            femaleText.setTextColor(getResources().getColor(R.color.text_1));
        } else {
            isMale = false;
            femaleText.setBackgroundResource(R.drawable.user_button_name);
            femaleText.setTextColor(getResources().getColor(R.color.white));
            maleText.setBackgroundColor(getResources().getColor(R.color.white));
            maleText.setTextColor(getResources().getColor(R.color.text_1));
        }
    }

    private void setCardImage(Bitmap bitmap) {
        // The bitmap is written to disk as well as kept in memory, because submit uploads the
        // files while validateInput only checks the in-memory fields.
        if (pendingImageId == R.id.real_name_card_zheng) {
            frontBitmap = bitmap;
            saveBitmap(frontBitmap,"cardPicFront.jpg");
            cardFrontView.setImageBitmap(bitmap);
        } else if (pendingImageId == R.id.real_name_card_fan) {
            backBitmap = bitmap;
            saveBitmap(backBitmap,"cardPicBack.jpg");
            cardBackView.setImageBitmap(bitmap);
        }
    }
    
    private void saveBitmap(Bitmap bp,String filename){
 	   // Writes to the same file name each time, so a second photo for a side replaces the first.
 	   // IO errors are only printed and are not reported to the user.
 	   String absolutePath = ConfigManager.getInstance().getDir() + "/"
				+ filename;
	   FileOutputStream fos = null;
	   File file=new File(absolutePath);
	   try {
		   if(!file.exists()){
			   file.createNewFile();
		   }
		fos = new FileOutputStream(file);
		// Opening the stream already truncates the file, so a null bitmap leaves it empty; the
		// stream is flushed only when compress reports success.
		if(bp!=null){
		if(bp.compress(Bitmap.CompressFormat.JPEG, 100, fos))
		fos.flush();
		}
	} catch (FileNotFoundException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}finally{
		if(fos!=null){
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			}
	}
    }

    /**
     * Asks a system crop activity for a 300 by 150 image returned inline as the "data" extra,
     * which the crop branch of onActivityResult reads. If no such activity exists, the exception
     * is swallowed and nothing happens.
     */
    private void cropImage(Uri imageUri, int requestCode) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("crop", "true");
            // 宽高的比例
            intent.putExtra("aspectX", 3);
            intent.putExtra("aspectY", 2);
            // 裁剪后图片的尺寸
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 150);
            // 返回数据
            intent.putExtra("return-data", true);

            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
        }
    }

    public static boolean isChineseName(String str) {
        // Every character must fall in U+4E00 to U+9FA5, because matches tests the whole string:
        // "张三" passes, while "张 三" and "" fail. A null argument throws, which validateInput avoids
        // by checking for null first.
        String regex = "[\\u4E00-\\u9FA5]+";
        if (str.matches(regex)) {
            return true;
        }
        return false;
    }

    private boolean validateInput(String name, String card, String work,
                                  String mobile, String address) {

        // The checks run in a fixed order and stop at the first failure, showing one toast; the
        // card validity date is not checked.
        if (name == null || "".equals(name)) {
            Toast.makeText(RealNameActivity.this, "请输入姓名", Toast.LENGTH_SHORT)
                    .show();
            return false;
        } else if (!isChineseName(name)) {
            Toast.makeText(RealNameActivity.this, "只允许输入中文姓名",
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (card == null || "".equals(card)) {
            Toast.makeText(RealNameActivity.this, "请输入身份证号",
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (work.equals("请选择您的职业")) {
            Toast.makeText(RealNameActivity.this, "请选择您的职业",
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (mobile == null || "".equals(mobile)) {
            Toast.makeText(RealNameActivity.this, "请输入电话号码",
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (address == null || "".equals(address)) {
            Toast.makeText(RealNameActivity.this, "请输入地址", Toast.LENGTH_SHORT)
                    .show();
            return false;
        } else if (frontBitmap == null) {
            Toast.makeText(RealNameActivity.this, "请选择身份证正面照片",
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (backBitmap == null) {
            Toast.makeText(RealNameActivity.this, "请选择身份证背面照片",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void showPhotoDialog() {
    	actionSheet.show();
    }
    /**
     * Not private, so other classes in this package can start the camera or the album. The camera
     * writes its full-size image to shenfen.jpg on external storage, a path the camera branch of
     * onActivityResult rebuilds.
     */
    final void openCamera(){
    	try {
            Uri imageUri = Uri.fromFile(new File(Environment
                    .getExternalStorageDirectory(), "shenfen.jpg"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, cameraRequestCode);
        } catch (Exception e) {
            // startActivityForResult throws when no app handles the intent, and that case lands
            // here.
            Toast.makeText(RealNameActivity.this, "您没有安装相机",
                    Toast.LENGTH_SHORT).show();
        }
    }
    final void openAlbum(){
    	try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.putExtra("return-data", true);
            startActivityForResult(intent, albumRequestCode);
        } catch (Exception e) {
            Toast.makeText(RealNameActivity.this, "您没有安装相册",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void showDatePicker() {
        new DatePickerDialog(this, R.style.camera_dialog).show();
    }

    private void showJobPicker() {
        new JobPickerDialog(this, R.style.camera_dialog).show();
    }

    private void submit() {
        String name = nameEdit.getText().toString();
        String card = cardEdit.getText().toString();
        String mobile = mobileEdit.getText().toString();
        String cardTime = cardTimeText.getText().toString();
        String work = workText.getText().toString();
        String address = addressEdit.getText().toString();

        if (validateInput(name, card, work, mobile, address)) {
            RealNameRequst request = new RealNameRequst();
            request.token = UserSession.getUser().getToken();
            request.realName = name;
            request.cardId = card;
            request.contactInfo = mobile;

            // Long-term validity is sent as type "1" with the fixed date 3000-12-31; otherwise it
            // is type "2" with the chosen date text, such as "2030-5-1".
            if (cardTime.equals("长期")) {
                request.isTermValid = "1";
                request.validVmd = "3000-12-31";
            } else {
                request.isTermValid = "2";
                request.validVmd = cardTime;
            }

            request.address = address;
            request.job = work;
            if (isMale)
                request.sex = "1";
            else
                request.sex = "2";
            // These names must match those used in setCardImage, or the upload will point at files
            // that were never written.
            request.file.put("front", new File(ConfigManager.getInstance().getDir() 
            		+ "/" + "cardPicFront.jpg"));
            request.file.put("back", new File(ConfigManager.getInstance().getDir()
            		+ "/" + "cardPicBack.jpg"));
            // Code 97 is matched in onSuccess and onFailed to recognise this upload's result.
            uploader.sendRequest(97, request);
        }
    }

    public void setCardTime(boolean isTerm, int year, String month, String day) {
        if (isTerm) {
            cardTimeText.setText("长期");
        } else {
            // Month and day are inserted as given, so year 2030 with "05" and "01" gives
            // "2030-05-01"; any zero padding comes from the caller.
            cardTimeText.setText(year + "-" + month + "-" + day);
        }
    }

    public void setJob(String job) {
        workText.setText(job);
        workText.setTextColor(getResources().getColor(R.color.text_1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The action sheet is closed on every result, including a cancel.
        actionSheet.dismiss();
        if (resultCode == RESULT_OK) {
            if (requestCode == albumRequestCode) {
                if (data != null) {
                    Uri uri = data.getData();
                    cropImage(uri, cropRequestCode);
                }
            } else if (requestCode == cameraRequestCode) {
                // The camera was told to write to a file, so the image is taken from that fixed
                // path rather than from data.
                cropImage(Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(),
                        "shenfen.jpg")), cropRequestCode);
            } else if (requestCode == cropRequestCode) {
                // The cropped bitmap arrives in the "data" extra because cropImage asked for
                // return-data.
                if (data != null && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    Bitmap bitmap = extras.getParcelable("data");
                    setCardImage(bitmap);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.real_name_male_txt:
            case R.id.real_name_female_txt:
                updateGender(v.getId());
                break;
            case R.id.real_name_card_zheng:
            case R.id.real_name_card_fan:
                // Recording which side was tapped before the sheet opens lets the later crop
                // result reach the right image.
                pendingImageId = v.getId();
                showPhotoDialog();
                break;
            case R.id.real_name_cardtime_choose_txt:
                showDatePicker();
                break;
            case R.id.real_name_work_choose_txt:
                showJobPicker();
                break;
            case R.id.real_name_upload_txt:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        initViews();
    }

    @Override
    public void onFailed(int apiCode, IResponse response) {
        super.onFailed(apiCode, response);
        switch (apiCode) {
            case 97:
                // Only result 4 shows the server's message and sets result code 1000, and the
                // activity stays open. Other failures get only the base class handling.
                if (response.getResult() == 4) {
                    Toast.makeText(this, "" + response.getMsg(), Toast.LENGTH_SHORT).show();
                    setResult(1000);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onSuccess(int apiCode) {
        super.onSuccess(apiCode);
        switch (apiCode) {
            case 97:
                Toast.makeText(this,
                        "实名认证已提交,1-3个工作日内审核完毕",
                        Toast.LENGTH_SHORT).show();
                // Result 10000 tells the caller the submission went through, and then the screen
                // closes.
                setResult(10000);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only the camera's temporary file is removed; the saved card JPEGs in the config
        // directory remain.
        File file = new File(Environment.getExternalStorageDirectory(), "shenfen.jpg");
        if (file.exists()) {
            file.delete();
        }
        super.onDestroy();
    }

}
