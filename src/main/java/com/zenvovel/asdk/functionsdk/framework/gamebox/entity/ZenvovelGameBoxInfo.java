package com.zenvovel.asdk.functionsdk.framework.gamebox.entity;

/**
 * <p>ZenvovelGameBoxInfo.java</p>
 */
public class ZenvovelGameBoxInfo extends BaseGameBoxInfo {}
