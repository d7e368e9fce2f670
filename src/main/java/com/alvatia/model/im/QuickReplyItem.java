package com.alvatia.model.im;

import java.io.Serializable;

public class QuickReplyItem implements Serializable {

}
