/*
 * Application class that adds nothing to ZbjBaseApplication; all behavior is inherited.
 */
package com.telnoren.school.base;

import com.telnoren.platform.base.ZbjBaseApplication;

public class SchoolBaseApplication extends ZbjBaseApplication {
}
