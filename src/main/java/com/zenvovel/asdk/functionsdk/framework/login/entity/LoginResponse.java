/*
 * Holds a login auth code; no accessors are declared for it.
 */
package com.zenvovel.asdk.functionsdk.framework.login.entity;

/**
 * <p>LoginResponse.java</p>
 */
public class LoginResponse {
    private String auth_code;
}
