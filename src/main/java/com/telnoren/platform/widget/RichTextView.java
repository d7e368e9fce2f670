/*
 * Renders text with tappable spans in two steps. setRichText rewrites <url> and <tel> tags into
 * letter markers that Html.fromHtml keeps as plain text. showText then scans the displayed text
 * for those markers, anchors, web addresses and caller-supplied patterns, swapping markers for
 * their inner text and attaching click or image spans. The setter methods switch on flags that
 * both steps read, so they must be called before setRichText for tags to become markers, and
 * before showText for a pass to run. Each click span opens a browser, the dialer or an ARouter
 * route.
 */
package com.telnoren.platform.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.utils.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 使用
 * <p/>
 * <p/>
 * 显示html
 * private RichTextView tView;
 * tView.setALebal();
 * tView.setTelPhone();
 * tView.setTurnUrl();
 * tView.setTurnTaskId();
 * tView.setTurnUrlLabel();
 * tView.setRichText(txt);
 * <p/>
 * <p/>
 * 显示文本
 * private RichTextView tView;
 * tView.setALebal();
 * tView.setTelPhone();
 * tView.setTurnUrl();
 * tView.setTurnTaskId();
 * tView.setTurnUrlLabel();
 * tView.showText();
 */
public class RichTextView extends AppCompatTextView {

    /**
     * Feature flags; each setter only ever switches its flag on and nothing here turns one off, so
     * a view keeps every pass it has enabled.
     */
    private boolean IS_ALABEL = false;
    private boolean IS_TEL_PHONE = false;
    private boolean IS_URL = false;
    private boolean IS_TASKID = false;
    private boolean IS_URL_LABEL = false;
    private boolean IS_CUSTOM = false;
    private boolean IS_CUSTOM_IMAGE = false;
    /**
     * Regex sources compiled afresh on every showText call; each is set together with its template
     * span by setCustomString.
     */
    private String mCustomString = "";
    private String mCustomImageString = "";
    /**
     * Template spans: the click span's handlers are called through a per-match wrapper, and the
     * image span supplies the drawable and alignment copied into a new ImageSpan for each match.
     */
    private ClickableSpan mCustomClickableSpan;
    private ImageSpan mCustomImageSpan;


    public RichTextView(Context context) {
        super(context);
        // Every constructor installs the same movement method, because a TextView delivers taps to
        // ClickableSpans only through a movement method that handles them.
        setMovementMethod(ZBJLinkMovementMethod.getInstance());
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(ZBJLinkMovementMethod.getInstance());
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMovementMethod(ZBJLinkMovementMethod.getInstance());
    }

    /**
     * Enables the five tag and link passes; the custom string and custom image passes stay off
     * until setCustomString is called.
     */
    public void setAllRich() {
        setALebal();
        setTelPhone();
        setTurnUrl();
        setTurnTaskId();
        setTurnUrlLabel();
    }

    /**
     * 设置所有a
     */
    public void setALebal() {
        IS_ALABEL = true;
    }

    /**
     * 设置所有tel
     */
    public void setTelPhone() {
        IS_TEL_PHONE = true;
    }

    /**
     * 设置所有url
     */
    public void setTurnUrl() {
        IS_URL = true;
    }

    /**
     * 设置所有taskId
     */
    public void setTurnTaskId() {
        IS_TASKID = true;
    }

    /**
     * 设置所有url标签
     */
    public void setTurnUrlLabel() {
        IS_URL_LABEL = true;
    }

