/*
 * Requires implementers to supply an image id, a name and a symbol.
 */
package com.elvotec.topay.bean;

public interface IToken {
    int getImageId();
    String getName();
    String getSymbol();
}
