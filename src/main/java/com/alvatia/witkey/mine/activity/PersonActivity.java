/*
 * Shows and edits the signed-in user's profile: avatar, nickname, personal introduction and sex,
 * all read from the shared cached user in UserCache. onCreate binds the views and click listeners,
 * fills the screen from the cache at once, then fills it again after the user-info request
 * completes, and separately fetches followed-industry data into zworkInfoEntity and Session. Each
 * text or sex edit sends an update through PersonLogic and, on a zero result code, writes the new
 * value to both the view and the cached user. The avatar flow runs in three steps: pick an image,
 * upload the file, then request the avatar update, with the progress bar shown over the image
 * until it finishes.
 */
package com.alvatia.witkey.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.base.widget.PictureSelectorUtils;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ZBJToast;
import com.alvatia.widget.TextImageView;
import com.alvatia.widget.dialog.SexChooseDialog;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.activity.address.EditShopAddressActivity;
import com.alvatia.witkey.mine.entity.EnterpriseEntity;
import com.alvatia.witkey.mine.entity.SuperWorkGetAccountVOEntity;
import com.alvatia.witkey.mine.entity.SuperZworkInfoEntity;
import com.alvatia.witkey.mine.entity.SuperworkSetAccountEntity;
import com.alvatia.witkey.mine.logic.PersonLogic;
import com.alvatia.witkey.mine.session.Session;
import com.alvatia.witkey.mine.utils.qiniu.UploadController;
import com.alvatia.witkey.user.listCategory.CategoryResData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under this path, so the screen can be opened by path instead of by class
 * reference.
 */
@Route(path = "/bundle_mine/MINE_PERSON")
public class PersonActivity extends MineBaseActivity implements View.OnClickListener {

    /**
     * Progress bar over the avatar. It is shown while an upload or avatar update is pending and
     * hidden on each failure path and once the avatar update completes.
     */
    private ProgressBar mine_person_img_cover = null;
    private TextImageView mine_person_img = null;

    private TextView mine_person_item_name_text = null;
    private TextView mine_person_item_desc_text = null;
    //存储已关注到的数据
    private HashMap<Integer, CategoryResData> industryMap = new HashMap<>();

    private SuperWorkGetAccountVOEntity accountVOEntity = null;
    private EnterpriseEntity enterpriseEntity = null;
    /**
     * Set from the followed-industry response; getAttentionString returns an empty string while it
     * or its category list is still null.
     */
    private SuperZworkInfoEntity zworkInfoEntity = null;
    private TextView mEditShopInfoTips;
    private TableRow mEditShopInfoTableRow;
    private TableRow sexItemName;
    private TextView sexItemNameText;
    private SexChooseDialog sexChooseDialog;

    private UserInfoLogic userInfoLogic = null;
    private PersonLogic personLogic = new PersonLogic();

    /**
     * init must run before obtainDatas so fillUserInfo finds the TextViews bound, and
     * userInfoLogic must exist before obtainUserInfo calls doMainUser on it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_mine_person);
        userInfoLogic = new UserInfoLogic(this);
        init();
        obtainDatas();
    }

    @Override
    protected String fillTitle() {
        return getString(R.string.bundle_mine_person_title);
    }

    private void init() {
        showBack();
        mine_person_img_cover = (ProgressBar) findViewById(R.id.mine_person_img_cover);
        mine_person_img = (TextImageView) findViewById(R.id.mine_person_img);
        mine_person_item_name_text = (TextView) findViewById(R.id.mine_person_item_name_text);
        mine_person_item_desc_text = (TextView) findViewById(R.id.mine_person_item_desc_text);
        mEditShopInfoTips = (TextView) findViewById(R.id.bundle_mine_edit_shop_info_tips);
        sexItemName = (TableRow) findViewById(R.id.sex_item_name);
        sexItemNameText = (TextView) findViewById(R.id.sex_item_name_text);

        mine_person_img.setOnClickListener(this);
        findViewById(R.id.mine_person_item_name).setOnClickListener(this);
        findViewById(R.id.mine_person_item_desc).setOnClickListener(this);
        sexItemName.setOnClickListener(this);
        mEditShopInfoTableRow = (TableRow) findViewById(R.id.mine_shop_item_info);
        mEditShopInfoTableRow.setOnClickListener(this);
        mine_person_img_cover.setOnClickListener(null);//null是把progressbar的事件拦截掉，不做出来就下面的事件不起效果
    }

    /**
     * Fills the name, avatar, introduction and sex label from the cached user. The name shown is
     * also passed to the image loader together with the face URL.
     */
    private void fillUserInfo() {
        if (UserCache.getInstance().isSubAccount()) {
            String name = UserCache.getInstance().getUser().getBrandName();
            // Sub-account names keep only the text after the first colon, e.g. "shop:alice" shows
            // "alice"; a name with no colon, or with one at index 0, is shown whole.
            int index = name.indexOf(":");
            if (index > 0) {
                mine_person_item_name_text.setText(name.substring(index + 1));
            } else {
                mine_person_item_name_text.setText(name);
            }
            loadImage(UserCache.getInstance().getUser().getBigface(), mine_person_item_name_text.getText().toString());
        } else {
            mine_person_item_name_text.setText(UserCache.getInstance().getUser().getBrandName());
            loadImage(UserCache.getInstance().getUser().getBigface(), mine_person_item_name_text.getText().toString());
        }
        // The brand-name status is kept on the name view as its tag.
        mine_person_item_name_text.setTag(UserCache.getInstance().getUser().getBrandNameStatus());
        mine_person_item_desc_text.setText(UserCache.getInstance().getUser().getSelfInfo());

        updateSexTextUi();
    }

