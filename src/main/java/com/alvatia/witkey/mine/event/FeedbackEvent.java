package com.alvatia.witkey.mine.event;

//反馈
public class FeedbackEvent {
}
