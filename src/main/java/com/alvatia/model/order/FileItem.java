package com.alvatia.model.order;

import java.io.Serializable;

public class FileItem implements Serializable {

}
