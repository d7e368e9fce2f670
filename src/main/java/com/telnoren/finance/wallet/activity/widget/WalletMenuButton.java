/*
 * Builds a menu entry in code as a RelativeLayout with an optional icon, a name text and an
 * optional description. The icon and description come from the wallet_menu_* XML attributes. Every
 * constructor ends in init, which adds the child views in that order.
 */
package com.telnoren.finance.wallet.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;

public class WalletMenuButton extends RelativeLayout {
    private ImageView mIconImage = null;
    private TextView mNameText = null;
    private TextView mDescriptionText = null;

    /**
     * Attribute values read by the three-argument constructor; the Context-only constructor leaves
     * them at 0 and null, so that button shows only the name text.
     */
    int iconId = 0;
    String content = null;
    String description = null;

    public WalletMenuButton(Context context) {
        super(context);
        init(context);
    }

    public WalletMenuButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WalletMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WalletMenuButton, defStyleAttr, 0);
        // The icon id defaults to 0 when the attribute is absent, and init treats 0 as no icon.
        iconId = typedArray.getResourceId(R.styleable.WalletMenuButton_wallet_menu_icon, 0);
        content = typedArray.getString(R.styleable.WalletMenuButton_wallet_menu_text);
        description = typedArray.getString(R.styleable.WalletMenuButton_wallet_menu_description);
        init(context);
    }

    private void init(Context context) {
        if (iconId != 0) {
            mIconImage = initIcon(context);
            // Sizes and margins are plain pixels, so 104 px is not scaled for screen density; the
            // icon is pinned to the parent's right edge.
            LayoutParams params = new LayoutParams(104, 104);
            params.topMargin = 35;
            params.leftMargin = 34;
            params.alignWithParent = true;
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mIconImage.setImageResource(iconId);
            addView(mIconImage, params);
        }

        mNameText = initContent(context);
        // The name text gets fixed 200 by 80 pixel params and no position rules, so it sits at the
        // top left.
        LayoutParams params = new LayoutParams(200, 80);
        mNameText.setText("aaaaaaaaaaaa");
        mNameText.setLayoutParams(params);

        addView(mNameText);

        if (description != null) {
            // The description is added with default params, wrap_content and no position rules.
            mDescriptionText = initDescription(context);
            mDescriptionText.setText(description);
            addView(mDescriptionText);
        }

    }

    private ImageView initIcon(Context context) {
        // These helpers create bare views; all sizing and placement is done in init.
        ImageView mIcon = new ImageView(context);
        return mIcon;
    }

    private TextView initContent(Context context) {
        TextView mContent = new TextView(context);
        return mContent;
    }

    private TextView initDescription(Context context) {
        TextView mDescription = new TextView(context);
        return mDescription;
    }

}