    /**
     * 加载图片
     */
    private void loadImage(String imgUrl, String txt) {
        ImageLoader.getImgWithName(this, txt, mine_person_img, imgUrl);
    }

    /**
     * Joins the followed category names with commas and no trailing comma, e.g. A, B, C gives
     * "A,B,C". Each category is also copied into a CategoryResData and put in industryMap by id,
     * so a repeated id overwrites the earlier entry while its name still appears twice in the
     * string.
     */
    private String getAttentionString() {
        String attentionString = "";
        if (zworkInfoEntity == null || zworkInfoEntity.getAttentionCategories() == null) {
            return attentionString;
        }
        int count = zworkInfoEntity.getAttentionCategories().size();
        for (int i = 0; i < count; i++) {
            SuperZworkInfoEntity.ZworkCategory category = zworkInfoEntity.getAttentionCategories().get(i);
            attentionString += category.getCategoryName() + (i == count - 1 ? "" : ",");
            CategoryResData data = new CategoryResData();
            data.categoryId = category.getCategoryId();
            data.categoryName = category.getCategoryName();
            data.categoryLevel = category.getCategoryLevel();
            industryMap.put(data.categoryId, data);
        }
        return attentionString;
    }


    /**
     * The two requests start independently; nothing orders their callbacks.
     */
    private void obtainDatas() {
        obtainUserInfo();
        obtainZworkInfo();
    }

