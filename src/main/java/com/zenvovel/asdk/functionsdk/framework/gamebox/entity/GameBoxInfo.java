package com.zenvovel.asdk.functionsdk.framework.gamebox.entity;

/**
 * <p>GameBoxInfo.java</p>
 */
public class GameBoxInfo {}
