// Stand-in for PickerView 3.2.x (com.contrarywind:Android-PickerView) CustomListener: sets up a custom picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
