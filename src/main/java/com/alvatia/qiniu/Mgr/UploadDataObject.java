/*
 * Empty class with no fields or methods.
 */
package com.alvatia.qiniu.Mgr;

public class UploadDataObject {
}