    /**
     * 设置特殊string
     *
     * @param str
     * @param clickableSpan
     */
    public void setCustomString(String str, ClickableSpan clickableSpan) {
        // A null span becomes one whose onClick does nothing, so matches still get ClickableSpan's
        // default link colour and underline but ignore taps; a later call replaces both pattern
        // and template.
        IS_CUSTOM = true;
        this.mCustomString = str;
        mCustomClickableSpan = clickableSpan;
        if (mCustomClickableSpan == null) {
            mCustomClickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                }
            };
        }
    }

    /**
     * 设置特殊图片处理
     *
     * @param str
     * @param spanHtml
     */
    public void setCustomString(String str, ImageSpan spanHtml) {
        // Only one custom image pattern is held; calling again replaces both the pattern and the
        // template span.
        IS_CUSTOM_IMAGE = true;
        this.mCustomImageString = str;
        mCustomImageSpan = spanHtml;
        if (mCustomImageSpan == null) {
            mCustomImageSpan = new ImageSpan(getContext(), 0);
        }

    }

    /**
     * 显示设置好的新内容
     */
    public void showText() {
        // Returns without touching the text unless one of the listed flags is set; IS_CUSTOM_IMAGE
        // is not among them, so the image pass runs only when some other flag is also on.
        if (!IS_ALABEL && !IS_URL && !IS_TEL_PHONE && !IS_URL_LABEL && !IS_TASKID
                && !IS_CUSTOM)
            return;
        CharSequence text = getText();
        // Text that is not Spannable is left unchanged.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) getText();
            // Edits go to a copy stripped of every span, while pattern matching and anchor
            // positions below read the original text; the copy replaces the view text at the end.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans

            if (IS_ALABEL) {
                // Each anchor's URLSpan is replaced by a HrefClickableSpan over the same range;
                // this pass runs before any marker is removed, so the original offsets still line
                // up with the copy.
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                for (URLSpan url : urls) {
                    HrefClickableSpan myURLSpan = new HrefClickableSpan(getContext(), url.getURL());
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (IS_TEL_PHONE) {
                // Example: in "Call AtelB5551234A/telB now" the match is the whole marker pair and
                // s is "5551234"; the copy becomes "Call 5551234 now" and the phone span covers
                // those seven characters. Positions are found by searching the copy's current text
                // for the first occurrence, because earlier replacements shift offsets away from
                // the matcher's.
                String regex = "AtelB.*?A/telB";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(text);
                while (m.find()) {
                    String s = m.group().replaceAll("AtelB|A/telB", "");
                    style.replace(style.toString().indexOf(m.group()), style.toString().indexOf(m.group()) + m.group().length(), s);
                    PhoneClickableSpan phoneSpan = new PhoneClickableSpan(getContext(), s);
                    style.setSpan(phoneSpan, style.toString().indexOf(s), style.toString().indexOf(s) + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (IS_URL) {
                // Matches case-insensitively either a http, https or ftp address or text starting
                // with www plus any one character; matching runs on the original text and each
                // match is spanned at its first occurrence in the copy.
                String urlRegex = "((http|https|ftp)://[\\w\\.\\-/:]+)|(www.[\\w\\.\\-/:]+)";
                Pattern p = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE);
                Matcher matcher = p.matcher(text);
                while (matcher.find()) {
                    String s = matcher.group();
                    UrlClickableSpan urlSpan = new UrlClickableSpan(getContext(), s);
                    style.setSpan(urlSpan, style.toString().indexOf(s), style.toString().indexOf(s) + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (IS_TASKID) {
            }
            if (IS_URL_LABEL) {
                String urlLabelRegex = "Aurl.*?A/urlB";
                Pattern p = Pattern.compile(urlLabelRegex);
                Matcher m = p.matcher(text);
                while (m.find()) {
                    String s = m.group().replaceAll("Aurl|/urlB", "");

                    // The title ends at the last uppercase A, the one left of the closing marker.
                    // s must contain '>' and two quotes; otherwise substring throws, and nothing
                    // here catches it.
                    String title = s.substring(s.indexOf(">") + 1, s.lastIndexOf("A"));
                    String url = s.substring(s.indexOf("\"") + 1, s.lastIndexOf("\""));

                    // The whole marker block is replaced by the bare title, and the click span
                    // placed on the title's first occurrence opens the extracted url.
                    style.replace(style.toString().indexOf(m.group()), style.toString().indexOf(m.group()) + m.group().length(), title);
                    UrlLabelClickableSpan urlLabelSpan = new UrlLabelClickableSpan(getContext(), url);
                    style.setSpan(urlLabelSpan, style.toString().indexOf(title), style.toString().indexOf(title) + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (IS_CUSTOM) {
                // The caller's pattern runs over the original text; from moves past each placed
                // match so repeated matches land on successive occurrences in the copy, and
                // replacing a match with itself leaves the text unchanged.
                Matcher m = Pattern.compile(mCustomString).matcher(text);
                int from = 0;
                while (m.find()) {
                    String s = m.group();
                    int start = style.toString().indexOf(s, from);
                    style.replace(start, start + s.length(), s);
                    // The wrapper reads mCustomClickableSpan when clicked or drawn, so a later
                    // setCustomString call also changes spans already on screen.
                    ClickableSpan span = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            mCustomClickableSpan.onClick(widget);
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
            if (IS_CUSTOM_IMAGE) {
                Matcher m = Pattern.compile(mCustomImageString).matcher(text);
                int from = 0;
                while (m.find()) {
                    String s = m.group();
                    int start = style.toString().indexOf(s, from);
                    style.replace(start, start + s.length(), s);
                    // A fresh ImageSpan per match reuses the template's drawable and vertical
                    // alignment; setting one span object again would only move it, not add a
                    // second range.
                    ImageSpan imageSpan = new ImageSpan(mCustomImageSpan.getDrawable(), mCustomImageSpan.getVerticalAlignment());
                    style.setSpan(imageSpan, start, start + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    from = start + s.length();
                }
            }
            // The copy's spans are now the only spans on the view.
            setText(style);
        }
    }

    /**
     * 显示内容 需要解析的
     * <></>tag
     *
     * @param txt
     */
    public void setRichText(String txt) {
        // Of the flags, only url label and tel change the input here. Example: <tel>5551234</tel>
        // becomes AtelB5551234A/telB, and <url keeps its attributes as Aurl href=... up to A/urlB.
        String s = txt;
        if (IS_ALABEL) {

        }
        if (IS_TASKID) {

        }
        if (IS_URL_LABEL) {
            s = s.replaceAll("<url", "Aurl").replaceAll("</url>", "A/urlB");
        }
        if (IS_TEL_PHONE) {
            s = s.replaceAll("<tel>", "AtelB").replaceAll("</tel>", "A/telB");
        }
        if (IS_URL) {

        }
        if (IS_CUSTOM) {

        }
        try {
            // A leading <img .../> tag, up to the first />, is cut off before parsing.
            if (s.startsWith("<img")) {
                int index = s.indexOf("/>");
                s = s.substring(index + 2, s.length());
            }
        } catch (Exception e) {}

        // This sets the parsed HTML only; showText must be called afterwards to turn markers and
        // links into click spans.
        setText(Html.fromHtml(s));

    }

    /**
     * Handles an anchor's href. When Util.isZbjDomain accepts the url, ARouter opens
     * /app/bridge_web_view with the url and is_have_url set to true; otherwise an ACTION_VIEW
     * intent is started. An empty url does nothing, and any exception, such as no activity for the
     * intent, shows a failure toast.
     */
    private class HrefClickableSpan extends ClickableSpan {
        private Context _context;
        private String mUrl;

        public HrefClickableSpan(Context context, String url) {
            _context = context;
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            try {
                if (!TextUtils.isEmpty(mUrl)) {
                    if (Util.isZbjDomain(mUrl)) {
                        ARouter.getInstance().build("/app/bridge_web_view")
                                .withString("url", mUrl)
                                .withBoolean("is_have_url", true).navigation();
                    } else {
                        Uri uri = Uri.parse(mUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        _context.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                ToastUtils.show(_context, "打开浏览器失败");
            }
        }
    }

    /**
     * Opens the dialer prefilled with the number through ACTION_DIAL and a tel: uri, which places
     * no call by itself; any failure is silently ignored.
     */
    private class PhoneClickableSpan extends ClickableSpan {
        private Context _context;
        private String phone;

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
     * Opens a plain-text address matched by the url pass with ACTION_VIEW, and shows a toast if
     * starting the activity throws.
     */
    private class UrlClickableSpan extends ClickableSpan {
        private Context _context;
        private String url;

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
                ToastUtils.show(_context, "打开浏览器失败");
            }
        }
    }

    /**
     * Opens /app/OrderDetailActivity through ARouter, passing the id as task_id; errors are
     * ignored.
     */
    private class TaskClickableSpan extends ClickableSpan {
        private Context _context;
        private String taskId;

        public TaskClickableSpan(Context context, String taskid) {
            _context = context;
            taskId = taskid;
        }

        @Override
        public void onClick(View widget) {
            try {
                ARouter.getInstance().build(
                        "/app/OrderDetailActivity"
                ).withString("task_id", taskId).navigation();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the url taken from between a url label's quotes with ACTION_VIEW, and shows a toast on
     * failure.
     */
    private class UrlLabelClickableSpan extends ClickableSpan {
        private Context _context;
        private String url;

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
                ToastUtils.show(_context, "打开浏览器失败");
            }
        }
    }

}