    /**
     * 获取用户信息
     */
    private void obtainUserInfo() {
        // Fills from the cache first so the screen is not empty while waiting. The callback reads
        // the cache again on completion, whatever the response contains.
        fillUserInfo();
        userInfoLogic.doMainUser(new ZBJCallback<UserInfo>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                fillUserInfo();
            }
        }, false);
    }

    /**
     * 获取用户关注行业相关信息
     */
    private void obtainZworkInfo() {
        personLogic.getZworkInfo(this, new ZBJCallback<SuperZworkInfoEntity>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Only a non-null response with result code 0 is used; a non-null entity is kept
                // here and also shared through Session.
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    zworkInfoEntity = (SuperZworkInfoEntity) zbjResponseData.getResponseBSData().getData();
                    if (zworkInfoEntity != null) {
                        Session.setZworkInfo(zworkInfoEntity);
                    }
                }
            }
        });
    }

    /**
     * 上传七牛的事件
     */
    private void openImgSelector() {
        PictureSelectorUtils.openPictureSelector(this, null, 1, 3, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> localMedias) {
                // A cancelled or empty selection does nothing; only the first picked file's path
                // is uploaded.
                if (localMedias == null || localMedias.isEmpty()) {
                    return;
                }
                updateImageToQiNiu(localMedias.get(0).getPath());
            }
        });
    }

    /**
     * 上传头像
     */
    private void updateImageToQiNiu(final String path) {
        // The cover stays visible through the avatar update on success; only the failure branches
        // below hide it here.
        mine_person_img_cover.setVisibility(View.VISIBLE);
        new UploadController().uploadFile(path, false, new ZBJCallback() {
            @Override
            public void onComplete(final ZBJResponseData zbjResponseData) {
                // The result is handled on the UI thread because it changes view visibility and
                // shows toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (zbjResponseData != null) {
                            if (zbjResponseData.getResultCode() == 0) {
                                mine_person_img_cover.setVisibility(View.VISIBLE);
                                // The local path is passed on so that, once the server accepts the
                                // change, the picked file itself is shown in the avatar view.
                                updateAvatar(path);
                            } else {
                                ToastUtils.show(PersonActivity.this, zbjResponseData.getErrMsg());
                                mine_person_img_cover.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.show(PersonActivity.this, "上传头像异常");
                            mine_person_img_cover.setVisibility(View.GONE);
                        }

                    }
                });
            }
        });
    }

    /**
     * 更新头像
     */
    private void updateAvatar(final String path) {
        // On success the local file is loaded into the avatar as a circle and a success toast
        // shows; on a null or non-zero response a failure toast shows. Both paths hide the cover.
        personLogic.updateAvatar(this, new ZBJCallback<ZbjBaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    ImageLoader.getCircle(PersonActivity.this, mine_person_img, path);
                    ToastUtils.show(PersonActivity.this, "更新头像成功");
                } else {
                    ToastUtils.show(PersonActivity.this, "更新头像失败");
                }
                mine_person_img_cover.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 编辑名字的事件
     */
    private void editName() {
        // The sixth argument is true only when the cached brand-name status is 0. The submitted
        // text goes to updateUserInfo with position 1.
        CommonEditActivity.open4NameOnly(this, 24, "个人昵称", mine_person_item_name_text.getText().toString(), true,
                UserCache.getInstance().getUser().getBrandNameStatus() == 0, new CommonEditActivity.Callback() {
                    @Override
                    public void onSubmit(Activity editAct, final String str) {
                        updateUserInfo(editAct, str, 1, str);
                    }
                });
    }

    /**
     * 编辑个人描述的事件
     */
    private void editDesc() {
        // Same flow as editName, but for the introduction: it is gated on the self-info status and
        // sent with position 5.
        CommonEditActivity.open4NameOnly(this, 200, "个人介绍", mine_person_item_desc_text.getText().toString(), true,
                UserCache.getInstance().getUser().getSelfInfoStatus() == 0, new CommonEditActivity.Callback() {
                    @Override
                    public void onSubmit(Activity editAct, final String str) {
                        updateUserInfo(editAct, str, 5, str);
                    }
                });
    }

    /**
     * Sends the text with a position byte that selects the field (1 nickname, 5 introduction;
     * sexChooseCall uses 3). On result code 0 the matching view and cached user are updated; any
     * other position only shows the success toast. A non-zero code shows the server message, and a
     * null response shows nothing.
     */
    private void updateUserInfo(final Activity editAct, final String str, final int type, final String resultString) {
        SuperworkSetAccountEntity.Request request = new SuperworkSetAccountEntity.Request();
        request.setContent(str);
        request.setPosition((byte) type);
        personLogic.updateUserInfo(this, request, new ZBJCallback<SuperworkSetAccountEntity>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData != null) {
                    if (zbjResponseData.getResultCode() == 0) {
                        switch (type) {
                            case 1:
                                mine_person_item_name_text.setText(resultString);
                                UserCache.getInstance().getUser().setBrandName(resultString);
                                // Resetting the status to 0 means the next editName call passes
                                // true for the status argument.
                                UserCache.getInstance().getUser().setBrandNameStatus(0);
                                break;
                            case 5:
                                mine_person_item_desc_text.setText(resultString);
                                UserCache.getInstance().getUser().setSelfInfo(resultString);
                                UserCache.getInstance().getUser().setSelfInfoStatus(0);
                                break;
                        }
                        ToastUtils.show(PersonActivity.this, "更新成功");
                    } else {
                        ToastUtils.show(PersonActivity.this, zbjResponseData.getErrMsg());
                    }
                }
                // The editor is finished in every case, including a null or failed response, so
                // the user always returns here.
                editAct.finish();
            }
        });
    }

    /**
     * 获取关注的行业
     */
    private void openIndustry() {
        // Logs the click, then opens the picker with the current selection and a maximum of 5.
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "关注的行业"));
        PersonIndustryActivity.open(this, industryMap, 5, new PersonIndustryActivity.Callback() {
            @Override
            public void onCallback(Map<Integer, CategoryResData> map) {
                // The cast holds because PersonIndustryActivity passes back its own HashMap, which
                // then replaces this selection wholesale.
                industryMap = (HashMap<Integer, CategoryResData>) map;
            }
        });
    }

    /**
     * 获取用户地址信息
     */
    private void openAddress() {
        EditShopAddressActivity.open(PersonActivity.this, new EditShopAddressActivity.Callback() {
            @Override
            public void onSubmit(Activity editAct, final int provinceID, String provinceName, final int cityID,
                                 String cityName,
                                 final int townID, String townName) {
                // Joins the three region names with single spaces, e.g. "A B C", and passes it
                // with the three ids; the other company fields are sent as null or 0.
                final String address = provinceName + " " + cityName + " " + townName;
                updateCompany(editAct, null, null, 0, null, provinceID, cityID, townID, address);
            }
        });
    }

    private void updateCompany(final Activity editAct, String name, String detailAddress, int companyScale, String
            companySlogan, final int
                                       provinceID, final int cityID, final int townID, final String address) {
        EnterpriseEntity.Request request = new EnterpriseEntity.Request();
    }


    /**
     * Appends each name followed by a comma, then drops the last character, e.g. two entries give
     * "A,B". Order follows HashMap iteration, not selection order, and an empty map returns "".
     */
    private String getIndustryNames() {
        String str = "";
        if (!industryMap.isEmpty()) {
            for (CategoryResData data : industryMap.values()) {
                str += (data.categoryName + ",");
            }
        }
        if (!TextUtils.isEmpty(str)) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Dispatches by view id. Each profile row starts its action and then logs a "menu_list" click,
     * while the shop-info row only navigates through ARouter.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mine_person_img) {
            openImgSelector();
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "个人头像"));
        } else if (v.getId() == R.id.mine_person_item_name) {
            editName();
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "昵称"));
        } else if (v.getId() == R.id.sex_item_name) {
            showSexChooseDialog();
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "性别"));
        } else if (v.getId() == R.id.mine_person_item_desc) {
            editDesc();
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "个人介绍"));
        } else if (v.getId() == R.id.mine_shop_item_info) {
            ARouter.getInstance().build("/app/ShopInfoActivity").navigation();
        }
    }

    /**
     * The dialog is created once, on first use, and then reused. Its callback forwards the chosen
     * value to sexChooseCall.
     */
    private void showSexChooseDialog() {
        if (sexChooseDialog == null) {
            sexChooseDialog = new SexChooseDialog(this);
            sexChooseDialog.setChooseCallback(new SexChooseDialog.SexChooseCallback() {
                @Override
                public void chooseCall(final int sex) {
                    PersonActivity.this.sexChooseCall(sex);
                }
            });
        }
        sexChooseDialog.show();
    }

    /**
     * A choice of 0 is ignored; 1 is sent as code 1 and any other value as 2, at position 3. On
     * result code 0 the chosen value itself is stored in the cached user and the label is
     * refreshed. Loading is hidden first in the callback, before the result is checked.
     */
    private void sexChooseCall(final int sex) {
        if (sex == 0)
            return;
        int sexCode = 1;
        if (sex == 1)
            sexCode = 1;
        else
            sexCode = 2;
        SuperworkSetAccountEntity.Request request = new SuperworkSetAccountEntity.Request();
        request.setPosition((byte) 3);
        request.setContent(String.valueOf(sexCode));
        showLoading();
        personLogic.updateUserInfo(this, request, new ZBJCallback<SuperworkSetAccountEntity>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                hideLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    UserCache.getInstance().getUser().setSex(sex);
                    updateSexTextUi();
                } else {
                    ZBJToast.show(PersonActivity.this, zbjResponseData.getErrMsg());
                }
            }
        });
    }

    /**
     * Called from fillUserInfo and after a successful sex update. Any value other than 1 or 2,
     * including 0, shows the unset label.
     */
    private void updateSexTextUi() {
        switch (UserCache.getInstance().getUser().getSex()) {
            case 1:
                sexItemNameText.setText("男");
                break;
            case 2:
                sexItemNameText.setText("女");
                break;
            default:
                sexItemNameText.setText("未设置");
                break;
        }
    }
}
