/*
 * One element of ListWelcomeGet.list, holding a single brand name.
 */
package com.alvatia.witkey.rake.listWelcome;

import java.io.Serializable;

public class WelcomeList implements Serializable {

    public String brandName;
}
