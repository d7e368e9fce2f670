/*
 * Renders HTML-like text in a TextView and turns parts of it into clickable or image spans.
 * Callers first switch on features with the setter methods, then call setRichText, which rewrites
 * <url and <tel> tags into plain-text markers and renders the rest through Html.fromHtml, and
 * finally call showText. showText reads the rendered text, copies it without spans, and rebuilds
 * spans for anchors, tel and url markers, bare web addresses and caller-supplied regex matches,
 * each kind handled by one of the private ClickableSpan classes. The feature flags are shared
 * state between these calls and no shown method turns one off again.
 */
package com.alvatia.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.witkey_utils.QrRule;
import com.alvatia.witkey_utils.ToastUtils;
import com.alvatia.witkey_utils.ZBJLinkMovementMethod;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextView extends AppCompatTextView {
	/**
	 * Each flag is only ever set to true by its setter and is read by both setRichText and
	 * showText, so all flags must be set before either call.
	 */
	private boolean IS_ALABEL = false; //a 标签
	private boolean IS_TEL_PHONE = false; //电话
	private boolean IS_URL = false; //链接
	private boolean IS_TASKID = false; //订单
	private boolean IS_URL_LABEL = false; //其他连接标签
	private boolean IS_CUSTOM = false; //自定义
	
	private boolean IS_CUSTOM_IMAGE = false;
	
	private String mCustomString = "";
	private String mCustomImageString = "";
	
	private ClickableSpan mCustomClickableSpan;
	
	private ImageSpan mCustomImageSpan;
	
	public RichTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Each constructor installs the same movement method, so touch handling on spans does not
		// depend on which constructor the layout inflater picks.
		setMovementMethod(ZBJLinkMovementMethod.getInstance());
	}

	public RichTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setMovementMethod(ZBJLinkMovementMethod.getInstance());
	}

	public RichTextView(Context context) {
		super(context);
		
		setMovementMethod(ZBJLinkMovementMethod.getInstance());
	}

	/*
	 * 支持所有的HTML标签
	 */
	public void setAllRich() {
		// Turns on the five built-in kinds only; the two custom kinds still need setCustomString.
		setALebal();
		setTelPhone();
		setTurnUrl();
		setTurnTaskId();
		setTurnUrlLabel();
	}
	
	/*
	 * 支持 a 标签
	 */
	public void setALebal() {
		IS_ALABEL = true;
	}
	
	/*
	 * 支持 tel 标签
	 */
	public void setTelPhone() {
		IS_TEL_PHONE = true;
	}
	
	/*
	 * 支持 url 链接识别 
	 */
	public void setTurnUrl() {
		IS_URL = true;
	}
	
	/*
	 * 支持 taskId 识别 
	 */
	public void setTurnTaskId() {
		IS_TASKID = true;
	}
	
	/*
	 * 支持 url 标签
	 */
	public void setTurnUrlLabel() {
		IS_URL_LABEL = true;
	}
	
	/*
	 * 支持 自定义字段 改属性表示的是大量识别同类型 
	 */
	public void setCustomString(String customString, ClickableSpan clickableSpan) {
		// customString is compiled as a regex in showText, so regex metacharacters in it take
		// effect. A null span is swapped for a no-op so the delegating span built in showText
		// never calls into null.
		IS_CUSTOM = true;
		
		mCustomString = customString;
		mCustomClickableSpan = clickableSpan;
		
		if(mCustomClickableSpan == null) {
			mCustomClickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View view) {
					
				}
			};
		}
	}
	
	/*
	 * 支持 自定义字段 改属性表示的是大量识别同类型 
	 */
	public void setCustomString(String customString, ImageSpan ImageSpan) {
		IS_CUSTOM_IMAGE = true;
		
		mCustomImageString = customString;
		mCustomImageSpan = ImageSpan;
		
		if(mCustomImageSpan == null) {
			// The fallback keeps mCustomImageSpan non-null, because showText reads its drawable
			// and vertical alignment for every match.
			mCustomImageSpan = new ImageSpan(getContext(), 0);
		}
	}
	
	/*
	 * 执行
	 */
	public void showText() {
		
		// With none of these flags set, the text is left exactly as setRichText produced it.
		if(IS_ALABEL || IS_URL || IS_TEL_PHONE || IS_URL_LABEL || IS_TASKID || IS_CUSTOM) {
		} else {
			return;
		}
		
		CharSequence text = getText();
		// Only spannable text is processed; any other CharSequence is left as is.
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) getText();
			// style starts as a span-free copy of the text, so only spans created below survive;
			// the original anchor spans are still read from sp.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();
			
			//a 标签
			if(IS_ALABEL) {
				// Anchors run first, while style still has the same length as sp, so the start and
				// end offsets copied from sp are still valid.
				URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
				for (URLSpan url : urls) {
					HrefClickableSpan myURLSpan = new HrefClickableSpan(getContext(), url.getURL());
					style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			
			//电话号码
			if(IS_TEL_PHONE) {
				// setRichText turns <tel>555</tel> into AtelB555A/telB. The match is stripped to
				// 555, the first occurrence of the marker in style is replaced by it, and the span
				// is placed on the first occurrence of 555. Positions are looked up in style each
				// time because the matcher runs over the unchanged text while style shrinks.
				String regex = "AtelB.*?A/telB";
				Pattern p = Pattern.compile(regex);  
				Matcher m = p.matcher(text); 
				while(m.find()) {
					String s = m.group().replaceAll("AtelB|A/telB", "");
	
					style.replace(style.toString().indexOf(m.group()), (style.toString().indexOf(m.group()) + m.group().length()), s);
					PhoneClickableSpan phoneClickableSpan = new PhoneClickableSpan(getContext(), s);
					style.setSpan(phoneClickableSpan, style.toString().indexOf(s), (style.toString().indexOf(s) + s.length() ), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			
			//链接
			if(IS_URL) {
				 // Matches scheme URLs (http, https, ftp) or text starting with www; the span goes
				 // on the first place the match appears in style.
				 String urlRegex = "((http|https|ftp)://[\\w\\.\\-/:]+)|(www.[\\w\\.\\-/:]+)"; // 合理的表达
				 Pattern p = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE);
				 Matcher matcher = p.matcher(text);
				 while (matcher.find()) {
					 String s = matcher.group();
					 UrlClickableSpan urlClickableSpan = new UrlClickableSpan(getContext(), s);
					 style.setSpan(urlClickableSpan, style.toString().indexOf(s), (style.toString().indexOf(s) + s.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				 }
			}
			
			//订单ID
			if(IS_TASKID) {
				
			}
			
			//其他链接标签
			if(IS_URL_LABEL) {
				 // A match like Aurl href="x">SiteA/urlB is stripped to href="x">SiteA; title is
				 // what lies between the first > and the last A (Site), and url is what lies
				 // between the first and last double quote (x). The whole marker in style is then
				 // replaced by Site and the span is set on that title.
				 String regex = "Aurl.*?A/urlB";
				 Pattern p = Pattern.compile(regex);  
				 Matcher m = p.matcher(text);
				 while(m.find()) {  
					 String s = m.group().replaceAll("Aurl|/urlB", "");
					 String title = s.substring(s.indexOf(">") + 1, s.lastIndexOf("A"));
					 String url = s.substring(s.indexOf("\"") + 1, s.lastIndexOf("\""));
					 
					 style.replace(style.toString().indexOf(m.group()), (style.toString().indexOf(m.group()) + m.group().length()), title);
					 
					 UrlLabelClickableSpan clickableSpan = new UrlLabelClickableSpan(getContext(), url);
					 style.setSpan(clickableSpan, style.toString().indexOf(title), (style.toString().indexOf(title) + title.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			
			//自定义字段
			if(IS_CUSTOM) {
				 // from moves past each handled match, so repeated identical matches get their own
				 // positions instead of all landing on the first one.
				 Pattern p = Pattern.compile(mCustomString);  
				 Matcher m = p.matcher(text);
				 int from = 0;
				 while(m.find()) {
					 String s = m.group();
					 int start = style.toString().indexOf(s, from);
					 style.replace(start, start + s.length(), s);
					 // A new span object is made per match because setting one span object again
					 // on the same Spannable moves it rather than adding a copy; this wrapper
					 // forwards clicks and drawing to the caller's shared span.
					 ClickableSpan span = new ClickableSpan() {
						 @Override
						 public void onClick(View view) {
							 mCustomClickableSpan.onClick(view);
						 }

						 @Override
						 public void updateDrawState(TextPaint ds) {
							 mCustomClickableSpan.updateDrawState(ds);
						 }
					 };
					 style.setSpan(span, start, start + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					 from = start + s.length();
				 }
			}

			//自定义字段图片
			if(IS_CUSTOM_IMAGE) {
				 Pattern p = Pattern.compile(mCustomImageString);  
				 Matcher m = p.matcher(text);
				 int from = 0;
				 while(m.find()) {
					 String s = m.group();
					 int start = style.toString().indexOf(s, from);
					 style.replace(start, start + s.length(), s);
					 // Each match gets its own ImageSpan for the same reason, sharing the drawable
					 // and alignment of the configured span.
					 ImageSpan imageSpan = new ImageSpan(mCustomImageSpan.getDrawable(), mCustomImageSpan.getVerticalAlignment());
					 style.setSpan(imageSpan, start, start + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					 from = start + s.length();
				 }
			}
			
			//讲过后的富文本显示出来
			setText(style);
		}
	}
	
	/**
	 * Must run after the feature setters, since it only rewrites tags for flags already set. The
	 * url and tel tags become plain-text markers that Html.fromHtml does not treat as tags, which
	 * the regexes in showText then find.
	 */
	public void setRichText(String text) {
		if(IS_ALABEL) {
		}
		
		if(IS_TASKID) {
			
		}
		
		if(IS_URL_LABEL) {
			text = text.replaceAll("<url", "Aurl").replaceAll("</url>","A/urlB");
		}
		
		if(IS_TEL_PHONE) {
			text = text.replaceAll("<tel>", "AtelB").replaceAll("</tel>","A/telB");
		}
		
		if(IS_URL) {
		}
		
		if(IS_CUSTOM) {
			
		}
		
        try {
            // A leading <img .../> tag is cut off up to and including its first />, before the
            // HTML is parsed.
            if(text.startsWith("<img")) {      
                int i = text.indexOf("/>");  
                text = text.substring(i+2, text.length());
            }
        } catch(Exception e) {
        }
		
		setText(Html.fromHtml(text));
	}
	
	/**
	 * Opens its url with ACTION_VIEW; if starting the activity throws, a toast is shown instead.
	 */
	private class UrlLabelClickableSpan extends ClickableSpan {
		private String url;
		private Context _context;
		public UrlLabelClickableSpan(Context context, String url) {
			_context = context;
			this.url = url;
		}

		@Override
		public void onClick(View widget) {
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				_context.startActivity(intent);
			} catch (Exception e) {
				ToastUtils.show(_context, "打开浏览器失败", Toast.LENGTH_LONG);
			}
		}
	}

	/**
	 * Opens the order detail screen with the id under the task_id extra; any failure is ignored.
	 */
	private class TaskClickableSpan extends ClickableSpan {
		private String taskId;
		private Context _context;
		public TaskClickableSpan(Context context, String taskid) {
			_context = context;
			taskId = taskid;
		}

		@Override
		public void onClick(View widget) {
			try {
				Intent intent = new Intent();
				intent.setClass(_context, OrderDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("task_id", taskId);
				intent.putExtras(bundle);
				_context.startActivity(intent);
			} catch (Exception e) {
				
			}
		}
	}
	
	private class UrlClickableSpan extends ClickableSpan {
		private String url;
		private Context _context;
		public UrlClickableSpan(Context context, String url) {
			_context = context;
			this.url = url;
		}

		@Override
		public void onClick(View widget) {
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				_context.startActivity(intent);
			} catch (Exception e) {
				ToastUtils.show(_context, "打开浏览器失败", Toast.LENGTH_LONG);
			}
		}
	}
	
	/**
	 * ACTION_DIAL opens the dialer with the number filled in rather than placing the call;
	 * failures are ignored.
	 */
	private class PhoneClickableSpan extends ClickableSpan {
		private String phone;
		private Context _context;
		public PhoneClickableSpan(Context context, String phone) {
			_context = context;
			this.phone = phone;
		}

		@Override
		public void onClick(View widget) {
			try {
				Uri uri = Uri.parse("tel:" + phone);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				_context.startActivity(intent);
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Empty URLs do nothing. URLs that QrRule.isInsideUrl accepts open in the in-app web screen
	 * with is_have_url set to true; all others go to ACTION_VIEW, and a failure in either path
	 * shows a toast.
	 */
	private class HrefClickableSpan extends ClickableSpan {
		private String mUrl;
		private Context _context;
		public HrefClickableSpan(Context context, String url) {
			_context = context;
			mUrl = url;
		}

		@Override
		public void onClick(View widget) {
			try {
				if (!TextUtils.isEmpty(mUrl)) {
					if (QrRule.isInsideUrl(mUrl)) {
						Intent intent = new Intent(_context, BridgeWebActivity.class);
						Bundle bundle = new Bundle();
						bundle.putBoolean("is_have_url", true);
						bundle.putString("url", mUrl);
						intent.putExtras(bundle);
						_context.startActivity(intent);
					} else {
						Uri uri = Uri.parse(mUrl);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						_context.startActivity(intent);
					}
				}
			} catch (Exception e) {
				ToastUtils.show(_context, "打开浏览器失败", Toast.LENGTH_LONG);
			}
		}
	}
}
