/*
 * Shows the signed-in enterprise's profile as a list of rows and lets the user edit some of them.
 * On creation it shows any copy cached in Session at once, then fetches a fresh one through
 * PersonLogic, stores it back in Session and redraws; swipe-to-refresh repeats that fetch. Edits
 * open a sub-screen or dialog whose result goes into a partial EnterpriseEntity.Request.
 * updateEnterprise sends it, and on success a SubmitListener writes the new value into its row.
 * The address is picked on another screen, and the result comes back as an EnterpriseAddressEvent,
 * so the activity stays registered on EventBus from onCreate to onDestroy.
 */
package com.alvatia.witkey.mine.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.EnterpriseEntity;
import com.alvatia.witkey.mine.event.EnterpriseAddressEvent;
import com.alvatia.witkey.mine.logic.PersonLogic;
import com.alvatia.witkey.mine.session.Session;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bundle_mine/MINE_ENTERPRISE")
public class EnterpriseActivity extends MineBaseActivity implements View.OnClickListener {

	private SwipeRefreshLayout mine_enterprise_refresh = null;
	private TableRow mine_enterprise_item_name = null;
	private TableRow mine_enterprise_item_date = null;
	private TableRow mine_enterprise_item_scope = null;
	private TableRow mine_enterprise_item_revenue = null;
	private TableRow mine_enterprise_item_address = null;
	private TableRow mine_enterprise_item_linker = null;
	private TableRow mine_enterprise_item_phone = null;
	private TableRow mine_enterprise_item_email = null;

	private TextView mine_enterprise_item_name_text = null;
	private TextView mine_enterprise_item_date_text = null;
	private TextView mine_enterprise_item_scope_text = null;
	private TextView mine_enterprise_item_revenue_text = null;
	private TextView mine_enterprise_item_address_text = null;
	private TextView mine_enterprise_item_linker_text = null;
	private TextView mine_enterprise_item_phone_text = null;
	private TextView mine_enterprise_item_email_text = null;

	/**
	 * Latest entity taken from Session or the network. editScope needs it for the scale list and
	 * opens nothing while it is null; editAddress reads its detail address from it.
	 */
	private EnterpriseEntity enterpriseEntity = null;

	/**
	 * Created in onCreate. Only the date update shows it, but every update completion dismisses
	 * it.
	 */
	private ZBJLoadingProgress loading = null;
	private PersonLogic personLogic = new PersonLogic();

	/**
	 * Run by updateEnterprise only after the server accepts a change, so a row shows a new value
	 * only once it is saved.
	 */
	private interface SubmitListener {

