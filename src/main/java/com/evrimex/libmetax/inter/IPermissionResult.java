/*
 * Result of a permission pass, from PermissionEr or Kite.permission.
 */
package com.evrimex.libmetax.inter;

public interface IPermissionResult {

    //所需权限获取成功
    void prepared();

    //所需权限没有打开
    void notReady();
}
