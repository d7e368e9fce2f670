/*
 * Shows three guarantee-service rows on a user-center screen and opens each row's agreement page
 * in BridgeWebActivity. onResume disables every row and asks promiseApi for data, passing a
 * LoadPromiseCallback bound to this activity. updateJoinState turns the status fields into each
 * row's label and enabled state. Clicks on the second and third rows need finishStatus to be "1"
 * plus a category flag, and every allowed click builds a query suffix that carries the dk value
 * and the session token.
 */
package com.alvatia.app.user_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.af.BaseActivity;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.witkey.R;

import java.net.URLEncoder;

import unnamed.AccountManager;
import unnamed.BidApi;

public class JoinPromiseActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView backButton;
    private TextView finishJoinText, createJoinText, originalJoinText;
    private RelativeLayout finishLayout, createLayout, originalLayout;
    private BidApi promiseApi;

    /**
     * Status strings where null, "" or "0" mean not joined; they start empty, so a first
     * updateJoinState shows every row as joinable.
     */
    String finishStatus = "", createStatus = "", originalStatus = "";
    /**
     * Category flags; only the exact value "1" unlocks the matching row in onClick.
     */
    String designJoined = "", developmentJoined = "";

    /**
     * Passes the page name as "url" and a prebuilt "&dk=<value>&token=<value>" string as
     * "input_str", leaving the web activity to combine them. If an encode call throws, every part
     * not yet encoded keeps the plain value assigned above.
     */
    private void openWebPage(String title, String html)
    {
        BaseRequest request = new BaseRequest();
        String dk = "dk";
        String token = "token";
        String dkValue = request.getDk();
        String tokenValue = AccountManager.getInstance().getUserInfo().getToken();
        try
        {
            dk = URLEncoder.encode(dk);
            token = URLEncoder.encode(token);
            dkValue = URLEncoder.encode(request.getDk());
            tokenValue = URLEncoder.encode(AccountManager.getInstance().getUserInfo().getToken());

        } catch (Exception ex)
        {
        }
        String str = "&" + dk + "=" + dkValue + "&" + token + "=" + tokenValue;
        Intent intent = new Intent(this, BridgeWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("input_str", str);
        bundle.putString("title", title);
        bundle.putString("url", html);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    /**
     * For each row, null, "" or "0" shows "加入" and enables the row; any other value shows "已加入",
     * disables the row and clears the text's compound drawables. A value such as "2" therefore
     * shows as joined, yet onClick only treats "1" as having joined the first row.
     */
    final void updateJoinState()
    {
        // 判断第一层的加入状态
        if (finishStatus == null || finishStatus.equals("") || finishStatus.equals("0"))
        {
            finishJoinText.setText("加入");
            finishLayout.setEnabled(true);
        } else
        {
            finishJoinText.setText("已加入");
            finishLayout.setEnabled(false);
            finishJoinText.setCompoundDrawables(null, null, null, null);
        }

        // 判断第二层的加入状态
        if (createStatus == null || createStatus.equals("") || createStatus.equals("0"))
        {
            createJoinText.setText("加入");
            createLayout.setEnabled(true);
        } else
        {
            createJoinText.setText("已加入");
            createLayout.setEnabled(false);
            createJoinText.setCompoundDrawables(null, null, null, null);
        }

        if (originalStatus == null || originalStatus.equals("") || originalStatus.equals("0"))
        {
            originalJoinText.setText("加入");
            originalLayout.setEnabled(true);
        } else
        {
            originalJoinText.setText("已加入");
            originalLayout.setEnabled(false);
            originalJoinText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews()
    {
        backButton = (ImageView) findViewById(R.id.back);
        finishJoinText = (TextView) findViewById(R.id.join_promise_join_finish_go_txt);
        createJoinText = (TextView) findViewById(R.id.join_promise_join_create_go_txt);
        originalJoinText = (TextView) findViewById(R.id.join_promise_join_original_go_txt);

        finishLayout = (RelativeLayout) findViewById(R.id.join_promise_finish);
        createLayout = (RelativeLayout) findViewById(R.id.join_promise_create);
        originalLayout = (RelativeLayout) findViewById(R.id.join_promise_original);

        backButton.setOnClickListener(this);
        finishLayout.setOnClickListener(this);
        createLayout.setOnClickListener(this);
        originalLayout.setOnClickListener(this);
    }

    private void loadData()
    {
        promiseApi.requestData(new LoadPromiseCallback(this), true);
    }

    /**
     * Disabled views deliver no clicks, so rows that updateJoinState marked as joined, or rows
     * disabled in onResume, never reach these cases.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.join_promise_finish:
                openWebPage("加入雇主保障", "finish-promise.html");// 打开完工保证服务协议网页
                break;
            case R.id.join_promise_create:
                // 加入创意保障
                if (!finishStatus.equals("1"))
                {
                    Toast.makeText(this, "您需要先加入保证完成", Toast.LENGTH_SHORT).show();
                } else if (!designJoined.equals("1"))
                {
                    Toast.makeText(this, "您尚未加入设计相关类目,不能加入此项保障服务", Toast.LENGTH_SHORT).show();
                } else
                {
                    openWebPage("加入雇主保障", "original-promise.html");// 打开创意保证服务协议网页
                }
                break;
            case R.id.join_promise_original:
                // 加入保护
                if (!finishStatus.equals("1"))
                {
                    Toast.makeText(this, "您需要先加入保证完成", Toast.LENGTH_SHORT).show();
                } else if (!developmentJoined.equals("1"))
                {
                    Toast.makeText(this, "您尚未加入开发相关类目,不能加入此项保障服务", Toast.LENGTH_SHORT).show();
                } else
                {
                    openWebPage("加入雇主保障", "safeguard-promise.html");// 打开原创保护服务协议网页
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_promise);
        this.promiseApi = new BidApi(this);

        initViews();
    }

    /**
     * Rows are disabled before each reload so stale states can't be tapped while the request is
     * pending; they stay disabled until updateJoinState enables them.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        finishLayout.setEnabled(false);
        createLayout.setEnabled(false);
        originalLayout.setEnabled(false);
        loadData();
    }
}
