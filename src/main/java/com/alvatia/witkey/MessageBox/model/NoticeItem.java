package com.alvatia.witkey.MessageBox.model;

import java.io.Serializable;
import java.util.HashMap;

public class NoticeItem implements Serializable
{
    
    private String   letterContent;

    private long     letterId;

    private String   sendTime;

    private long     timeStamp;

    private int      status;

    private HashMap<String, String> type;

    private boolean choice;
    
    private String letterTitle;

    private boolean checkAble;
    
    // 图片地址
    private String imgUrl;
    
    // 跳转参数
    private String jumpParamJson;

    public String getLetterContent()
    {
        return letterContent;
    }

    public void setLetterContent(String letterContent)
    {
        this.letterContent = letterContent;
    }

    public long getLetterId()
    {
        return letterId;
    }

    public void setLetterId(long letterId)
    {
        this.letterId = letterId;
    }

    public String getSendTime()
    {
        return sendTime;
    }

    public void setSendTime(String sendTime)
    {
        this.sendTime = sendTime;
    }

    public long getTimeStamp()
    {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public HashMap<String, String> getType()
    {
        return type;
    }

    public void setType(HashMap<String, String> type)
    {
        this.type = type;
    }

    public boolean isChoice()
    {
        return choice;
    }

    public void setChoice(boolean choice)
    {
        this.choice = choice;
    }

	public String getLetterTitle() {
		return letterTitle;
	}

	public void setLetterTitle(String letterTitle) {
		this.letterTitle = letterTitle;
	}

	public boolean isCheckAble() {
		return checkAble;
	}
	
	public void setCheckAble(boolean checkAble) {
		this.checkAble = checkAble;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getJumpParamJson() {
		return jumpParamJson;
	}

	public void setJumpParamJson(String jumpParamJson) {
		this.jumpParamJson = jumpParamJson;
	}
    
}
