/*
 * Minimal answer pair with public fields and no accessors, holding an answerId and its
 * answerMessage.
 */
package com.alvatia.model.grab;

/**
 * 问题答案
 */
public class OrderAnswerArrayItem{
    public int answerId;
    public String answerMessage;
}
