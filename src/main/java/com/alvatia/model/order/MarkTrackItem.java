package com.alvatia.model.order;

import java.io.Serializable;

public class MarkTrackItem implements Serializable {

}
