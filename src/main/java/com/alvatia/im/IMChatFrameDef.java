/*
 * Holds shared constants for the chat screen: the codes USE_CAMERA and USE_ALBUM, integer tags,
 * text markers, bundle keys for sender and receiver ids and nicknames and a user key, and state
 * codes 0 to 3.
 */
package com.alvatia.im;

public class IMChatFrameDef {
	public static final int USE_CAMERA = 0x01;
	public static final int USE_ALBUM = 0x02;
	public static final int TAG_HISTORY = 1;
	public static final int TAG_MSGRECEIVE = 3;
	public static final int TAG_TIP = 4;
	public static final int TAG_ICON = 5;
	public static final int TAG_IMAGE = 6;
	public static final int TAG_DISSMISS = 7;
	public static final int TAG_SENDMSG = 36;
	/**
	 * The constant named CAN_DISSMISS holds the text "NO_DISSMISS", so any code comparing against
	 * it matches that text.
	 */
	public static final String CAN_DISSMISS = "NO_DISSMISS";
	public static final String TIP = "TIP";

	public static final String KEY_FROM_USERID = "FROM_USERID";
	public static final String KEY_FROM_NICK = "FROM_NICK";
	public static final String KEY_TO_USERID = "TO_USERID";
	public static final String KEY_TO_NICK = "TO_NICK";
	public static final String KEY_USER_KEY = "USER_KEY";

	public static final int STATE_DEFAULT = 0;
	public static final int STATE_UPLOAD = 1;
	public static final int STATE_CONNECT = 2;
	public static final int STATE_NOT_MEMBER = 3;
}
