/*
 * Answer to the privacy prompt; Kite forwards agree to passPrivacy.
 */
package com.evrimex.libmetax.inter;

public interface IUserChoose {

    //同意隐私政策
    void agree();

    //拒绝隐私政策
    void refuse();
}
