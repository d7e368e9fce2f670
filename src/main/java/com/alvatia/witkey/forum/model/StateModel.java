package com.alvatia.witkey.forum.model;

/**
 * One state entry of PStateModel.
 */
public class StateModel {
}
