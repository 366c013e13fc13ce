/*
 * The three startup steps that Kite calls in order.
 */
package com.evrimex.libmetax.inter;

public interface IFlyer {

    //通过隐私政策
    void passPrivacy();

    //获得了想要的权限（没有对应的权限，认为不会走到这一步）
    void allGetPMS();

    //过了健康提示，准备进游戏
    void turn2App();
}
