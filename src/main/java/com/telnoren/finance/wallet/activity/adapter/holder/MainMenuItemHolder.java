/*
 * Menu grid cell holder: bind shows an item's text and loads its image with Glide, and a tap
 * anywhere on the cell opens the wallet web view page through ZbjContainer, passing the item's
 * content as title and its href as URL. The item from the latest bind is kept, so a recycled cell
 * opens whatever it currently shows.
 */
package com.telnoren.finance.wallet.activity.adapter.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.base.ZbjContainer;
import com.telnoren.finance.wallet.model.MainMenuItem;

public class MainMenuItemHolder extends BaseViewHolder<MainMenuItem> implements View.OnClickListener {

	private ImageView mImage = null;
	private TextView mText = null;
	private MainMenuItem item = null;
	/**
	 * Shared by every holder and built once by the first one constructed; a failed image load
	 * falls back to the default menu icon.
	 */
	private static RequestOptions options = null;

	public MainMenuItemHolder(View itemView) {
		super(itemView);
		itemView.setOnClickListener(this);
		if (options == null) {
			options = new RequestOptions().optionalFitCenter()
												   .error(R.mipmap.menu_default_icon)
												   .priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
		}
		mText = (TextView)itemView.findViewById(R.id.main_menu_item_name);
		mImage = (ImageView)itemView.findViewById(R.id.main_menu_item_icon);
	}

	@Override
	public void bind(MainMenuItem mainMenuItem) {
		item = mainMenuItem;
		mText.setText(mainMenuItem.getContent());
		Glide.with(mText.getContext()).load(mainMenuItem.getImgSrc()).apply(options).into(mImage);
	}

	@Override
	public void onClick(View v) {
		// Relies on bind having run first, since item is only set there.
		Bundle bundle = new Bundle();
		bundle.putString("intent_title",item.getContent());
		bundle.putString("intent_url",item.getHref());
		ZbjContainer.getInstance().goBundle(itemView.getContext(),"wallet_webview_page",bundle);
	}
}
