/*
 * Holds the request code used to match a permission request with its result.
 */
package com.evrimex.libmetax.util;

public final class ComUtil {
    /**
     * 权限请求码
     */
    public static final int PERMISSIONCODE = 12;
}