		void onSuccess();

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_mine_enterprise);
		// Needed for receiveNewAddress to get address events; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		loading = ZBJLoadingProgress.getLoadingObject(this);
		// The page load shows no spinner; the swipe-refresh indicator started in init stands in
		// for it.
		loading.dismisLoading();
		// init must run first, because obtainDatas and its callback write to the views that init
		// looks up.
		init();
		obtainDatas();
	}

	@Override
	protected String fillTitle() {
		return getString(R.string.bundle_mine_enterprise_title);
	}

	private void init() {
		mine_enterprise_refresh = (SwipeRefreshLayout) findViewById(
				R.id.mine_enterprise_refresh);
		mine_enterprise_item_name = (TableRow) findViewById(R.id.mine_enterprise_item_name);
		mine_enterprise_item_date = (TableRow) findViewById(R.id.mine_enterprise_item_date);
		mine_enterprise_item_scope = (TableRow) findViewById(R.id.mine_enterprise_item_scope);
		mine_enterprise_item_revenue = (TableRow) findViewById(R.id.mine_enterprise_item_revenue);
		mine_enterprise_item_address = (TableRow) findViewById(R.id.mine_enterprise_item_address);
		mine_enterprise_item_linker = (TableRow) findViewById(R.id.mine_enterprise_item_linker);
		mine_enterprise_item_phone = (TableRow) findViewById(R.id.mine_enterprise_item_phone);
		mine_enterprise_item_email = (TableRow) findViewById(R.id.mine_enterprise_item_email);

		mine_enterprise_item_name_text = (TextView) findViewById(R.id.mine_enterprise_item_name_text);
		mine_enterprise_item_date_text = (TextView) findViewById(R.id.mine_enterprise_item_date_text);
		mine_enterprise_item_scope_text = (TextView) findViewById(R.id.mine_enterprise_item_scope_text);
		mine_enterprise_item_revenue_text = (TextView) findViewById(R.id.mine_enterprise_item_revenue_text);
		mine_enterprise_item_address_text = (TextView) findViewById(R.id.mine_enterprise_item_address_text);
		mine_enterprise_item_linker_text = (TextView) findViewById(R.id.mine_enterprise_item_linker_text);
		mine_enterprise_item_phone_text = (TextView) findViewById(R.id.mine_enterprise_item_phone_text);
		mine_enterprise_item_email_text = (TextView) findViewById(R.id.mine_enterprise_item_email_text);

		mine_enterprise_item_name.setOnClickListener(this);
		mine_enterprise_item_date.setOnClickListener(this);
		mine_enterprise_item_scope.setOnClickListener(this);
		mine_enterprise_item_revenue.setOnClickListener(this);
		mine_enterprise_item_address.setOnClickListener(this);
		mine_enterprise_item_linker.setOnClickListener(this);
		mine_enterprise_item_phone.setOnClickListener(this);
		mine_enterprise_item_email.setOnClickListener(this);

		// Shown from the start; the fetch callback in obtainEnterpriseInfo clears it whether the
		// request succeeds or fails.
		mine_enterprise_refresh.setRefreshing(true);
		mine_enterprise_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				obtainDatas();
			}
		});
	}

	private void fillEnterpriseInfo() {

		// Reads Session rather than the response, so a successful response with null data redraws
		// the cached entity.
		enterpriseEntity = Session.getEnterprise();

		if (enterpriseEntity != null) {
			mine_enterprise_item_name_text.setText(enterpriseEntity.getName());
			mine_enterprise_item_date_text.setText(enterpriseEntity.getRegTime());

			// Empty parts are skipped with their separator. Province "P", city empty and area "A"
			// give "P A".
			String addr = "";
			addr += TextUtils.isEmpty(enterpriseEntity.getProvinceName()) ? ""
					: (enterpriseEntity.getProvinceName() + " ");
			addr += TextUtils.isEmpty(enterpriseEntity.getCityName()) ? "" : (enterpriseEntity.getCityName() + " ");
			addr += TextUtils.isEmpty(enterpriseEntity.getAreaName()) ? "" : enterpriseEntity.getAreaName();

			mine_enterprise_item_address_text.setText(addr);
			// Finds the scale whose id equals the entity's scale. Its text is shown, and the id
			// goes into the tag that editScope reads. With no match, both keep their earlier
			// values.
			for (int i = 0; i < enterpriseEntity.getScaleInfo().size(); i++) {
				if (enterpriseEntity.getScaleInfo().get(i).getScaleId() == enterpriseEntity.getScale()) {
					mine_enterprise_item_scope_text.setText(
							enterpriseEntity.getScaleInfo().get(i).getScaleDetails());
					mine_enterprise_item_scope_text.setTag(enterpriseEntity.getScaleInfo().get(i).getScaleId());
				}
			}
		}

	}

	private void obtainDatas() {
		obtainEnterpriseInfo();
	}

	
	private void obtainEnterpriseInfo() {

		// Draws the cached copy at once while the request below runs.
		if (null != Session.getEnterprise()) {
			fillEnterpriseInfo();
		}

		personLogic.getEnterpriseInfo(this, new ZBJCallback<EnterpriseEntity>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				// On a failed or null response, only the refresh indicator stops and the rows keep
				// their cached values.
				if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
					enterpriseEntity = (EnterpriseEntity) zbjResponseData.getResponseBSData().getData();
					// Null data does not clear the Session cache.
					if (enterpriseEntity != null) {
						Session.setEnterprise(enterpriseEntity);
					}
					fillEnterpriseInfo();
				}
				mine_enterprise_refresh.setRefreshing(false);
			}
		});
	}

	
	private void editName() {
		// The callback gets the edit screen, and updateEnterprise closes it only after a
		// successful save.
		CommonEditActivity.open4NameOnly(
				this, 30,
				"企业名称",
				mine_enterprise_item_name_text.getText().toString(),
				true,
				false,
				new CommonEditActivity.Callback() {
					@Override
					public void onSubmit(Activity act, String value) {
						updateEnterpriseName(act, value);
					}
				});
	}

	
	private void editDate() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		int month = Calendar.getInstance().get(Calendar.MONTH);
		DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int dayOfMonth) {
				// DatePicker months start at zero, so a selectedMonth of 2 is written as 3, with
				// no zero padding. The activity is null because no sub-screen needs closing.
				updateEnterpriseDate(null, selectedYear + "-" + (selectedMonth + 1) + "-" + dayOfMonth);
			}
		};
		DatePickerDialog dialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, onDateSetListener, year,
				month + 1, -1);
		dialog.show();
	}

	
	private void editScope() {
		// The tag holds the current scale id from fillEnterpriseInfo or from a saved scope change;
		// it is -1 when no scale has matched yet.
		int id = mine_enterprise_item_scope_text.getTag() != null ? ((Integer) mine_enterprise_item_scope_text.getTag())
				: -1;
		if (enterpriseEntity != null) {
			SelectedScaleActivity.open(this, id, enterpriseEntity.getScaleInfo(),
							new SelectedScaleActivity.Callback() {
								@Override
								public void onSubmit(Activity act, int id, String value) {
									updateEnterpriseScope(act, id, value);
								}
							});
		}
	}

	
	private void editRevenue() {
		CommonEditActivity.open(this, 10,
				"年营业额",
				mine_enterprise_item_revenue_text.getText().toString(),
				true,
				false,
				-1,
				new CommonEditActivity.Callback() {
					@Override
					public void onSubmit(Activity act, String value) {
						// Sets only the row text; no update request is sent.
						mine_enterprise_item_revenue_text.setText(value);
					}
				});
	}

	
	private void editLinker() {
		CommonEditActivity.open(
				this, 8,
				"常用联系人",
				mine_enterprise_item_linker_text.getText().toString(),
				true,
				false,
				-1,
				new CommonEditActivity.Callback() {
					@Override
					public void onSubmit(Activity act, String value) {
					}
				});
	}

	
	private void editPhone() {
		CommonEditActivity.open(
				this, 11,
				"联系人电话",
				mine_enterprise_item_phone_text.getText().toString(),
				true,
				false,
				0,
				new CommonEditActivity.Callback() {
					@Override
					public void onSubmit(Activity act, String value) {
					}
				});
	}

	
	private void editEmail() {
		CommonEditActivity.open(
				this, 30,
				"联系人邮箱",
				mine_enterprise_item_email_text.getText().toString(),
				true,
				false,
				1,
				new CommonEditActivity.Callback() {
					@Override
					public void onSubmit(Activity act, String value) {
					}
				});
	}

	private void editAddress() {
		// The chosen address comes back later through receiveNewAddress, not as a result of this
		// call.
		ARouter.getInstance().build("/app/ADDRESS_EVENT")
				.withString("address", mine_enterprise_item_address_text.getText().toString())
				.withString("addressDetail", enterpriseEntity == null ? "" : enterpriseEntity.getAddress())
				.withBoolean("isEnterpriseAddress", true)
				.navigation();
	}

	private void updateEnterpriseName(final Activity act, final String name) {
		EnterpriseEntity.Request request = new EnterpriseEntity.Request();
		request.setBusinessName(name);
		updateEnterprise(act, request, new SubmitListener() {
			@Override
			public void onSuccess() {
				mine_enterprise_item_name_text.setText(name);
			}
		});
	}

	private void updateEnterpriseDate(final Activity act, final String data) {
		// Shown only here; updateEnterprise dismisses it when the request completes.
		loading.showLoading(false);
		EnterpriseEntity.Request request = new EnterpriseEntity.Request();
		request.setRegDate(data);
		updateEnterprise(act, request, new SubmitListener() {
			@Override
			public void onSuccess() {
				mine_enterprise_item_date_text.setText(data);
			}
		});
	}

	private void updateEnterpriseAddress(
			final Activity act,
			final int provinceID,
			final String provinceName,
			final int cityID,
			final String cityName,
			final int townID,
			final String townName) {
		// Unlike fillEnterpriseInfo, this does not skip empty parts, so a missing city leaves two
		// spaces between province and town.
		final String address = provinceName + " " + cityName + " " + townName;
		EnterpriseEntity.Request request = new EnterpriseEntity.Request();
		// Each level goes into the request only if its name is non-empty, so only the levels that
		// were chosen are sent.
		if (!TextUtils.isEmpty(provinceName)) {
			request.setProvinceId(provinceID);
			request.setProvince(provinceName);
		}
		if (!TextUtils.isEmpty(cityName)) {
			request.setCityId(cityID);
			request.setCity(cityName);
		}
		if (!TextUtils.isEmpty(townName)) {
			request.setAreaId(townID);
			request.setArea(townName);
		}
		updateEnterprise(act, request, new SubmitListener() {
			@Override
			public void onSuccess() {
				mine_enterprise_item_address_text.setText(address);
			}
		});
	}

	private void updateEnterpriseScope(
			final Activity act,
			final int id,
			final String value) {
		EnterpriseEntity.Request request = new EnterpriseEntity.Request();
		// The cast keeps the low 8 bits, so ids above 127 wrap, for example 200 becomes -56.
		request.setScale((byte) id);
		updateEnterprise(act, request, new SubmitListener() {
			@Override
			public void onSuccess() {
				mine_enterprise_item_scope_text.setText(value);
				// The tag is updated with the text so the next editScope preselects the saved id.
				mine_enterprise_item_scope_text.setTag(id);
			}
		});
	}

	private void updateEnterprise(
			final Activity act,
			final EnterpriseEntity.Request request,
			final SubmitListener listener) {
		// Every edit goes through here with a request that has only its own fields set.
		personLogic.updateEnterprise(this, request, new ZBJCallback<EnterpriseEntity>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
				// Failure is a non-zero result code, or business data carrying a non-zero errCode.
				if (responseData.getResultCode() != 0 || (responseData.getResponseBSData() != null
						&& responseData.getResponseBSData().getErrCode() != 0)) {
					Toast.makeText(getApplicationContext(), responseData.getErrMsg(), Toast.LENGTH_SHORT).show();
				} else {
					if (listener != null) {
						listener.onSuccess();
					}
					if (act != null) {
						act.finish();
					}
					Toast.makeText(getApplicationContext(), "更新成功", Toast.LENGTH_SHORT).show();
				}
				// Runs on both branches, so a spinner shown by the date edit always closes.
				loading.dismisLoading();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// One listener serves all eight rows, and each row is told apart by its view id.
		if (v.getId() == R.id.mine_enterprise_item_name) {
			editName();
		} else if (v.getId() == R.id.mine_enterprise_item_date) {
			editDate();
		} else if (v.getId() == R.id.mine_enterprise_item_scope) {
			editScope();
		} else if (v.getId() == R.id.mine_enterprise_item_revenue) {
			// Revenue row does nothing on click.
		} else if (v.getId() == R.id.mine_enterprise_item_address) {
			editAddress();
		} else if (v.getId() == R.id.mine_enterprise_item_linker) {
			editLinker();
		} else if (v.getId() == R.id.mine_enterprise_item_phone) {
			editPhone();
		} else if (v.getId() == R.id.mine_enterprise_item_email) {
			editEmail();
		}
	}

	/**
	 * Main thread mode is needed because the handler writes to a view.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveNewAddress(EnterpriseAddressEvent event) {
		// Only the shown text changes; enterpriseEntity and Session keep the old address. An empty
		// or null address shows as blank.
		mine_enterprise_item_address_text.setText(
				TextUtils.isEmpty(event.getAddress()) ? "" : event.getAddress());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate so that the finished activity gets no more events.
		EventBus.getDefault().unregister(this);
	}
}
