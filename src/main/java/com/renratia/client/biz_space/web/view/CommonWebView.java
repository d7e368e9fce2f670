/*
 * WebView subclass that serves as its own hybrid interface and supplies no session id.
 */
package com.renratia.client.biz_space.web.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.hydra.hybrid_web.HybridInterface;
import com.telnoren.platform.widget.ZworkTempWebView;
import com.renratia.client.biz_space.web.CommunityWebHybridInterfaceImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 通用的WebView控件
 */
public class CommonWebView extends ZworkTempWebView implements CommunityWebHybridInterfaceImpl {

    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it null.
     */
    private Context context;

    public CommonWebView(@NotNull Context context) {
        super(context);
    }

    public CommonWebView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public @NotNull HybridInterface getInterface() {
        return this;
    }

    @Nullable
    @Override
    public String getSessionId() {
        // Always null, so this view supplies no session id.
        return null;
    }

}
