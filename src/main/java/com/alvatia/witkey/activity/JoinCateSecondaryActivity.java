/*
 * Shows the second-level children of a category passed in through the Intent and lets the user
 * build a list of chosen entries to submit. Tapping a child can open a web page (request 10001),
 * and the JSON it returns becomes or replaces that child's entry in selectedList. The confirm
 * button serializes selectedList, strips its quotes and sends it with the user token as request
 * 2810. On an "ok" reply the screen sets result 10000 and closes. The back button closes it
 * without sending.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alvatia.net.BaseRequest;
import com.alvatia.net.IResponse;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.adapters.SimpleBaseAdapter;
import com.alvatia.witkey.model.condition.CategoryCommitData;
import com.alvatia.witkey.model.condition.CategoryCommitRequest;
import com.alvatia.witkey.model.condition.OpenCategoryItem;
import com.alvatia.witkey.model.condition.SecondLevelSettled;
import com.alvatia.witkey.views.BridgeWebActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ServerRequester;
import unnamed.UserSession;

public class JoinCateSecondaryActivity extends BaseActivity implements
		View.OnClickListener {

	ListView settledListView;
	Button sureButton;
	OpenCategoryItem categoryItem;
	TextView titleView;
	SimpleBaseAdapter<OpenCategoryItem> adapter;
	ServerRequester requester;
	ImageView backView;
	/**
	 * Entries to submit, keyed by child id as a String; onActivityResult keeps at most one entry
	 * per id, while addSettled appends without checking.
	 */
	List<SecondLevelSettled> selectedList = new ArrayList<SecondLevelSettled>();
	/**
	 * Index into categoryItem.children of the child whose web result onActivityResult applies; it
	 * starts at -1.
	 */
	int selectedIndex = -1;

	private void initViews() {
		settledListView = (ListView) findViewById(R.id.settled_list);
		sureButton = (Button) findViewById(R.id.settled_sure);
		backView = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.relsase_title_name_new);

		titleView.setText(categoryItem.name);
		// The adapter gets this activity along with the children, and the list rows are
		// categoryItem.children.
		adapter = new CategoryAdapter(this, this, categoryItem.children);
		settledListView.setAdapter(adapter);

		backView.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}

	/**
	 * Stores only the id and parentId as Strings, so a 0 becomes "0"; calling it twice for the
	 * same child adds two entries.
	 */
	final void addSettled(OpenCategoryItem c) {
		SecondLevelSettled settled = new SecondLevelSettled();
		settled.setId(c.id + "");
		settled.setParentId(c.parentId + "");
		this.selectedList.add(settled);
	}

	/**
	 * Wraps selectedList in CategoryCommitData and lets Gson turn it into JSON; an empty list
	 * still gives a JSON object.
	 */
	private String buildCommitJson() {
		CategoryCommitData data = new CategoryCommitData();
		data.setList(this.selectedList);
		Gson gson = new Gson();
		String result = gson.toJson(data);
		return result;
	}

	final void removeSettled(OpenCategoryItem c) {
		// Only the first entry whose id matches is removed, and the method returns at once because
		// going on with the for-each after remove would throw ConcurrentModificationException.
		for (SecondLevelSettled s : this.selectedList) {
			if (("" + c.id).equals(s.getId())) {
				this.selectedList.remove(s);
				return;
			}
		}
	}

	/**
	 * Builds a query fragment from the child id, the device key and the user token, then opens
	 * category-enter.html in BridgeWebActivity and waits for a result under code 10001.
	 */
	final void openCategoryWeb(OpenCategoryItem c) {
		BaseRequest baseRequest = new BaseRequest();
		String id = "parentId";
		String dk = "dk";
		String token = "token";

		StringBuilder loadedCate = new StringBuilder();
		String value1 = c.id + "";
		String value2 = baseRequest.getDk();
		String value3 = UserSession.getUser().getToken();

		// If encoding throws, the plain values set above stay in use, but the first key is then
		// "parentId" rather than "id".
		try {
			id = URLEncoder.encode("id");
			dk = URLEncoder.encode("dk");
			token = URLEncoder.encode("token");
			value1 = URLEncoder.encode(c.id + "");
			value2 = URLEncoder.encode(baseRequest.getDk());
			value3 = URLEncoder.encode(UserSession.getUser().getToken());
		} catch (Exception e) {

		}

		// Joins the child ids with commas and no trailing comma, so ids 5, 7, 9 give "5,7,9"; no
		// children give "".
		int s = c.children.size();
		for (int w = 0; w < s; w++) {
			if (w != s - 1) {
				loadedCate.append(c.children.get(w).id + ",");
			} else {
				loadedCate.append(c.children.get(w).id);
			}

		}

		// For id 12, children 5,7,9 and selectIn 0 this gives
		// "&id=12&dk=<dk>&token=<token>&children=5,7,9&state=0".
		String s1 = "&" + id + "=" + value1 + "&" + dk + "=" + value2 + "&"
				+ token + "=" + value3 + "&children=" + loadedCate + "&state="
				+ c.selectIn;

		Intent intent = new Intent(this, BridgeWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", c.name);
		bundle.putString("input_str", s1);
		bundle.putString("url", "category-enter.html");
		intent.putExtras(bundle);
		startActivityForResult(intent, 10001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must be 10001, so a cancel or any other result
		// leaves selectedList unchanged.
		if (requestCode == 10001 && resultCode == 10001) {
			String jsonStr = data.getStringExtra("data");
			Gson gson = new Gson();
			SecondLevelSettled settled = gson.fromJson(jsonStr,
					SecondLevelSettled.class);
			// The id and parentId come from the selected child and overwrite whatever the page
			// returned, so the entry always matches that row.
			OpenCategoryItem item = this.categoryItem.children
					.get(selectedIndex);
			settled.setId(item.id + "");
			settled.setParentId(item.parentId + "");

			// replace an earlier entry for the same category
			Iterator<SecondLevelSettled> iterator = this.selectedList.iterator();
			// Removal goes through the iterator, which allows deleting during the loop and drops
			// every earlier entry with this id.
			while (iterator.hasNext()) {
				if (iterator.next().getId().equals(settled.getId())) {
					iterator.remove();
				}
			}

			this.selectedList.add(settled);

			// Marks the child as filled in and redraws the list; openCategoryWeb later sends this
			// value as state.
			item.selectIn = 1;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.settled_sure:
			
			// An empty selection sends nothing and shows a toast asking for at least one category.
			if (this.selectedList.size() > 0) {
				CategoryCommitRequest request = new CategoryCommitRequest();
				request.setToken(UserSession.getUser().getToken());
				// Every double quote is removed from the JSON, so {"a":"b"} is sent as {a:b}.
				String s = buildCommitJson().replace("\"", "");
				request.setExtStr(s);
				requester.sendRequest(2810, request);
			}else{
				Toast.makeText(this, "至少选择一个入驻类目", 2000).show();
			}
			
			
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_cate_secondary);
		Intent intent = this.getIntent();
		categoryItem = (OpenCategoryItem) intent
				.getSerializableExtra("secondaryData");
		requester = new ServerRequester(this, this);
		initViews();
	}


	@Override
	public void onSuccess(int methodId) {
		super.onSuccess(methodId);
		switch (methodId) {
		case 2810:
			// Only a reply whose message is exactly "ok" ends the screen; any other message leaves
			// it open with the selection kept.
			if("ok".equals(requester.response.getMsg())){
				setResult(10000);
				finish();
			}
			
			break;
		}
	}

	@Override
	public void onFailed(int methodId, IResponse mReponseJason) {
		super.onFailed(methodId, mReponseJason);
		switch (methodId) {
		default:
			break;
		}
	}
}
