/*
 * Package-private callback whose one method receives a string named tel.
 */
package com.telnoren.sdk.login.activity;

interface LongTextViewClickListener {
    void onClick(String tel);
}
