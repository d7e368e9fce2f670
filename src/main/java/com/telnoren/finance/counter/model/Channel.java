/*
 * Empty model class; declares no fields or methods.
 */
package com.telnoren.finance.counter.model;

public class Channel {

}
