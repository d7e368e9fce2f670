/*
 * Pay password entry dialog with a password field, a show/hide toggle, a confirm button and a
 * cancel button. The confirm button stays disabled while the field is empty and forwards clicks to
 * the listener set with setSureListener; cancel closes the dialog. The confirm button's background
 * comes from DrawableLoader when that yields XML, and from the orange selector resource otherwise.
 * Dismissing clears the field, so getPassword must be read before dismiss.
 */
package com.telnoren.finance.wallet.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.util.DrawableLoader;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 输入支付密码
 */
public class PayPasswordDialog extends Dialog {

    private EditText passwordEdit = null;
    private ImageView lookButton = null;
    private Button sureButton = null;
    private View.OnClickListener sureListener = null;

    public PayPasswordDialog(Context context, int theme) {
        super(context,theme);
        init();
        // Must follow init, since it styles sureButton, which init looks up.
        loadSureBackground();
    }

    private void loadSureBackground(){
        try {
            XmlPullParser xmlPullParser = DrawableLoader.loadXmlDrawable(getContext());
            // A null parser, a parse error or an I/O error all fall back to
            // button_orange_selector, so the button always gets a background.
            if(xmlPullParser != null){
                Drawable drawable = Drawable.createFromXml(getContext().getResources(), xmlPullParser);
                sureButton.setBackground(drawable);
            }else{
                sureButton.setBackgroundResource(R.drawable.button_orange_selector);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            sureButton.setBackgroundResource(R.drawable.button_orange_selector);
        } catch (IOException e) {
            e.printStackTrace();
            sureButton.setBackgroundResource(R.drawable.button_orange_selector);
        }
    }

    private void init(){
        setContentView(R.layout.wallet_paypass_dialog);
        passwordEdit = (EditText) findViewById(R.id.paypass_edit);
        lookButton = (ImageView) findViewById(R.id.look_paypass_btn);
        sureButton = (Button) findViewById(R.id.sure_btn);
        // Starts disabled because the field starts empty; the text watcher below keeps the two in
        // step.
        sureButton.setEnabled(false);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored until a listener is set, and the dialog is not closed here.
                if(sureListener != null){
                    sureListener.onClick(v);
                }
            }
        });
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPasswordDialog.this.dismiss();
            }
        });
        lookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the exact input type: only the hidden-password type switches to visible
                // text, and any other value, including the visible type, switches back to hidden.
                // The icon shows icon_look while the text is visible and icon_hidden while it is
                // masked.
                if((InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD) == passwordEdit.getInputType()){
                    lookButton.setImageResource(R.mipmap.icon_look);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    lookButton.setImageResource(R.mipmap.icon_hidden);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The enabled state changes only when it differs from what the text length calls
                // for: an empty field disables the button and a non-empty one enables it.
                if(passwordEdit.length() == 0 && sureButton.isEnabled()){
                    sureButton.setEnabled(false);
                }else if(passwordEdit.length() > 0 && sureButton.isEnabled() == false) {
                    sureButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing after closing also fires the watcher, which disables the confirm button for the
        // next show.
        passwordEdit.setText("");
    }

    public void setSureListener(View.OnClickListener onClickListener){
        this.sureListener = onClickListener;
    }

    public String getPassword(){
        // Returns the field's current text, which is empty once the dialog has been dismissed.
        return passwordEdit.getText().toString();
    }

}
