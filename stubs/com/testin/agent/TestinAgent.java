// Stand-in for the Testin crash SDK (com.testin.agent.TestinAgent): keeps no breadcrumbs and reports nothing.
package com.testin.agent;

public class TestinAgent {

    public static void leaveBreadcrumb(String breadcrumb) {
    }
}
