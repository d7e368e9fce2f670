/*
 * Parses an HTML string into styled text; null or empty input gets an empty, unstyled span and
 * never reaches the parser.
 */
package com.telnoren.platform.utils.CommonProxy;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class HtmlUtil {

	public static Spanned fromHtml(String source){
		if(TextUtils.isEmpty(source)){
			return new SpannableString(source == null ? "" : source);
		}
		return Html.fromHtml(source);
	}
}
